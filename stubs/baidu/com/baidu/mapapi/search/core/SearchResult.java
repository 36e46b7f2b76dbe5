/*
 * Stand-in for the Baidu search SDK (see poi/PoiSearch): what every search answer carries.
 */
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        /**
         * The SDK has more codes than these two, NETWORK_ERROR among them.
         */
        NO_ERROR,
        RESULT_NOT_FOUND
    }

    public ERRORNO error;
}
