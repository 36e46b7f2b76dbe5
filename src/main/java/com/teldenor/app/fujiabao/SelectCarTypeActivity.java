/*
 * Brand and series picker. onCreate first binds the adapters to the shared lists, then loadBrands
 * posts a request answered by CarCharacterCallback. A brand tap goes to CarBrandClickListener, and
 * the reply to requestCarSeries goes to CarSeriesCallback; the series list sits in seriesLayout.
 * The callbacks must change carTypes and carSeriesList in place, because the adapters hold those
 * same list objects.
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
import com.teldenor.widget.LetterListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Two-list picker: brands grouped by letter, and tapping a brand loads its series into the second
 * list. Tapping a series returns CarTypeId, CarTypeName, CarSeriesId and CarSeriesName.
 */
public class SelectCarTypeActivity extends BaseActivity implements View.OnClickListener {

	LetterListView brandListView;
	View seriesLayout;
	/**
	 * Header and brand rows in list order. The adapters keep these exact list objects.
	 */
	ArrayList carTypes = new ArrayList();
	/**
	 * Same rule as carTypes: change the contents, never the list object, or the adapter keeps
	 * showing the old data.
	 */
	ArrayList carSeriesList = new ArrayList();
	ArrayList displacements = new ArrayList();
	CarTypeAdapter brandAdapter;
	CarSeriesAdapter seriesAdapter;
	/**
	 * Not bound to any list view here; initViews only gives it its items and this activity.
	 */
	DisplacementAdapter displacementAdapter = new DisplacementAdapter();
	/**
	 * -1 means no brand has been chosen yet.
	 */
	int selectedPosition = -1;

	/**
	 * Created at field initialization on the main thread, so the messages it receives are handled
	 * there.
	 */
	Handler handler = new CarTypeHandler(this);

	private void initViews() {
		findViewById(R.id.selectcar_return).setOnClickListener(this);
		brandListView = (LetterListView) findViewById(R.id.select_car_type_list);
		seriesLayout = findViewById(R.id.select_car_series_layout);
		ListView seriesListView = (ListView) findViewById(R.id.select_car_series_list);
		brandAdapter = new CarTypeAdapter(this, carTypes);
		seriesAdapter = new CarSeriesAdapter(this, carSeriesList);
		// These fields are set directly rather than through a constructor, and both must be set
		// before the adapter is used.
		displacementAdapter.items = displacements;
		displacementAdapter.activity = this;
		brandListView.setAdapter(brandAdapter);
		brandListView.setLetterIndexer(new CarTypeIndexer(this));
		brandListView.setOnItemClickListener(new CarBrandClickListener(this));
		seriesListView.setAdapter(seriesAdapter);
		seriesListView.setOnItemClickListener(new CarSeriesClickListener(this));
	}

	/**
	 * 加载品牌信息
	 */
	private void loadBrands() {
		DialogRequest request = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/common/getCarBrands", "",
				createResponseListener(new CarCharacterCallback(this)),
				createErrorListener(), this);
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	/**
	 * 加载品牌下的车系
	 */
	void requestCarSeries(int brandId) {
		Map<String, String> map = new HashMap<String, String>();
		// brandId goes out as a decimal string in a JSON body, so 42 gives {"id":"42"}.
		map.put("id", "" + brandId);
		DialogRequest request = new DialogRequest(Request.Method.POST,
				"https://api.carservice.example/common/getCarSeriesByBrandId",
				new JSONObject(map).toString(),
				createResponseListener(new CarSeriesCallback(this)),
				createErrorListener(), this);
		request.enableDialogCancel();
		HttpHelper.send(request, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the return button is registered, so other ids fall through and do nothing.
		case R.id.selectcar_return:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_car_type);
		// The adapters must exist before the brand request can return.
		initViews();
		loadBrands();
	}
}
