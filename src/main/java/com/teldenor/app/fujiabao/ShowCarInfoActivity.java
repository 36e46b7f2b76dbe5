/*
 * Shows the car passed in the "car" intent extra and lets the user change its type, purchase date,
 * frame and engine numbers, then posts the changes. bindCarInfo fills the views from the CarInfo
 * and attaches one shared CarInfoTextWatcher to four fields. The type picker returns through
 * onActivityResult, which replaces brandId and seriesId, and the date picker reports to
 * CarInfoBuyTimeListener. The finish button calls saveCarInfo only when modified is true, and the
 * server reply goes to ModifyCarCallback.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.teldenor.widget.DateSelectDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShowCarInfoActivity extends BaseActivity implements
		View.OnClickListener {
	private AccountManager accountManager;
	
	/**
	 * Set from the "car" extra in onCreate, and dereferenced by both bindCarInfo and saveCarInfo,
	 * so the activity must be started with that extra.
	 */
	private CarInfo car;
	private ImageLoaderHelper imageLoader;
	
	/**
	 * Ids sent on save. They start as the car's own ids and change only when a type is picked; the
	 * visible type text is never parsed back into them.
	 */
	private String brandId;
	private String seriesId;
	
	/**
	 * Only read by the finish button: false closes the screen with no request, true validates and
	 * posts the form.
	 */
	boolean modified = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_show_car_info);

		this.accountManager = ((Applications) this.getApplication()).getAccountManager();
		this.car = (CarInfo) this.getIntent().getSerializableExtra("car");
		
		this.imageLoader = new ImageLoaderHelper(this);

		this.bindCarInfo();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void loadCarLogo(ImageView logoImageView, String url) {
		this.imageLoader.loadImage(url, logoImageView, logoImageView.getResources().getDimensionPixelSize(R.dimen.car_type_img_width), logoImageView.getResources().getDimensionPixelSize(R.dimen.car_type_img_height));
	}

	/**
	 * A single watcher instance serves all four watched fields, and TextWatcher callbacks do not
	 * say which view changed.
	 */
	private TextWatcher textWatcher = new CarInfoTextWatcher(this); 
			
	private void bindCarInfo() {
		//显示车辆Logo
		loadCarLogo((ImageView) findViewById(R.id.car_manage_car_logo), car.brandLogo);
		//显示车型
		((TextView) findViewById(R.id.car_manage_car_type))
				.setText(car.brandName + " " + car.seriesName);
		// 显示车牌号
		((TextView) findViewById(R.id.car_manage_car_num)).setText(car.carNo);

		this.brandId = car.brandId;
		this.seriesId = car.seriesId;
		//车架号
		TextView frameNumEditText = (TextView) findViewById(R.id.add_car_frame_num);
		// Each text is set before its watcher is attached, so filling the form here does not count
		// as an edit. Later setText calls, such as the one in onActivityResult, do reach the
		// watcher.
		frameNumEditText.setText(car.frameNo);
		frameNumEditText.addTextChangedListener(textWatcher);
		//车型
		TextView carTypeTextView = (TextView) findViewById(R.id.add_car_select_car_type_text);
		carTypeTextView.setText(car.brandName + " " + car.seriesName);
		carTypeTextView.addTextChangedListener(textWatcher);
		//发动机号
		TextView engineNumEditText = (TextView) findViewById(R.id.add_car_engine_num);
		engineNumEditText.setText(car.engineNo);
		engineNumEditText.addTextChangedListener(textWatcher);
		//购车时间
		TextView buyTimeTextView = (TextView) findViewById(R.id.add_car_buy_time_text);
		buyTimeTextView.setText(car.purchaseDate);
		buyTimeTextView.addTextChangedListener(textWatcher);
		//车牌号
		((TextView) findViewById(R.id.add_car_input_car_num_text)).setText(car.carNo);

		findViewById(R.id.show_car_info_finish).setOnClickListener(this);
		findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.add_car_select_car_type).setOnClickListener(this);
		findViewById(R.id.add_car_buy_time).setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.show_car_info_finish:
			if (this.modified) {
				this.saveCarInfo();
			} else {
				this.finish();
			}
			break;
		case R.id.add_bound_return:
			this.finish();
			break;
		case R.id.add_car_select_car_type:
			// Request code 1 is the one onActivityResult matches to read the picked type.
			startActivityForResult(new Intent(this,
					SelectCarTypeActivity.class), 1);
			break;
		case R.id.add_car_buy_time:

			new DateSelectDialog(this, new CarInfoBuyTimeListener(this));
			break;
		}
	}

    
	private void saveCarInfo() {
		String carTypeStr = ((TextView) findViewById(R.id.add_car_select_car_type_text)).getText().toString();
		String inputCarNumberStr = ((TextView) findViewById(R.id.add_car_input_car_num_text)).getText().toString();
		String buyTimeStr = ((TextView) findViewById(R.id.add_car_buy_time_text)).getText().toString();
		String frameNoStr = ((TextView) findViewById(R.id.add_car_frame_num)).getText().toString();
		String engineNoStr = ((TextView) findViewById(R.id.add_car_engine_num)).getText().toString();
		
		// Only type and car number are required; purchase date, frame and engine numbers are sent
		// even when empty. The type text is only checked for emptiness, since the ids sent come
		// from brandId and seriesId.
		if (TextUtils.isEmpty(carTypeStr)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_car_type_is_null), Toast.LENGTH_SHORT);

		} else if (TextUtils.isEmpty(inputCarNumberStr)) {
			ToastUtil.showToast(this,
					getString(R.string.hint_input_car_number_is_null),
					Toast.LENGTH_SHORT);
		} else {
			Map<String, Object> params = new HashMap<String, Object>();
			
			params.put("uid", this.accountManager.getUserId());
			params.put("token", this.accountManager.getLoginCertificate());
			params.put("carNo", inputCarNumberStr);
			// carId is turned into a string by concatenation, so 42 is sent as "42".
			params.put("carId", car.carId + "");
			params.put("brandId", this.brandId);
			params.put("seriesId", this.seriesId);
			params.put("purchaseDate", buyTimeStr);
			params.put("frameNo", frameNoStr);
			params.put("engineNo", engineNoStr);
			JSONObject jsonObject = new JSONObject(params);
			
			DialogRequest request = new DialogRequest(Request.Method.POST, "https://api.carservice.example/user/editCarInfo", jsonObject.toString(),
					ShowCarInfoActivity.this.createResponseListener(this.requestCallback),
					ShowCarInfoActivity.this.createErrorListener(),
					ShowCarInfoActivity.this);
			HttpHelper.send(request, ShowCarInfoActivity.this);
		}
	}
	
	JsonCallback requestCallback = new ModifyCarCallback(this);
	
	Handler handler = new ShowCarInfoHandler(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			case RESULT_OK:
				// Only request code 1 with RESULT_OK is handled; a cancelled pick keeps the old
				// text and ids. The extras are read without a null check, so an OK reply must
				// carry them. The new text joins brand and series with two spaces, not the single
				// space used in bindCarInfo.
				String carTypeName = data.getExtras().getString("CarTypeName");
				String carSeriesName = data.getExtras().getString(
						"CarSeriesName");
				((TextView) findViewById(R.id.add_car_select_car_type_text))
						.setText(carTypeName + "  " + carSeriesName);
				int carTypeId = data.getExtras().getInt("CarTypeId");
				int carSeriesId = data.getExtras().getInt("CarSeriesId");
				
				// The int ids become strings to match the fields, so a CarTypeId of 7 gives a
				// brandId of "7".
				this.brandId = "" + carTypeId;
				this.seriesId = "" + carSeriesId;
				
				break;
			}
			break;
		}
	}

}
