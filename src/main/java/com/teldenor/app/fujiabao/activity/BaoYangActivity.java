/*
 * Map screen that locates the user with the Baidu location SDK and searches for nearby places that
 * match a keyword around that position. onCreate wires the three category radio buttons and the
 * return button, and starts location only if a network is connected. Each onReceiveLocation stores
 * the position, sets the my-location marker and runs searchNearby. Category buttons change
 * searchKeyword and repeat the search, with results going to BaoYangPoiResultListener. The MapView
 * follows the activity lifecycle, and onDestroy also stops the location client and destroys the
 * search.
 */
package com.teldenor.app.fujiabao.activity;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.teldenor.app.fujiabao.R;

public class BaoYangActivity extends Activity implements View.OnClickListener, BDLocationListener {

	/**
	 * Created in startLocation; it stays null when onCreate finds no network.
	 */
	private LocationClient locationClient;
    private LinearLayout returnButton;
    private RadioButton maintenanceButton;
    private RadioButton repairButton;
    private RadioButton dealerButton;

    protected BaiduMap baiduMap;
    protected MapView mapView;

    /**
     * Created by the first searchNearby call and reused by every later one.
     */
    PoiSearch poiSearch;

    /**
     * Holds the last fix from onReceiveLocation; it is null until the first fix arrives.
     */
    private LatLng currentLocation;
    /**
     * Set by each searchNearby call, so it is non-null once any search has run.
     */
    private PoiNearbySearchOption nearbySearchOption;
    /**
     * The default matches the first category button; each button overwrites it before searching.
     */
    private String searchKeyword = "保养汽车";
    private int searchCount = 0;
    
    /**
     * Options and the listener are set before start, so every fix uses these settings and is
     * delivered to onReceiveLocation.
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplication());
        LocationClientOption option = createLocationOption();
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(this);
        locationClient.start();
    }

    private LocationClientOption createLocationOption(){
    	LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationMode.Hight_Accuracy);
        // bd09ll asks for latitude and longitude in Baidu's coordinate system, which the Baidu map
        // uses.
        option.setCoorType("bd09ll");
        option.setAddrType("all");
        // A 10000 ms scan span asks for a fix about every 10 s, and each fix triggers a new
        // search.
        option.setScanSpan(10000);
        option.setOpenGps(true);
        return option;
    }


    private void zoomToDefault() {
        float current = baiduMap.getMapStatus().zoom;
        // Applies a fixed zoom level of 16 without animation.
        MapStatusUpdate zoom = MapStatusUpdateFactory.zoomTo(16f);
        baiduMap.setMapStatus(zoom);
    }

    /**
     * 搜索指定类型的地点
     */
    private void searchNearby() {

        // 初始化搜索模块，注册搜索事件监听
        if (poiSearch == null) {
            poiSearch = PoiSearch.newInstance();
        }

        // Radius 200000 m (200 km), 100 results per page, the first page (0). Every call reuses the
        // one PoiSearch, which onDestroy destroys.
        nearbySearchOption = new PoiNearbySearchOption().location(currentLocation).keyword(searchKeyword).pageCapacity(100).radius(200000).pageNum(0);

        // The result listener is replaced on every call with a fresh BaoYangPoiResultListener
        // bound to this activity.
        poiSearch.setOnGetPoiSearchResultListener(new BaoYangPoiResultListener(this));

        // The search is asynchronous; results arrive in the listener rather than as a return
        // value.
        poiSearch.searchNearby(nearbySearchOption);
    }

    /**
     * Returns true if any network listed by ConnectivityManager reports CONNECTED, and false
     * otherwise or when the service or the list is null.
     */
    public boolean isNetworkConnected(Activity activity) {  
            ConnectivityManager connectivity = (ConnectivityManager) activity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);  
            if (connectivity != null) {  
                NetworkInfo[] info = connectivity.getAllNetworkInfo();  
                if (info != null) {  
                    for (int i = 0; i < info.length; i++) {  
                        if (info[i].getState() == NetworkInfo.State.CONNECTED) {  
                            return true;
                        }  
                    }  
                }  
            }  
        return false;  
    }  
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.return_button:
			finish();
			break;
			
		case R.id.button_4sdian:
			// Each category button only changes searchKeyword, then reruns the search around the
			// last fix.
			searchKeyword = "保养汽车";
			// Both being null means no fix has arrived yet, so there is no centre for a search.
			// For example, a tap before the first location gives the toast, and a tap after it
			// searches.
			if(currentLocation == null && nearbySearchOption == null){
				Toast.makeText(BaoYangActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
            }else{
            	searchNearby();
            }
		
			break;
			
		case R.id.button_qicmeir:
			searchKeyword = "维修汽车";
			if(currentLocation == null && nearbySearchOption == null){
				Toast.makeText(BaoYangActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
            }else{
            	searchNearby();
            }
		
			break;
			
		case R.id.button_xiche:
			searchKeyword = "4S汽车";
			if(currentLocation == null && nearbySearchOption == null){
				Toast.makeText(BaoYangActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
            }else{
            	searchNearby();
            }
		
			break;

		default:
			break;
		}
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoyang);
		
		mapView = (MapView) findViewById(R.id.bmapView);
		maintenanceButton = (RadioButton) findViewById(R.id.button_4sdian);
		maintenanceButton.setOnClickListener(this);
		repairButton = (RadioButton) findViewById(R.id.button_qicmeir);
		repairButton.setOnClickListener(this);
		dealerButton = (RadioButton) findViewById(R.id.button_xiche);
		dealerButton.setOnClickListener(this);
		returnButton = (LinearLayout) findViewById(R.id.return_button);
		returnButton.setOnClickListener(this);
		
        baiduMap = mapView.getMap();

        // Without a network, the location client is never started and the activity is finished.
        if(isNetworkConnected(this)){
    		startLocation();
        }else{
        	finish();
        	Toast.makeText(BaoYangActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
        }

        // These lines run on both branches, because calling finish does not end the rest of
        // onCreate.
        zoomToDefault();

        // Must be enabled for the setMyLocationData calls in onReceiveLocation to draw the
        // location marker.
        baiduMap.setMyLocationEnabled(true);
    }

    @Override
	protected void onDestroy() {
		super.onDestroy();
		// The MapView gets each lifecycle event forwarded, matching onPause and onResume below.
		mapView.onDestroy();

        // locationClient stays null when onCreate found no network.
        if (locationClient != null) {
            locationClient.stop();
        }

        if (poiSearch != null) {
            poiSearch.destroy();
        }
	}
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}
	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix ends the screen, as a missing network does.
		if (location != null) {
			currentLocation = new LatLng(location.getLatitude(), location.getLongitude());

            // Direction 0 sets no heading, and accuracy takes the fix's radius in metres.
            MyLocationData locData = new MyLocationData.Builder()
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .direction(0)
                    .accuracy(location.getRadius())
                    .build();

            Log.d("BaoYangActivity: ", "当前所在城市： " + location.getCity());

            baiduMap.setMyLocationData(locData);

            // Every fix, about every 10 s, reruns the search around the updated position with the
            // current keyword.
            searchNearby();
        }else{
        	finish();
        	Toast.makeText(BaoYangActivity.this, "当前网络不可用，请检查你的网络！", Toast.LENGTH_LONG).show();
        }
	}
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}
}
