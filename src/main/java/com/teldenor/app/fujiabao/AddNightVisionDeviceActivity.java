/*
 * Binds a night-vision device to one of the logged-in user's cars. On create it fills the device
 * ID box from the stored Wi-Fi address, which WifiStateMonitor saves when joined to a camera
 * network. It then loads the user's cars from the userCars endpoint into carList for the spinner.
 * The search button starts a DeviceConnector search that reports to NightVisionStatusListener.
 * Submit posts uniqueId, carId and eType 1 to the equipmentBind endpoint. Submitting or pausing
 * turns Wi-Fi off when the current network is a camera one.
 */
package com.teldenor.app.fujiabao;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.app.nightvision.DeviceConnector;
import com.teldenor.app.nightvision.DeviceConnectorListener;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AddNightVisionDeviceActivity extends BaseActivity implements
		View.OnClickListener {

	private AccountManager session;
	int lastSelection = 0;// 用户上次手动选择的车
	private DeviceConnector nightVisionManager;
	EditText deviceIdInput;
	private Spinner carSpinner;
	Dialog dialog;
	// loading the cars bound with user
	private JsonCallback carsCallback = new CarListLoadCallback(this);
	private DeviceConnectorListener searchStatusListener = new NightVisionStatusListener(this);
	JsonCallback bindResultCallback = new AddDeviceCallback(this);
	Handler uiHandler = new AddDeviceHandler(this);
	boolean searchStarted = false;
	List<CarInfo> carList;
	AddNightVisionSpinnerAdapter carAdapter;
	private AdapterView.OnItemSelectedListener spinnerListener = new AddNightVisionSpinnerListener(this);

	// 参数未使用，设备ID取自当前wifi地址的后8位
	String shortDeviceId(String uniqueId){
		// Needs a non-null address, since replaceAll on null throws. For example,
		// AA:BB:CC:DD:EE:FF becomes AABBCCDDEEFF, and the last eight characters, CCDDEEFF, are
		// returned. An address shorter than eight characters is returned whole through Math.max.
		String addressStr = Applications.getInstance().getWifiAddress();
		addressStr = addressStr.replaceAll(":", "");
		return addressStr.subSequence(Math.max(0, addressStr.length()-8), addressStr.length()).toString();
	}

	private void initViews() {
		this.findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.night_device_get_id).setOnClickListener(this);
		findViewById(R.id.add_bound_submit).setOnClickListener(this);
		deviceIdInput = (EditText)findViewById(R.id.night_device_id);
		deviceIdInput.setText(shortDeviceId(Applications.getInstance().getWifiAddress()));
		carSpinner = (Spinner) findViewById(R.id.add_night_vision_select_car_spinner);
		carAdapter = new AddNightVisionSpinnerAdapter(this);
		carSpinner.setAdapter(carAdapter);
		carSpinner.setOnItemSelectedListener(spinnerListener);
	}

	private void loadUserCars() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",session.getUserId());
		params.put("token",session.getLoginCertificate());
		JSONObject postData = new JSONObject(params);
		DialogRequest request = new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/userCars", 
				postData.toString(),createResponseListener(carsCallback),
				createErrorListener(),null);
		request.enableDialogCancel();
		HttpHelper.send(request,this);
	}

	private void submitBinding() {
		String uniqueId = ((TextView)findViewById(R.id.night_device_id)).getText().toString();
		if(TextUtils.isEmpty(uniqueId)){
			ToastUtil.show(this,getString(R.string.hint_input_device_id_is_null),Toast.LENGTH_SHORT);
		} else {
			int carPos = carSpinner.getSelectedItemPosition();
			// The last spinner position is refused as a bound car. With an empty carList, size()-1
			// is -1, the same as the spinner's no-selection position, so the same hint appears.
			if(carPos == carList.size()-1){
				ToastUtil.show(this,getString(R.string.hint_input_bound_car_is_null),Toast.LENGTH_SHORT);
			} else {
				CarInfo car = carList.get(carSpinner.getSelectedItemPosition());
				Map<String,String> params = new HashMap<String,String>();
				params.put("uid", session.getUserId());
				params.put("token", session.getLoginCertificate());
				params.put("uniqueId", uniqueId);
				params.put("carId", ""+car.carId);
				params.put("eType", "1");
				JSONObject postData = new JSONObject(params);
				HttpHelper.send(new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/equipmentBind", 
						postData.toString(),createResponseListener(bindResultCallback),
						createErrorListener(),this), this);
				
				// Wi-Fi is turned off right after the request is handed to HttpHelper, not after
				// the server answers.
				disableWifi();
			}
		}
	}
	final void disableWifi(){
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		if (info != null) {
			int type = info.getType();
			info.getSubtype();
			if(type == ConnectivityManager.TYPE_WIFI){
				wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				// getSSID usually returns the name wrapped in double quotes, so substring(1, 5)
				// skips the opening quote; a quoted HDAV_01 yields HDAV. The length check keeps
				// substring within the string.
				if(wifiInfo.getSSID().length() > 5 &&  wifiInfo.getSSID().substring(1, 5).equals("HDAV"))
					wifiManager.setWifiEnabled(false);
			}
		}
	}
	private WifiManager wifiManager;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				// On RESULT_OK the cars are reloaded and the last position is selected; any other
				// result puts the spinner back at lastSelection.
				loadUserCars();
				carSpinner.setSelection(carList.size() -1);
				break;
			default:
				carSpinner.setSelection(lastSelection);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.add_bound_return:
			finish();
			break;

		case R.id.night_device_get_id:
			// Search results are delivered to searchStatusListener.
			nightVisionManager.startSearch(searchStatusListener);
			break;

		case R.id.add_bound_submit:
			submitBinding();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_night_vision_device);
		session = ((Applications) getApplication()).getAccountManager();
		// Everything below, including carList and nightVisionManager, is set up only when
		// requireLogin returns false, and submitBinding and the search button depend on it.
		if(!session.requireLogin(this,false)){
			carList = new ArrayList();
			nightVisionManager = new DeviceConnector(this);
			initViews();
			loadUserCars();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// Runs on every pause, so the camera network is dropped whenever this screen leaves the
		// foreground.
		disableWifi();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
}
