/*
 * Map overlay for a POI result. Tapping a marker looks up the POI at that index and starts a
 * detail search for its uid through the activity's poiSearch. The detail arrives asynchronously at
 * that search's listener.
 */
package com.teldenor.app.fujiabao.activity;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;

class BaoYangPoiOverlay extends PoiOverlay {
	final BaoYangActivity activity;
	public BaoYangPoiOverlay(BaoYangActivity activity,BaiduMap map) {
		super( map);
		this.activity=activity;
	}
	@Override
	public boolean onPoiClick(int index) {
		// index is the tapped POI's position in the result passed to setData.
		PoiInfo poiInfo = getPoiResult().getAllPoi().get(index);
		@SuppressWarnings("unused")
		String string = "地址：" + poiInfo.address + ", 商户名：" + poiInfo.name+ "， 电话号码：" + poiInfo.phoneNum;
		//由searchPoiDetail接口从网络获取POI的详细信息
		PoiDetailSearchOption option = new PoiDetailSearchOption().poiUid( poiInfo.uid);
		activity.poiSearch. searchPoiDetail(option);
		return true;
	}
	
}
