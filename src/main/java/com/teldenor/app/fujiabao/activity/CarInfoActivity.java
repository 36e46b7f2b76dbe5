/*
 * Shows one car's saved details, lets the user edit them, and posts the edited values back to the
 * server. onCreate gets the account and image loader, then populateFromIntent fills every field
 * from the launching Intent's extras and wires the click handlers. Picking a type goes through
 * SelectCarTypeActivity with request code 1, and onActivityResult writes the chosen names and ids
 * back; the buy-time row opens a date dialog. brandId, seriesId and carId carry the ids from
 * loading through to submitCarInfo, and the Finish button submits only when hasChanges is true.
 */
package com.teldenor.app.fujiabao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.teldenor.app.fujiabao.R;
import com.teldenor.app.fujiabao.SelectCarTypeActivity;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.util.ToastUtil;
import com.teldenor.widget.DateSelectDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CarInfoActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Starts false, so on an untouched screen Finish only closes the activity and makes no network
	 * call.
	 */
	boolean hasChanges = false;

	private AccountManager userInfo;
	private ImageLoaderHelper imageLoader;
	/**
	 * One watcher instance is shared by the frame, type, engine and buy-time fields.
	 */
	private TextWatcher textWatcher = new CarInfoTextWatcher(this);

	JsonCallback callback = new CarInfoUpdateCallback(this);
	Handler handler = new CarInfoHandler(this);

	/**
	 * Sizes the logo to the car-type image width and height from dimension resources, which are
	 * read in pixels.
	 */
	private void loadCarLogo(ImageView imageView, String url) {
		imageLoader.loadImage(url, imageView,
				imageView.getResources().getDimensionPixelSize(
						R.dimen.car_type_img_width),
				imageView.getResources().getDimensionPixelSize(
						R.dimen.car_type_img_height));
	}

	/**
	 * These ids are kept as strings. They are filled from the intent, overwritten by a type pick,
	 * and sent unchanged in the edit request.
	 */
	private String brandId;
	private String seriesId;
	String carId;

	private void populateFromIntent() {
		Intent intent = this.getIntent();
		String brandLogo = intent.getStringExtra("brandLogo");
		Log.d("weizhang_listview","...brandLogo.......: "+brandLogo.length());
		Log.d("weizhang_listview","...brandLogo.......: "+brandLogo.toString());
		String mCarTypeId = intent.getStringExtra("mCarTypeId");
		String mCarSeriesid = intent.getStringExtra("mCarSeriesId");
		carId = intent.getStringExtra("carId");

		String carType = intent.getStringExtra("CarType");
		String frameNo = intent.getStringExtra("frameNo");
		String engineNo = intent.getStringExtra("engineNo");
		String carNo = intent.getStringExtra("carNo");
		String purchaseDate = intent.getStringExtra("purchaseDate");
		ImageView carLogoImageView = (ImageView) this
				.findViewById(R.id.car_manage_car_logo);
		loadCarLogo(carLogoImageView, brandLogo);
		TextView show_car_manage = (TextView) this
				.findViewById(R.id.car_manage_car_type);
		show_car_manage.setText(carType);
		TextView car_manage_car_num = (TextView) this
				.findViewById(R.id.car_manage_car_num);
		car_manage_car_num.setText(carNo);

		// Show car info details.
		brandId = mCarTypeId;
		seriesId = mCarSeriesid;
		TextView frameNumText = ((TextView) this
				.findViewById(R.id.add_car_frame_num));
		frameNumText.setText(frameNo);
		// Each field's text is set before its watcher is attached, so the initial fill does not
		// count as an edit. Reversing the order would fire the watcher for every loaded value.
		frameNumText.addTextChangedListener(textWatcher);
		TextView carTypeText = ((TextView) this
				.findViewById(R.id.add_car_select_car_type_text));
		carTypeText.setText(carType);
		carTypeText.addTextChangedListener(textWatcher);
		TextView engineNumText = ((TextView) this
				.findViewById(R.id.add_car_engine_num));
		engineNumText.setText(engineNo);
		engineNumText.addTextChangedListener(textWatcher);
		TextView buyTimeText = ((TextView) this
				.findViewById(R.id.add_car_buy_time_text));
		buyTimeText.setText(purchaseDate);
		buyTimeText.addTextChangedListener(textWatcher);
		// The plate field gets no watcher, unlike the four fields above.
		TextView carNumText = ((TextView) this
				.findViewById(R.id.add_car_input_car_num_text));
		carNumText.setText(carNo);

		findViewById(R.id.show_car_info_finish).setOnClickListener(this);
		findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.add_car_select_car_type).setOnClickListener(this);
		findViewById(R.id.add_car_buy_time).setOnClickListener(this);
	}

	/**
	 * Reads the current text on screen rather than the intent values, so the user's edits and any
	 * new type pick are what gets sent. Only type and plate are required. An empty date, frame or
	 * engine number is still posted as an empty string.
	 */
	private void submitCarInfo() {

		String carType = ((TextView) this
				.findViewById(R.id.add_car_select_car_type_text)).getText()
				.toString();
		String carNo = ((TextView) this
				.findViewById(R.id.add_car_input_car_num_text)).getText()
				.toString();
		String purchaseDate = ((TextView) this
				.findViewById(R.id.add_car_buy_time_text)).getText().toString();
		String frameNo = ((TextView) this.findViewById(R.id.add_car_frame_num))
				.getText().toString();
		String engineNo = ((TextView) this
				.findViewById(R.id.add_car_engine_num)).getText().toString();

		if (TextUtils.isEmpty(carType)) {
			ToastUtil.show(this, getString(R.string.hint_input_car_type_is_null),
					Toast.LENGTH_SHORT);
			return;
		}

		if (TextUtils.isEmpty(carNo)) {
			ToastUtil
					.show(this,
							getString(R.string.hint_input_car_number_is_null),
							Toast.LENGTH_SHORT);
			return;
		}

		// The ids come from fields, not views: carId from the intent, and brandId and seriesId
		// from the intent or the last type pick. The user id and login token are sent alongside
		// them.
		Map<String, String> map = new HashMap<String, String>();
		map.put("uid", userInfo.getUserId());
		map.put("token", userInfo.getLoginCertificate());
		map.put("carNo", carNo);
		map.put("carId", carId);
		map.put("brandId", brandId);
		map.put("seriesId", seriesId);
		map.put("purchaseDate", purchaseDate);
		map.put("frameNo", frameNo);
		map.put("engineNo", engineNo);

		// The whole map is sent as a single JSON string body, and the reply is routed to callback.
		JSONObject jsonData = new JSONObject(map);
		String strJson = jsonData.toString();
		// 网络请求
		DialogRequest request = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/user/editCarInfo", strJson,
				createResponseListener(callback), createErrorListener(),
				this);
		HttpHelper.send(request, this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 1 is the value onClick passes when it launches the type picker; other request codes
		// are ignored.
		switch (requestCode) {
		case 1:
			switch (resultCode) {
			// A cancelled pick leaves the type text and ids unchanged.
			case RESULT_OK:
				// Setting the type text below also fires the shared watcher, because the watcher
				// is attached to that view.
				String mCarType = data.getExtras().getString("CarTypeName");
				String mCarSeries = data.getExtras().getString("CarSeriesName");
				((TextView) findViewById(R.id.add_car_select_car_type_text))
						.setText(mCarType + "  " + mCarSeries);
				// Ids arrive as ints and are stored as decimal strings. For example, CarTypeId 12
				// and CarSeriesId 305 give brandId "12" and seriesId "305".
				int carTypeId = data.getExtras().getInt("CarTypeId");
				int carSeriesid = data.getExtras().getInt("CarSeriesId");
				brandId = "" + carTypeId;
				seriesId = "" + carSeriesid;
				break;

			default:
				break;
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.add_bound_return:
			finish();
			break;

		case R.id.add_car_select_car_type:
			intent = new Intent(this, SelectCarTypeActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.add_car_buy_time:
			// The dialog is created here and given a listener bound to this activity; no reference
			// to it is kept.
			new DateSelectDialog(
					this, new CarInfoBuyTimeListener(this));
			break;

		case R.id.show_car_info_finish:
			if (hasChanges) {
				submitCarInfo();
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_car_info);
		userInfo = ((Applications) getApplication()).getAccountManager();
		imageLoader = new ImageLoaderHelper(this);
		populateFromIntent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

}
