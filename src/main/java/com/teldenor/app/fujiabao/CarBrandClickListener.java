/*
 * Handles a tap on a brand row. It restores the plain background of the previously selected row,
 * highlights the tapped row and records its position. It then requests that brand's series and
 * shows the series panel.
 */
package com.teldenor.app.fujiabao;

import android.view.View;
import android.widget.AdapterView;

class CarBrandClickListener implements AdapterView.OnItemClickListener {

	final SelectCarTypeActivity activity;
	
	CarBrandClickListener(SelectCarTypeActivity activity) {
		this.activity = activity;	
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// CarTypeAdapter disables header rows, so only brand rows arrive here.
		CarTypeItem item = (CarTypeItem) activity.carTypes.get(position);
		// 恢复背景色
		if (activity.selectedPosition >= 0) {
			// getItemView can return no view for the old position, and in that case the old row's
			// background is left as it is.
			View preIndicator = activity.brandListView.getItemView(activity.selectedPosition);
			if (preIndicator != null) {
				preIndicator
						.setBackgroundDrawable(preIndicator
								.getContext()
								.getResources()
								.getDrawable(
										R.drawable.actionbar_transparent_bg_state));
			}
		}

		// CarSeriesClickListener later reads selectedPosition to find the brand that goes with the
		// chosen series.
		activity.selectedPosition = position;
		view.setBackgroundColor(activity.getResources().getColor(R.color.item_selected_background_car_type));
		
		// Requests the series for the clicked row's id.
		activity.requestCarSeries(item.id);
		activity.seriesLayout.setVisibility(View.VISIBLE);

	}

}
