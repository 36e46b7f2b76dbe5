/*
 * Lists rescue contacts fetched from the server, one row per contact, each row with a call button.
 * onCreate wires the return button and the container, then sends a POST with an empty body whose
 * reply goes to callback. refresh rebuilds the rows from rescueInfos. Each call button carries its
 * contact as a view tag, so one shared listener serves every row.
 */
package com.teldenor.app.fujiabao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.app.fujiabao.R;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class JiuYanActivity extends BaseActivity implements View.OnClickListener{

	private LinearLayout returnButton;
	LinearLayout container;

	JsonCallback callback = new RescueInfoCallback(this);
	/**
	 * This is a raw list. populateList casts every element to RescueContact, so any other type
	 * stored here fails when the rows are redrawn.
	 */
	ArrayList rescueInfos = new ArrayList();

	private void requestRescueInfo() {
		DialogRequest req = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/common/getRescueInfo", "",
				createResponseListener(callback), createErrorListener(), this);
		req.enableDialogCancel();
		HttpHelper.send(req, this);
	}

	private View.OnClickListener callClickListener = new RescueCallClickListener(
			this);

	final void refresh() {
		populateList();
	}

	private void populateList() {
		int child_count = container.getChildCount();
		// Removes index 0 child_count times because each removal shifts the remaining rows down.
		// Removing at index i would run past the shrinking list; with 4 rows, the third call would
		// ask for index 2 when only 2 rows remain.
		for (int i = 0; i < child_count; i++) {
			container.removeViewAt(0);
		}

		Iterator it = rescueInfos.iterator();
		while (it.hasNext()) {
			RescueContact contact = (RescueContact) it.next();
			View view = getLayoutInflater()
					.inflate(R.layout.list_item_jiuyan, null);
			container.addView(view);
			((TextView) view.findViewById(R.id.jiuyuan_name)).setText(contact.name);
			((TextView) view.findViewById(R.id.jiuyuan_phone))
					.setText(contact.phone);
			View button = view.findViewById(R.id.call_phone);
			button.setOnClickListener(callClickListener);
			// The tag is how the shared call listener learns which contact's row was tapped.
			button.setTag(contact);
		}
	}

	@Override
	public void onClick(View v) {
		// Only the return button registers this listener, so any click that reaches here closes
		// the screen.
		finish();
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiuyan);
		returnButton = (LinearLayout) findViewById(R.id.return_button);
		returnButton.setOnClickListener(this);
		container = (LinearLayout) findViewById(R.id.binding_manage_father);
		requestRescueInfo();
	}
}
