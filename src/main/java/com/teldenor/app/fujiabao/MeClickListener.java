/*
 * Routes taps on the Me tab's entries: most open an activity through the fragment's
 * launchActivity, while the mall entry opens NetworkActivity with a page name and URL passed as
 * PageName and PageUrl extras.
 */
package com.teldenor.app.fujiabao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldenor.app.common.NetworkActivity;

class MeClickListener implements View.OnClickListener {
	
	final MeFragment fragment;
	
	MeClickListener(MeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.me_account_entry:
				fragment.launchActivity(fragment.getActivity(), UserinfoActivity.class);
				break;
	
			case R.id.me_car_manager:
				fragment.launchActivity(fragment.getActivity(), CarManageActivity.class);
				break;
	
			case R.id.me_device_manager:
				fragment.launchActivity(fragment.getActivity(), DeviceManageActivity.class);
				break;
	
			case R.id.me_mall:
				// The mall entry needs extras, so it builds its own intent instead of using
				// launchActivity.
				Intent intent = new Intent(fragment.getActivity(), NetworkActivity.class);
				Bundle b = new Bundle();
				b.putString("PageName", "商城");
				b.putString("PageUrl", "http://mall.example/shop.html");
				intent.putExtras(b);
				fragment.startActivity(intent);
				break;
	
			case R.id.me_about:
				fragment.launchActivity(fragment.getActivity(), AboutActivity.class);
				break;
	
			default:
				break;
		}
	}
}
