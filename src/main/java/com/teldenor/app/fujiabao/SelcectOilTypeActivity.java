/*
 * Oil type picker. onCreate binds oilTypes through OilTypeAdapter to the list, then posts a
 * request whose reply goes to OilTypeListCallback. OilTypeHandler and OilTypeClickListener share
 * this activity's fields, and the list stays empty until the reply fills it.
 */
package com.teldenor.app.fujiabao;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;

import com.android.volley.Request;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.ArrayList;

/**
 * Oil type picker: tapping a type returns OilTypeId and OilTypeName.
 */
public class SelcectOilTypeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The adapter and handler receive this activity at field initialization, before onCreate sets
	 * the layout, so no views exist yet when they are built.
	 */
	ArrayList<OilTypeItem> oilTypes = new ArrayList<OilTypeItem>();
	OilTypeAdapter oilTypeAdapter = new OilTypeAdapter(this);
	Handler handler = new OilTypeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_oil_type);
		findViewById(R.id.select_oil_type_return).setOnClickListener(this);
		ListView list = (ListView) findViewById(R.id.select_oil_type_list);
		list.setAdapter(oilTypeAdapter);
		list.setOnItemClickListener(new OilTypeClickListener(this));

		// The request has an empty body and carries no user id or token.
		DialogRequest request = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/common/getOilTypes", "",
				createResponseListener(new OilTypeListCallback(this)),
				createErrorListener(), this);
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	@Override
	public void onClick(View v) {
		// Only the return button is registered, so any click closes the picker without setting a
		// result.
		finish();
	}
}
