/*
 * Stand-in for the Baidu search SDK (see PoiSearch): the details of one place; all null with
 * RESULT_NOT_FOUND when the uid names none.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {

    private final PoiInfo poi;

    PoiDetailResult(PoiInfo poi) {
        this.poi = poi == null ? new PoiInfo() : poi;
        error = poi == null ? ERRORNO.RESULT_NOT_FOUND : ERRORNO.NO_ERROR;
    }

    public String getName() {
        return poi.name;
    }

    public String getAddress() {
        return poi.address;
    }

    public String getTelephone() {
        return poi.phoneNum;
    }
}
