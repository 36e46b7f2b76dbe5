/*
 * Drives a home tab that shows the current city, driving-limit numbers, weather, a rotating list
 * of oil prices and a traffic-violation summary. onCreateView binds the views and registers
 * NetworkChangeReceiver. On a connectivity broadcast, that receiver starts location updates and
 * the oil-price request. Each location fix sets city and posts the main-info request, and its
 * callback then chains the violation request. onResume and onHiddenChanged also request
 * violations. The package-private fields are the shared state that the callbacks, the receiver and
 * ScrollRunnable read and write.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MyLocationData;
import com.teldenor.app.common.AccountManager;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.WeatherIconLoader;
import com.teldenor.app.fujiabao.activity.ScrollTextView;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MainTab0Fragment extends Fragment implements View.OnClickListener,
		BDLocationListener {
	/**
	 * Set to the host activity in onCreateView and used only for the network check there.
	 */
	private Context context;
	private ImageView locateIcon;
	TextView maxTempText;
	TextView minTempText;
	TextView carWashText;
	private TextView cityText;
	AccountManager userSession;
	/**
	 * Created in onCreate; loadWeatherIcon dereferences it, so icons can load only after onCreate
	 * has run.
	 */
	public WeatherIconLoader imageHelper;
	/**
	 * Built in onCreate when requireLogin returns false and built again in onCreateView; onDestroy
	 * cancels its requests with this fragment as tag.
	 */
	private RequestQueue requestQueue;
	RelativeLayout wuchexxView;
	LinearLayout youchexxView;
	LinearLayout paizhaoView;
	private LinearLayout chuxingView;
	private LinearLayout chaweizButton;
	/**
	 * Runs the oil-price rotation: startScrollText posts scrollRunnable, and the runnable re-posts
	 * itself every 3000 ms until it is removed or finds no names.
	 */
	final Handler handler = new Handler();
	TextView peccancyCountText;
	TextView peccancyFineText;
	/**
	 * Filled in step with oilPrices by OilInfoCallback, so index i of both lists describes the
	 * same oil. NetworkChangeReceiver reads its size to decide whether to request prices again.
	 */
	List<String> oilNames = new ArrayList<String>();
	List<String> oilPrices = new ArrayList<String>();
	ScrollTextView switcherTitle;
	ScrollTextView switcherSubtitle;
	WifiManager wifiManager;
	private NetworkChangeReceiver networkReceiver;
	private IntentFilter networkFilter;
	private TextView carText;
	private TextView rewardText;
	private TextView drivingScoreText;
	TextView msgText;
	/**
	 * Raw list of the DeviceAccountBean entries parsed by OilInfoCallback, from which oilNames and
	 * oilPrices are copied.
	 */
	ArrayList oilList = new ArrayList();
	private LocationClient locationClient;
	TextView limitTime1Text;
	TextView limitTime2Text;
	TextView limitText;
	TextView carNoText;
	/**
	 * Last violation status string read by PeccancyInfoCallback; the values "0", "1" and "2"
	 * select which panels it shows.
	 */
	String peccancyStatus;
	/**
	 * Editor for the private "Car" preferences, created in initViews; PeccancyInfoCallback writes
	 * the car fields and city through it and commits.
	 */
	SharedPreferences.Editor carPrefsEditor;
	private ImageView carWashIcon;
	TextView weizXinxiText;
	TextView oldWeizXinxiText;
	TextView weizhangText;
	/**
	 * Set by onReceiveLocation from each fix that carries a city name, and sent as the city field
	 * of all three requests.
	 */
	String city;
	private TextView carPmText;
	private ImageButton addButton;
	private ImageView weatherIcon;

	/**
	 * Builds an explicit intent from parent but launches it through the fragment's own
	 * startActivity.
	 */
	void openPage(Activity parent, Class<?> cls) {
		Intent intent = new Intent(parent, cls);
		startActivity(intent);
	}

	/**
	 * Asks imageHelper to load iconUrl into the view at the width and height given by the
	 * weather_img dimension resources.
	 */
	void loadWeatherIcon(ImageView weatherIcon, String iconUrl) {
		Resources res = weatherIcon.getResources();
		int iconWidth = res
				.getDimensionPixelSize(R.dimen.weather_img_width);
		int iconHeight = res
				.getDimensionPixelSize(R.dimen.weather_img_height);
		imageHelper.loadImage(iconUrl, weatherIcon, iconWidth,
				iconHeight);
	}

	/**
	 * Requires rootView to be inflated first, since every lookup goes through it; also opens the
	 * preferences editor that the violation callback writes to.
	 */
	private void initViews() {
		addButton = (ImageButton) rootView.findViewById(R.id.tianjia_button);
		addButton.setOnClickListener(this);
		weatherIcon = (ImageView) rootView.findViewById(R.id.tianqi);
		locateIcon = (ImageView) rootView.findViewById(R.id.dingwei_img);
		locateIcon.setOnClickListener(this);
		maxTempText = (TextView) rootView.findViewById(R.id.wendu_max);
		minTempText = (TextView) rootView.findViewById(R.id.wendu_min);
		carWashIcon = (ImageView) rootView.findViewById(R.id.xiche);
		carWashText = (TextView) rootView.findViewById(R.id.xiche_text);
		cityText = (TextView) rootView.findViewById(R.id.dingwei_text);
		drivingScoreText = (TextView) rootView
				.findViewById(R.id.jiashidf_text);
		carPmText = (TextView) rootView.findViewById(R.id.cheyoupm_text);
		rewardText = (TextView) rootView.findViewById(R.id.huodejl_text);
		limitTime1Text = (TextView) rootView
				.findViewById(R.id.xianxing_time_text1);
		limitTime2Text = (TextView) rootView
				.findViewById(R.id.xianxing_time_text2);
		limitText = (TextView) rootView.findViewById(R.id.xianxing_text);
		carText = (TextView) rootView.findViewById(R.id.car_text);
		peccancyCountText = (TextView) rootView
				.findViewById(R.id.xinweiz_num_text);
		peccancyFineText = (TextView) rootView
				.findViewById(R.id.xinweiz_fk_text);
		weizhangText = (TextView) rootView.findViewById(R.id.weizhang_text);
		weizXinxiText = (TextView) rootView.findViewById(R.id.weiz_xinxi);
		oldWeizXinxiText = (TextView) rootView
				.findViewById(R.id.old_weiz_xinxi);
		wuchexxView = (RelativeLayout) rootView.findViewById(R.id.wuchexx_view);
		carNoText = (TextView) rootView.findViewById(R.id.wei_carNtext);
		msgText = (TextView) rootView.findViewById(R.id.wei_text_msg);

		youchexxView = (LinearLayout) rootView.findViewById(R.id.youchexx_view);
		paizhaoView = (LinearLayout) rootView.findViewById(R.id.paizhao_view);
		chaweizButton = (LinearLayout) rootView
				.findViewById(R.id.chaweiz_button);
		chaweizButton.setOnClickListener(this);
		chuxingView = (LinearLayout) rootView.findViewById(R.id.chuxing_view);
		chuxingView.setOnClickListener(this);
		carPrefsEditor = getActivity()
				.getSharedPreferences("Car", Context.MODE_PRIVATE)
				.edit();

	}

	/**
	 * Each call builds and starts a new client with this fragment as listener; the field keeps
	 * only the latest one, which onDestroy stops.
	 */
	final void startLocation() {
		locationClient = new LocationClient(getActivity()
				.getApplicationContext()); 
		LocationClientOption option = buildLocationOption();

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(this);
		locationClient.start();
	}

	/**
	 * Uses high-accuracy mode with GPS, bd09ll coordinates and full address data so that getCity
	 * is filled. A scan span of 1000 ms asks for a fix about every second, and each fix reaches
	 * onReceiveLocation.
	 */
	private LocationClientOption buildLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		option.setCoorType("bd09ll");
		option.setAddrType("all");
		option.setOpenGps(true);
		option.setScanSpan(1000);
		return option;
	}

	/**
	 * Posts a JSON body with city, uid and token. The response passes through ResponseListener,
	 * which hands the result object to mainInfoCallback. The activity is given to DialogRequest
	 * here, while requestPeccancyInfo passes null.
	 */
	private void requestMainInfo() {
		String url = "https://api.service.example/ui/getMainUIInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("uid", userSession.getUserId());
		map.put("token", userSession.getLoginCertificate());

		JSONObject mapToJson = new JSONObject(map);
		String requestBody = mapToJson.toString();
		DialogRequest request = new DialogRequest(Request.Method.POST, url, requestBody,
				createResponseListener(mainInfoCallback),
				createErrorListener(), getActivity());
		request.enableDialogCancel();
		HttpHelper.send(request, this);

	}

	/**
	 * Field initialisers run at construction, so this callback holds the fragment before any
	 * request is sent.
	 */
	JsonCallback mainInfoCallback = new MainInfoCallback(this);

	/**
	 * Uses the same endpoint and body as requestMainInfo; only the callback differs, so
	 * OilInfoCallback reads the oilInfo array from the same result shape.
	 */
	final void requestOilInfo() {
		String url = "https://api.service.example/ui/getMainUIInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("uid", userSession.getUserId());
		map.put("token", userSession.getLoginCertificate());

		JSONObject mapToJson = new JSONObject(map);
		String requestBody = mapToJson.toString();

		DialogRequest request = new DialogRequest(Request.Method.POST, url, requestBody,
				createResponseListener(oilInfoCallback),
				createErrorListener(), getActivity());
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	JsonCallback oilInfoCallback = new OilInfoCallback(this);

	/**
	 * Static, so every instance of the fragment shares one rotation position; startScrollText
	 * resets it to 0.
	 */
	static int scrollIndex = 0;

	/**
	 * Shows entry 0 at once when prices exist. Removing any pending scrollRunnable before posting
	 * keeps a single rotation chain, whose first change comes 3000 ms later.
	 */
	final void startScrollText() {
		scrollIndex = 0;
		switcherTitle = (ScrollTextView) rootView
				.findViewById(R.id.switcher02);
		switcherSubtitle = (ScrollTextView) rootView
				.findViewById(R.id.switcher03);

		if (oilNames.size() > 0) {
			switcherTitle.setText(oilNames.get(scrollIndex));
			switcherSubtitle.setText(oilPrices.get(scrollIndex));
		}
		handler.removeCallbacks(scrollRunnable);
		handler.postDelayed(scrollRunnable, 3000);
	}

	Runnable scrollRunnable = new ScrollRunnable(this);

	/**
	 * Sends the same body as the other requests, answered through peccancyInfoCallback; null is
	 * passed where the other requests pass the activity.
	 */
	final void requestPeccancyInfo() {
		String url = "https://api.service.example/ui/getMainUIInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("city", city);
		map.put("uid", userSession.getUserId());
		map.put("token", userSession.getLoginCertificate());

		JSONObject mapToJson = new JSONObject(map);
		String requestBody = mapToJson.toString();
		DialogRequest request = new DialogRequest(Request.Method.POST, url, requestBody,
				createResponseListener(peccancyInfoCallback),
				createErrorListener(), null);
		request.enableDialogCancel();

		HttpHelper.send(request, this);

	}

	JsonCallback peccancyInfoCallback = new PeccancyInfoCallback(this);

	/**
	 * Each request gets a new VolleyErrorListener bound to this fragment.
	 */
	protected Response.ErrorListener createErrorListener() {
		return new VolleyErrorListener(this);
	}

	/**
	 * Wraps callback so that ResponseListener checks errorCode before calling it.
	 */
	protected Response.Listener createResponseListener(JsonCallback callback) {
		return new ResponseListener(this, callback);
	}

	/**
	 * Returns true as soon as any network reports CONNECTED; a missing manager or an empty array
	 * gives false.
	 */
	public boolean checkNetworkConnected(Activity activity) {
		ConnectivityManager connectivity = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null && info.length > 0) {
				for (int i = 0; i < info.length; i++) {
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * A null context returns false without a message. No active network shows a toast and returns
	 * false; otherwise the active network's isAvailable decides.
	 */
	public boolean checkNetworkAvailable(Context context) {
		ConnectivityManager connMgr;
		NetworkInfo network;
		if (context != null) {
			connMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			network = connMgr.getActiveNetworkInfo();
			if (network != null) {
				return network.isAvailable();
			} else {
				Toast.makeText(getActivity(), "当前网络不可用，请检查网络",
						Toast.LENGTH_LONG).show();
				return false;
			}
		}
		return false;
	}

	/**
	 * Handles only the add button and the chaweiz button ids.
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tianjia_button:
			openPage(getActivity(), AddCarActivity.class);
			break;
		case R.id.chaweiz_button:
			intent = new Intent(getActivity().getApplicationContext(),
					CarManageActivity.class);
			getActivity().startActivity(intent);

			break;
		}
	}

	/**
	 * Creates the icon loader and account manager before the view exists; the request queue here
	 * is built only when requireLogin returns false.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageHelper = new WeatherIconLoader(getActivity());
		userSession = ((Applications) getActivity().getApplication())
				.getAccountManager();
		if (!userSession.requireLogin(getActivity(), false)) {
			requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
		}
	}

	View rootView;

	/**
	 * rootView must be assigned before initViews runs. The connectivity receiver is registered
	 * last, so its callbacks find the views already bound.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.main_tab_0, container, false);
		requestQueue = Volley.newRequestQueue(getActivity().getApplicationContext());
		userSession = ((Applications) getActivity().getApplication())
				.getAccountManager();
		context = getActivity();
		checkNetworkAvailable(context);
		initViews();
		networkReceiver = new NetworkChangeReceiver(this);
		networkFilter = new IntentFilter();
		networkFilter.setPriority(10000);
		networkFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, networkFilter);
		return rootView;
	}

	/**
	 * Unregisters the receiver, stops the latest location client, cancels this fragment's
	 * requests, empties the price lists, stops the rotation and finishes the host activity.
	 */
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(networkReceiver);

		if (locationClient != null) {
			locationClient.stop();
		}
		requestQueue.cancelAll(this);
		oilNames.clear();
		oilPrices.clear();
		handler.removeCallbacks(scrollRunnable);
		getActivity().finish();
		super.onDestroy();
	}

	/**
	 * When the tab becomes visible and requireLogin returns false, this refreshes only the
	 * violation summary, or shows a toast when no network is connected.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			userSession = ((Applications) getActivity().getApplication())
					.getAccountManager();
			if (!userSession.requireLogin(getActivity(), false)) {
				boolean isConnected = checkNetworkConnected(getActivity());
				if (isConnected) {
					requestPeccancyInfo();
				} else {
					Toast.makeText(getActivity(), "当前网络不可用，请检查你的网络！",
							Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			new MyLocationData.Builder()
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).direction(0.0f)
					.accuracy(location.getRadius()).build();
			// Drops the last character of the reported city name before it is shown and sent; a
			// four-character name becomes three characters. A fix without a city keeps the last one.
			if (!TextUtils.isEmpty(location.getCity())) {
				city = location.getCity().substring(0,
						location.getCity().length() - 1);
			}
			cityText.setText(city);
			// With the 1000 ms scan span, this sends a main-info request on each fix, and each
			// successful main-info response chains a violation request.
			requestMainInfo();

			Log.d("MainTab0: ", "当前所在城市： " + location.getCity());
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		userSession = ((Applications) getActivity().getApplication())
				.getAccountManager();
		if (!userSession.requireLogin(getActivity(), false)) {
			ConnectivityManager connectivityManager = (ConnectivityManager) getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			TelephonyManager manager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			NetworkInfo activeNetInfo = connectivityManager
					.getActiveNetworkInfo();
			if (activeNetInfo != null) {
				int type = activeNetInfo.getType();
				int subType = activeNetInfo.getSubtype();
				// Mobile data always requests. Wi-Fi requests only when characters 1 to 4 of the
				// SSID are not "HDAV" (a shorter or unknown SSID requests). Other network types
				// request nothing.
				if (type == ConnectivityManager.TYPE_MOBILE) {
					requestPeccancyInfo();
				}
				// Wifi
				else if (type == ConnectivityManager.TYPE_WIFI) {
					wifiManager = (WifiManager) getActivity().getSystemService(
							Context.WIFI_SERVICE);
					WifiInfo wifiInfo = wifiManager.getConnectionInfo();
					// getSSID returns a UTF-8 network name wrapped in double quotes, so
					// substring(1, 5) reads the first four characters of the name.
					String ssid = wifiInfo.getSSID();
					if (ssid == null || ssid.length() < 5
							|| !ssid.substring(1, 5).equals("HDAV")) {
						requestPeccancyInfo();
					}
				}
			} else {
				// With no active network, only the toast is shown and nothing is requested.
				Toast.makeText(getActivity(), "当前网络不可用，请检查你的网络！",
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
