/*
 * Stand-in for the Baidu search SDK (see PoiSearch): where the answers go.
 */
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {

    void onGetPoiResult(PoiResult result);

    /**
     * The SDK's listener also has onGetPoiIndoorResult.
     */
    void onGetPoiDetailResult(PoiDetailResult result);
}
