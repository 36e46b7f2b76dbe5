/*
 * Finishes the selection when a series row is tapped. It pairs the series with the brand at
 * selectedPosition and returns both ids and names as RESULT_OK extras. It then posts message 1 to
 * the activity's handler.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CarSeriesClickListener implements AdapterView.OnItemClickListener {

	final SelectCarTypeActivity activity;
	
	CarSeriesClickListener(SelectCarTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		CarSeries series = (CarSeries) activity.carSeriesList.get(position);
		// selectedPosition is set by CarBrandClickListener when a brand row is tapped.
		CarTypeItem brand = (CarTypeItem) activity.carTypes.get(activity.selectedPosition);

		// Return the selected brand and series
		Intent i = new Intent();
		// CarTypeId carries the brand's id, which holds its "Id".
		i.putExtra("CarTypeId", brand.id);
		i.putExtra("CarTypeName", brand.carName);
		i.putExtra("CarSeriesId", series.id);
		i.putExtra("CarSeriesName", series.name);
		activity.setResult(Activity.RESULT_OK, i);

		activity.handler.sendEmptyMessage(1);

	}

}
