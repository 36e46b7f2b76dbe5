/*
 * Returns the tapped oil type's id and name as RESULT_OK extras, then posts message 1 to the
 * activity's handler.
 */
package com.teldenor.app.fujiabao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class OilTypeClickListener implements AdapterView.OnItemClickListener {

	final SelcectOilTypeActivity activity;
	
	OilTypeClickListener(SelcectOilTypeActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		OilTypeItem item = activity.oilTypes.get(position);
		
		Intent intent = new Intent();
		// OilTypeId is put as a string, because OilTypeItem.id holds the number as text.
		intent.putExtra("OilTypeId", item.id);
		intent.putExtra("OilTypeName", item.name);
		activity.setResult(Activity.RESULT_OK, intent);
		
		activity.handler.sendEmptyMessage(1);
		
	}

}
