/*
 * Receives POI search results for BaoYangActivity. A successful list search replaces the map's
 * markers with a BaoYangPoiOverlay and zooms to fit them. A successful detail search shows the
 * address, name and phone on separate lines of a toast.
 */
package com.teldenor.app.fujiabao.activity;

import android.widget.Toast;

import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class BaoYangPoiResultListener implements OnGetPoiSearchResultListener {
	final BaoYangActivity activity;
	BaoYangPoiResultListener(BaoYangActivity activity)
	{
		this.activity=activity;
	}
	//获取POI详情搜索结果，得到searchPoiDetail返回的搜索结果
	@Override
	public void onGetPoiDetailResult(PoiDetailResult result) {
		// A failed or empty detail search shows nothing.
		if (result.error != SearchResult.ERRORNO.NO_ERROR) {
			return;
		}
		StringBuilder szPoiDetail = new StringBuilder();
		szPoiDetail.append(result.getAddress()).append("\n" 
				).append(result.getName()).append("\n"
	    )	    .append(result.getTelephone()).append("\n"
	    );
		Toast.makeText(activity, szPoiDetail, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void onGetPoiResult(PoiResult result) {
		// A null result or any error other than NO_ERROR leaves the map unchanged.
		if (result == null|| result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
			return;
		}
		if (result.error == SearchResult.ERRORNO.NO_ERROR) {
			// Clearing first removes the markers of the previous search.
			activity.baiduMap.clear();
			PoiOverlay overlay = new BaoYangPoiOverlay(activity,activity. baiduMap);
			// Marker taps now reach the overlay's onPoiClick, which starts the detail search.
			activity.baiduMap.setOnMarkerClickListener(overlay);
			overlay.setData(result);
			overlay. addToMap();
			overlay.zoomToSpan();
			return;
		}
	}

}
