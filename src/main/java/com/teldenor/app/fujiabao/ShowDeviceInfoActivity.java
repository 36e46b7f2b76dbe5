/*
 * Lets the user rebind the device from the "device" extra to another of their cars. onCreate
 * builds the spinner, then loadUserCars posts the user's id and token, with the reply going to
 * DeviceCarListCallback. selectCurrentCar moves the spinner to the device's current car. Saving
 * posts the device's eId with the chosen car's carId, and BindCarCallback receives the reply.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.util.ToastUtil;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 修改设备绑定的车辆
 *
 */
public class ShowDeviceInfoActivity extends BaseActivity implements
		View.OnClickListener {
	
	private AccountManager accountManager;
	
	private DeviceInfo device;
	
	private ImageLoaderHelper imageLoader;
	
	private Spinner carSpinner;
	CarSpinnerAdapter carAdapter;
	/**
	 * A raw list holding CarInfo objects. Its indexes match spinner positions, which both
	 * saveDevice and selectCurrentCar rely on.
	 */
	List cars;
	
	/**
	 * Both start at 0. This class writes selectedCarIndex only in selectCurrentCar, and reads
	 * previousCarIndex only when a request-code-1 result is not OK.
	 */
	int selectedCarIndex = 0;
	int previousCarIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_show_device_info);

		this.accountManager = ((Applications) this.getApplication()).getAccountManager();
		this.device = (DeviceInfo) this.getIntent().getSerializableExtra("device");
		
		this.imageLoader = new ImageLoaderHelper(this);
		
		this.cars = new ArrayList();

		this.initViews();

		this.loadUserCars();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void initViews() {
		findViewById(R.id.night_vision_info_return).setOnClickListener(this);
		findViewById(R.id.night_vision_info_save).setOnClickListener(this);
		
		carSpinner = (Spinner)findViewById(R.id.add_night_vision_select_car_spinner);
		this.carAdapter = new CarSpinnerAdapter(this);
		carSpinner.setAdapter(this.carAdapter);
		carSpinner.setOnItemSelectedListener(this.spinnerListener);
	}
	
	private AdapterView.OnItemSelectedListener spinnerListener = new DeviceCarSpinnerListener(this);
	
	private JsonCallback carsCallback = new DeviceCarListCallback(this);
	
	private void loadUserCars() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", this.accountManager.getUserId());
		params.put("token", this.accountManager.getLoginCertificate());
		JSONObject jsonObject = new JSONObject(params);

		DialogRequest request = new DialogRequest(Request.Method.POST, "https://api.carservice.example/user/userCars", jsonObject.toString(),
				this.createResponseListener(this.carsCallback),
				this.createErrorListener(),
				null);
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	final void selectCurrentCar() {
		
		// Checks every car against the device's carId. If several match, the last one wins because
		// the loop never stops early. With no match, the selection and selectedCarIndex stay as
		// they were.
		int i = 0;
		for(Object car : this.cars) {
			if (((CarInfo)car).carId == this.device.carId){
				this.carSpinner.setSelection(i);
				this.selectedCarIndex = i;
			}
			i++;
		}
		
	}
	
	private void saveDevice() {
		// The last spinner position is refused. With an empty list, size() - 1 is -1, which equals
		// the position a spinner reports with nothing selected, so that case also toasts and
		// returns instead of reaching get(-1). With three cars, only positions 0 and 1 can be
		// saved.
		if (carSpinner.getSelectedItemPosition() == this.cars.size() - 1) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_bound_car_is_null), Toast.LENGTH_SHORT);
			
			return;
		}

		CarInfo carInfo = (CarInfo) this.cars.get(carSpinner.getSelectedItemPosition());

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("uid", this.accountManager.getUserId());
		params.put("token", this.accountManager.getLoginCertificate());
		params.put("eId", this.device.eId + "");
		params.put("carId", carInfo.carId + "");
		// eType is always sent as the string "1".
		params.put("eType", "" + 1);
		JSONObject jsonObject = new JSONObject(params);
		
		DialogRequest request = new DialogRequest(Request.Method.POST, "https://api.carservice.example/user/editEquipmentInfo", jsonObject.toString(),
				ShowDeviceInfoActivity.this.createResponseListener(this.editCallback),
				ShowDeviceInfoActivity.this.createErrorListener(),
				ShowDeviceInfoActivity.this);
		HttpHelper.send(request, ShowDeviceInfoActivity.this);
		
	}

	JsonCallback editCallback = new BindCarCallback(this);

	Handler handler = new ShowDeviceInfoHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				this.loadUserCars();
				// On RESULT_OK, the car list is requested again and the spinner jumps to the last
				// index of the list as it stands at this moment. Any other result restores
				// previousCarIndex.
				this.carSpinner.setSelection(this.cars.size() - 1);
			} else {
				this.carSpinner.setSelection(this.previousCarIndex);
			}
			break;
		}
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.night_vision_info_return:
			this.finish();
			break;
		case R.id.night_vision_info_save:
			this.saveDevice();
			break;
		}

	}

}
