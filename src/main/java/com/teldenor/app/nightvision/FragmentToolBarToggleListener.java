package com.teldenor.app.nightvision;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.teldenor.app.fujiabao.R;

/**
 * Toggles the fragment's control layer when a finger lifts.
 */
class FragmentToolBarToggleListener implements View.OnTouchListener {
    final NightVisionFragment fragment;

    FragmentToolBarToggleListener(NightVisionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (fragment.controlLayer.getVisibility() == View.VISIBLE) {
                //隐藏的不同的有效点击区域范围
                int left = 50 + fragment.getResources().getDimensionPixelOffset(R.dimen.home_tool_bar_width);
                int top = 20 + fragment.getResources().getDimensionPixelOffset(R.dimen.home_top_view_height);
                int right = fragment.getActivity().getWindowManager().getDefaultDisplay().getWidth() - left;
                int bottom = fragment.getActivity().getWindowManager().getDefaultDisplay().getHeight() - top;
                Rect rect = new Rect(left, top, right, bottom);
                if (rect.contains((int) event.getX(), (int) event.getY())) {
                    fragment.controlLayer.setVisibility(View.GONE);
                }
            } else {
                // While the controls are hidden, a tap anywhere shows them again.
                fragment.controlLayer.setVisibility(View.VISIBLE);
            }
        }
        // Returns true for every event, including ACTION_DOWN, so this listener receives the later
        // ACTION_UP.
        return true;
    }
}
