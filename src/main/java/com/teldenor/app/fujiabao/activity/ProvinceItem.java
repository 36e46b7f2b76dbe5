package com.teldenor.app.fujiabao.activity;

/**
 * A row is either a section header, matched by sectionKey, or a selectable province whose
 * provinceId goes to loadCities.
 */
class ProvinceItem {
    final SelectCityActivity activity;
    public boolean header;
    public int provinceId;
    public String name;
    public String pinyin;

    public String abbreviation;
    public int sortOrder;
    public String sectionKey;

    ProvinceItem(SelectCityActivity activity) {
        this.activity = activity;
        header = false;
        provinceId = 0;
        name = "";
        pinyin = "";
        abbreviation = "";
        sortOrder = 0;
        sectionKey = "";
    }
}
