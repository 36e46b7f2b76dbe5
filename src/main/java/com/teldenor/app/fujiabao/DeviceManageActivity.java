/*
 * Shows the signed-in user's devices as inflated rows in a LinearLayout. refreshDevices posts uid
 * and token and routes the reply to devicesCallback. renderDevices rebuilds every row from
 * deviceList, wiring the radio, long press and tap listeners and tagging the views with their
 * DeviceInfo. Set-default and delete requests go out the same way with their own callbacks, and
 * onActivityResult reloads after an add or a car change. session must be set in onCreate before
 * any request method runs.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Lists the user's night vision devices and lets the user choose the default device, open a row
 * (ShowDeviceInfoActivity), delete one by long press, and add one through
 * AddNightVisionDeviceActivity.
 */
public class DeviceManageActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout deviceListContainer;
	/**
	 * Must hold only DeviceInfo objects, because renderDevices casts every element.
	 */
	ArrayList deviceList = new ArrayList();// 当前用户的设备列表
	private AccountManager session;
	// loading the devices bound with user
	JsonCallback devicesCallback = new UserDeviceListCallback(this);
	JsonCallback setDefaultCallback = new SetDefaultDeviceCallback(this);
	JsonCallback deleteCallback = new DeleteDeviceCallback(this);
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new DeviceDefaultCheckListener(this);
	private View.OnLongClickListener longClickListener = new DeviceLongClickListener(this);
	private View.OnClickListener clickListener = new DeviceItemClickListener(this);

	/**
	 * Sends the new default device; the reply goes to setDefaultCallback.
	 */
	void setDefaultDevice(int eType, int eId) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",session.getUserId());
		params.put("token",session.getLoginCertificate());
		// The map holds only strings, so ids go out as decimal text; eType 3 becomes "3".
		params.put("eType",""+eType);
		params.put("eId",""+eId);
		JSONObject postData = new JSONObject(params);
		HttpHelper.send(new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/setDefaultEquipment", postData.toString(),
				createResponseListener(setDefaultCallback),createErrorListener(),this), this);
	}

	/**
	 * The login password goes out as the login sends it; the server checks it before deleting.
	 */
	void deleteDevice(DeviceInfo device, String password) {
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",session.getUserId());
		params.put("token",session.getLoginCertificate());
		params.put("eType",""+device.eType);
		params.put("eId",""+device.eId);
		params.put("password",ToastUtil.encodePassword(password));
		JSONObject postData = new JSONObject(params);
		HttpHelper.send(new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/deleteEquipment", postData.toString(),
				createResponseListener(deleteCallback),createErrorListener(),this), this);
	}

	private void initViews() {
		// Must be set before renderDevices runs, because that method starts by clearing it.
		deviceListContainer = (LinearLayout)findViewById(R.id.device_manage_father);
		findViewById(R.id.device_manage_return).setOnClickListener(this);
		findViewById(R.id.id_device_manage_add).setOnClickListener(this);
		findViewById(R.id.add_device_button).setOnClickListener(this);
	}

	final void refreshDevices() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",session.getUserId());
		params.put("token",session.getLoginCertificate());
		JSONObject postData = new JSONObject(params);
		DialogRequest request = new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/userEquipments", postData.toString(),
				createResponseListener(devicesCallback),createErrorListener(),this);
		// Lets the user cancel the loading dialog.
		request.enableDialogCancel();
		HttpHelper.send(request,this);
	}

	/*
	 * 按当前设备列表重新生成列表视图
	 */
	final void renderDevices() {
		// Every call clears all rows and rebuilds them, so rendering after each list change keeps
		// the screen and deviceList in step.
		deviceListContainer.removeAllViews();
		// An empty list shows the empty-state view and no rows; otherwise that view is hidden.
		if (deviceList.size() <= 0) { //空列表
			findViewById(R.id.device_manage_empty).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.device_manage_empty).setVisibility(View.GONE);
			for (Iterator iterator = deviceList.iterator(); iterator.hasNext();) {
				DeviceInfo device = (DeviceInfo) iterator.next();
				View listItem = getLayoutInflater().inflate(R.layout.layout_device_manage_item, null);
				deviceListContainer.addView(listItem);
				RadioButton radio = (RadioButton)listItem.findViewById(R.id.main_device_check_box);
				// Checked before the listener is set, so showing the default asks nothing.
				radio.setChecked(device.isDefault == 1);
				radio.setOnCheckedChangeListener(checkChangeListener);
				// The tag lets the shared check listener find the device that this radio belongs
				// to.
				radio.setTag(device);
				((TextView) listItem.findViewById(R.id.device_manage_car_num)).setText(device.carNo);
				((TextView) listItem.findViewById(R.id.device_manage_car_type)).setText(device.brandName+" "+device.seriesName);
				((TextView) listItem.findViewById(R.id.device_manage_device_id)).setText(device.uniqueId);
				// Long press and tap go to the same action bar view, so both listeners read the
				// device from its tag.
				View action = listItem.findViewById(R.id.device_action_bar);
				action.setOnLongClickListener(longClickListener);
				action.setOnClickListener(clickListener);
				action.setTag(device);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1: a device was added; 2: ShowDeviceInfoActivity changed a device's car.
		if ((requestCode == 1 || requestCode == 2) && resultCode == RESULT_OK) {
			refreshDevices();
		}
	}

	@Override
	public void onClick(View v) {
		// Both add buttons open the same screen with request code 1, which onActivityResult
		// checks.
		switch (v.getId()) {
		case R.id.device_manage_return:
			finish();
			break;

		case R.id.id_device_manage_add:
		case R.id.add_device_button:
			Intent intent = new Intent(this, AddNightVisionDeviceActivity.class);
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_device_manage);
		session = ((Applications) getApplication()).getAccountManager();
		// The views are set up only when requireLogin returns false; otherwise the screen gets no
		// listeners or data.
		if(!session.requireLogin(this,false)){
			initViews();
			// Devices are requested only on first creation; an activity recreated with saved state
			// skips the request.
			if(savedInstanceState==null){
				refreshDevices();
			}
		}
	}
}
