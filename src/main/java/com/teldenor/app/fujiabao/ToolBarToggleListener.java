/*
 * Toggles the control layer when a finger lifts: a hidden layer is always shown, while a visible
 * one hides only if the lift lands inside a central area inset from the tool bars and top view.
 * Every touch event is reported as consumed.
 */
package com.teldenor.app.fujiabao;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

class ToolBarToggleListener implements View.OnTouchListener {
	
	final NightVisionFragment fragment;
	
	ToolBarToggleListener(NightVisionFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (fragment.controlLayer.getVisibility() == View.VISIBLE) {
				// only a tap inside the area between the tool bars hides the control layer
				int toolbarOffset = fragment.getResources().getDimensionPixelOffset(R.dimen.home_tool_bar_width);
				int viewpagerOffset = fragment.getResources().getDimensionPixelOffset(R.dimen.home_top_view_height);
				int w = fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth();
				int h = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight();
				// Example: on a 1280x720 display with a 100 px tool bar and an 80 px top view, the
				// area runs from (150,100) to (1130,620).
				Rect validArea = new Rect(toolbarOffset + 50, viewpagerOffset + 20, 
						w - (toolbarOffset + 50), h - (viewpagerOffset + 20));
				if (validArea.contains((int)event.getX(), (int)event.getY())) {
					fragment.controlLayer.setVisibility(View.GONE);
				}
				
			} else {
				fragment.controlLayer.setVisibility(View.VISIBLE);
			}
		}
		return true;
	}
}
