/*
 * Maps an index-bar letter to the position of the matching section header in SelectCityActivity's
 * province list.
 */
package com.teldenor.app.fujiabao.activity;

import com.teldenor.widget.SectionPositionFinder;

class CityIndexFinder implements SectionPositionFinder {
    final SelectCityActivity activity;
    CityIndexFinder(SelectCityActivity activity) {

        this.activity = activity;
    }
    @Override
    public int getPositionForLetter(String section){
        int i = 0;
        for (ProvinceItem item:activity.provinces) {
            if(item.header && item.sectionKey.equals(section)) {
                return i;
            }
            i++;
        }
        return -1;

    }

}
