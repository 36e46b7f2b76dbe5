/*
 * Collects a new car's type, plate number, purchase date, frame number and engine number, and
 * posts them as JSON to the addCar endpoint. The type comes back from SelectCarTypeActivity
 * through onActivityResult with request code 1, which fills the label and the brandId and seriesId
 * fields. The plate and date come from dialogs whose listeners are AddCarNumberListener and
 * BuyTimeListener. submitCar validates the form in a fixed order and only then sends the request,
 * whose response goes to submitCallback.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.util.ToastUtil;
import com.teldenor.widget.CarNumberInputDialog;
import com.teldenor.widget.DateSelectDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class AddCarActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate from the Applications account manager; submitCar reads the user id and login
	 * token from it.
	 */
	private AccountManager session;
	/**
	 * Numeric ids from the type selection, stored as strings, e.g. CarTypeId 12 becomes "12"; null
	 * until a type is chosen.
	 */
	private String brandId;
	private String seriesId;
	JsonCallback submitCallback = new AddCarSuccessCallback(this);

	private void bindClickListeners() {
		findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.add_car_submit).setOnClickListener(this);
		findViewById(R.id.add_car_select_car_type).setOnClickListener(this);
		findViewById(R.id.add_car_input_car_num).setOnClickListener(this);
		findViewById(R.id.add_car_buy_time).setOnClickListener(this);
	}

	private void submitCar() {

		String bandName = ((TextView) findViewById(R.id.add_car_select_car_type_text))
				.getText().toString();
		String carNum = ((TextView) findViewById(R.id.add_car_input_car_num_text))
				.getText().toString();
		String buyTime = ((TextView) findViewById(R.id.add_car_buy_time_text))
				.getText().toString();
		String frameNum = ((TextView) findViewById(R.id.add_car_frame_num))
				.getText().toString();
		String engineNum = ((TextView) findViewById(R.id.add_car_engine_num))
				.getText().toString();

		// Checks run in order and stop at the first failure: empty type, then a plate shorter than
		// 6 characters, then a plate that does not match the pattern.
		if (TextUtils.isEmpty(bandName)) {
			ToastUtil.show(this,
					getString(R.string.hint_input_car_type_is_null),
					Toast.LENGTH_SHORT);
		} else {
			// The pattern needs exactly seven characters: one from the bracket class (a CJK
			// ideograph in that range, W, J or the bar sign), then an uppercase letter, then five
			// uppercase letters or digits. For example, 京A12345 passes and 京a12345 fails.
			Matcher matcher = Pattern.compile("^[\u4E00-\u9FA5|WJ]{1}[A-Z]{1}[A-Z0-9]{5}$")
					.matcher(carNum);
			// A six-character plate passes this length check but still fails the pattern, which
			// requires seven.
			if (carNum.length() < 6) {
				ToastUtil.show(this,
						getString(R.string.hint_input_car_number_is_null),
						Toast.LENGTH_SHORT);
			} else {
				if (!matcher.matches()) {
					ToastUtil.show(this,
							getString(R.string.hint_input_car_is_big),
							Toast.LENGTH_SHORT);
				} else {
					Map<String,String> params = new HashMap<String,String>();
					params.put("uid", session.getUserId());
					params.put("token", session.getLoginCertificate());
					params.put("carNo", carNum);
					params.put("brandId",brandId);
					params.put("seriesId",seriesId);
					params.put("purchaseDate",buyTime);
					params.put("frameNo",frameNum);
					params.put("engineNo",engineNum);
					// The map becomes a flat JSON object whose keys are the server's field names;
					// the frame and engine numbers are sent as typed, even when empty.
					JSONObject postData = new JSONObject(params);
					HttpHelper.send(new DialogRequest(Request.Method.POST, "https://api.vendor.example/user/addCar", postData.toString(), createResponseListener(submitCallback),
							createErrorListener(),this), this);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {

		case 1:
			switch (resultCode) {
			case RESULT_OK:
				// Extras are read only for RESULT_OK, so a cancelled selection leaves the label
				// and the ids unchanged.
				String carTypeName = data.getExtras().getString("CarTypeName");
				String carSeriesName = data.getExtras().getString(
						"CarSeriesName");
				((TextView) findViewById(R.id.add_car_select_car_type_text)).setText(carTypeName+"  "+carSeriesName);
				int carTypeId = data.getExtras().getInt("CarTypeId");
				int carSeriesId = data.getExtras().getInt("CarSeriesId");
				brandId = ""+carTypeId;
				seriesId = ""+carSeriesId;
				break;

			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.add_bound_return:
			finish();
			break;

		case R.id.add_car_select_car_type:
			Intent intent = new Intent(this, SelectCarTypeActivity.class);
			startActivityForResult(intent, 1);
			break;

		case R.id.add_car_input_car_num:
			new CarNumberInputDialog(this, new AddCarNumberListener(this));
			break;

		case R.id.add_car_buy_time:
			new DateSelectDialog(this, new BuyTimeListener(this));
			break;

		case R.id.add_car_submit:
			submitCar();
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_car);
		session = ((Applications) getApplication()).getAccountManager();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}
	
	Handler uiHandler = new AddCarHandler(this);
}
