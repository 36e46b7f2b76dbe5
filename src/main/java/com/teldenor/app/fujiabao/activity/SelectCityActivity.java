/*
 * A two-pane picker with a province list and a list of the chosen province's cities. onCreate
 * binds both ListViews to adapters over the provinces and cities lists, then requests the
 * provinces. A province tap goes to one item listener, which can call loadCities, and a city tap
 * goes to another. Replies go to provinceCallback and cityCallback; these, the handler and the
 * index listener are all constructed with this activity.
 */
package com.teldenor.app.fujiabao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Request;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.JsonCallback;
import com.teldenor.app.fujiabao.R;
import com.teldenor.net.DialogRequest;
import com.teldenor.net.HttpHelper;
import com.teldenor.widget.IndexListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectCityActivity extends BaseActivity implements
		View.OnClickListener {

	ListView provinceListView;
	ListView cityListView;
	ProvinceAdapter provinceAdapter;
	CityAdapter cityAdapter;
	ArrayList<ProvinceItem> provinces = new ArrayList<ProvinceItem>();
	ArrayList<CityItem> cities = new ArrayList<CityItem>();
	/**
	 * Starts at -1, a value outside any valid list position.
	 */
	int selectedIndex = -1;

	private IndexListener pickerListener = new CityIndexFinder(this);

	/**
	 * The id is sent as a string in a JSON body, so province 12 posts {"id":"12"}. The reply is
	 * routed to cityCallback.
	 */
	void loadCities(int provinceId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("id", "" + provinceId);

		JSONObject jsonData = new JSONObject(map);
		String strJson = jsonData.toString();
		DialogRequest req = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/common/getCitysByProvinceId", strJson,
				createResponseListener(cityCallback),
				createErrorListener(), this);
		req.enableDialogCancel();
		HttpHelper.send(req, this);
	}

	private AdapterView.OnItemClickListener onProvinceClickListener = new ProvinceItemClickListener(
			this);

	private AdapterView.OnItemClickListener onCityClickListener = new SelectResultClickListener(
			this);

	private void initViews() {
		findViewById(R.id.selectcar_return).setOnClickListener(this);
		provinceListView = (ListView) findViewById(R.id.select_car_type_list);
		cityListView = (ListView) findViewById(R.id.select_car_series_list);
		// Each adapter wraps the list object held in its field, so replacing that field with a new
		// list would leave the adapter showing the old one.
		provinceAdapter = new ProvinceAdapter(this, provinces);
		cityAdapter = new CityAdapter(this, cities);
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setOnItemClickListener(onProvinceClickListener);
		cityListView.setAdapter(cityAdapter);
		cityListView.setOnItemClickListener(onCityClickListener);
	}

	/**
	 * 加载省份信息
	 */
	private void loadProvinces() {
		// 网络请求
		DialogRequest request = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/common/getProvinces", "",
				createResponseListener(provinceCallback),
				createErrorListener(), this);
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	Handler handler = new SelectCityHandler(this);

	/**
	 * These are declared after the methods that use them, but all field initializers run at
	 * construction, before onCreate calls loadProvinces.
	 */
	JsonCallback provinceCallback = new ProvinceListCallback(this);
	JsonCallback cityCallback = new CityListCallback(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.selectcar_return:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectcity);
		// initViews runs first, so the lists and adapters exist before the province request is
		// sent.
		initViews();
		// 通过网络请求获取省份
		loadProvinces();
	}
}
