package com.teldenor.app.fujiabao.activity;

import com.teldenor.widget.SectionPositionFinder;

import java.util.ArrayList;

class CityIndexFinder implements SectionPositionFinder {
    final SelectCityActivity activity;
    CityIndexFinder(SelectCityActivity activity) {

        this.activity = activity;
    }
    @Override
    public int getPositionForLetter(String section){
        int i = 0;
        for (ProvinceItem item:(ArrayList<ProvinceItem>) activity.provinces) {
            if(item.header && item.sectionKey.equals(section)) {
                return i;
            }
            i++;
        }
        return -1;

    }

}
