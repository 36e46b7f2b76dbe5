/*
 * Shows the logged-in user's cars as rows inflated into a LinearLayout; each row has a default-car
 * radio, brand and series, plate number and brand logo. loadCars posts to the userCars endpoint
 * with carsCallback, renderCars rebuilds every row from the cars list, and refresh re-renders
 * without a network call. Each row's radio and action bar carry their CarInfo as the view tag, so
 * the check, click and long-click listeners act on that car. setDefaultCar and deleteCar post to
 * the server and answer through their callbacks. Adding a car opens AddCarActivity with request
 * code 1.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Request;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class CarManageActivity extends BaseActivity implements
		View.OnClickListener {
	static long lastClickTime = 0L;
	LinearLayout carListContainer;
	ArrayList cars = new ArrayList();// 当前用户的车列表
	public ImageLoaderHelper imageLoader;
	private CompoundButton checkedButton;
	private AccountManager session;
	/**
	 * renderCars forces this to 1 while it checks the default row and restores the previous value
	 * afterwards, so checkChangeListener sees 1 during that programmatic check.
	 */
	int enableDefault = 1;//正在暂停默认车选择监听
	// loading the cars bound with user
	JsonCallback carsCallback = new CarListCallback(this);
	private CompoundButton.OnCheckedChangeListener checkChangeListener = new DefaultCarCheckListener(this);
	
	void setDefaultCar(int carId){
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",session.getUserId());
		params.put("token",session.getLoginCertificate());
		params.put("carId",""+carId);
		JSONObject postData = new JSONObject(params);
		HttpHelper.send(new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/setDefaultCar", postData.toString(), 
				createResponseListener(setDefaultCallback),createErrorListener(),this), this);
	}
	
	/**
	 * Row radios sit in separately inflated layouts rather than one RadioGroup, so this keeps only
	 * one checked by unchecking the previous one; picking the radio that is already checked does
	 * nothing.
	 */
	private void selectRadio(CompoundButton radio){
		if(checkedButton==radio){
			return;
		}
		if(checkedButton!=null){
			checkedButton.setChecked(false);
		}
		checkedButton = radio;
		checkedButton.setChecked(true);
	}

	private View.OnLongClickListener longClickListener = new CarLongClickListener(this);
	private View.OnClickListener clickListener = new CarItemClickListener(this);
	/**
	 * The target size is the car_type_img_width and car_type_img_height dimensions, converted to
	 * pixels.
	 */
	private void loadCarLogo(ImageView view, String url){
		imageLoader.loadImage(url,view,view.getResources().getDimensionPixelSize(R.dimen.car_type_img_width),
				view.getResources().getDimensionPixelSize(R.dimen.car_type_img_height));
	}
	
	/**
	 * A null car sends nothing; otherwise only carId identifies the car to delete.
	 */
	void deleteCar(CarInfo car){
		if(car!=null){
			Map<String,String> params = new HashMap<String,String>();
			params.put("uid",session.getUserId());
			params.put("token",session.getLoginCertificate());
			params.put("carId",""+car.carId);
			JSONObject postData = new JSONObject(params);
			HttpHelper.send(new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/deleteCar", postData.toString(), 
					createResponseListener(deleteCallback),createErrorListener(),this), this);
		}
	}
	
	JsonCallback deleteCallback = new DeleteCarSuccessCallback(this);
	JsonCallback setDefaultCallback = new SetDefaultCarSuccessCallback(this);

	private void initViews() {
		carListContainer = (LinearLayout)findViewById(R.id.binding_manage_father);
		findViewById(R.id.bingding_device_return).setOnClickListener(this);
		findViewById(R.id.id_binding_add_device).setOnClickListener(this);
		findViewById(R.id.add_binding_device_button).setOnClickListener(this);
	}

	final void loadCars() {
		Map<String,String> params = new HashMap<String,String>();
		params.put("uid",session.getUserId());
		params.put("token",session.getLoginCertificate());
		JSONObject postData = new JSONObject(params);
		DialogRequest request = new DialogRequest(Request.Method.POST,"https://api.vendor.example/user/userCars", postData.toString(), 
				createResponseListener(carsCallback),createErrorListener(),this);
		request.enableDialogCancel();
		HttpHelper.send(request,this);
	}

	/*
	 * 按当前车列表重新生成列表视图
	 */
	private void renderCars() {
		// The count is taken once and index 0 is removed that many times; for example, 3 rows mean
		// three removals, since each removal shifts the remaining rows down.
		int cnt = carListContainer.getChildCount();
		for(int i=0;i<cnt;i++){
			carListContainer.removeViewAt(0);
		}
		// An empty list shows the binding_empty view instead of any rows.
		if (cars.size() <= 0) { //空列表
			findViewById(R.id.binding_empty).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.binding_empty).setVisibility(View.GONE);
			for (Iterator iterator = cars.iterator(); iterator.hasNext();) {
				CarInfo car = (CarInfo) iterator.next();
				// The row is inflated with a null root and then added, so it takes the container's
				// default layout params.
				View listItem = getLayoutInflater().inflate(R.layout.layout_car_manage_item, null);
				carListContainer.addView(listItem);
				RadioButton radio = (RadioButton)listItem.findViewById(R.id.main_car_check_box);
				radio.setOnCheckedChangeListener(checkChangeListener);
				radio.setTag(car);
				TextView info = (TextView) listItem.findViewById(R.id.car_manage_car_type);
				info.setText(car.brandName+" "+car.seriesName);
				//carnum
				((TextView) listItem.findViewById(R.id.car_manage_car_num)).setText(car.carNo);
				View action = listItem.findViewById(R.id.car_action_bar);
				action.setOnLongClickListener(longClickListener);
				action.setOnClickListener(clickListener);
				action.setTag(car);
				ImageView carlogo = (ImageView) listItem.findViewById(R.id.car_manage_car_logo);
				loadCarLogo(carlogo,car.brandLogo);
				//default
				if(car.isDefault==1){
					int backEnable = enableDefault;
					enableDefault = 1;
					selectRadio(radio);
					enableDefault = backEnable;
				}
			}
		}
	}

	/*
	 * 刷新车列表显示
	 */
	final void refresh() {
		// Renders the cars list as it stands, so callers must update cars first.
		renderCars();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				// Only RESULT_OK reloads; any other result keeps the rows already shown.
				loadCars();
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bingding_device_return:
			finish();
			break;

		case R.id.id_binding_add_device:
		case R.id.add_binding_device_button:
			Intent intent = new Intent(this, AddCarActivity.class);
			startActivityForResult(intent, 1);
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_car_manage);
		session = ((Applications) getApplication()).getAccountManager();
		if(!session.requireLogin(this,false)){
			imageLoader = new ImageLoaderHelper(this);
			initViews();
			// Also when recreated from saved state (e.g. turned), since the rows are not restored.
			loadCars();
		}
	}
}
