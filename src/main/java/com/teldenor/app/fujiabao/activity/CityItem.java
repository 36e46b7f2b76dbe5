/*
 * Holds one city row for SelectCityActivity.
 */
package com.teldenor.app.fujiabao.activity;

class CityItem {
    final SelectCityActivity activity;
    public int cityId;
    public String name;
    public String code;
    public int sortOrder;

    CityItem(SelectCityActivity activity) {
        this.activity = activity;
        // The fields start at zero or empty strings, so unset values are never null.
        cityId = 0;
        name = "";
        code = "";
        sortOrder = 0;
    }
}
