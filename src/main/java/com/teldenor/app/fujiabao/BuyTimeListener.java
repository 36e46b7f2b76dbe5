/*
 * Shows each text delivered through TextCallback in the add-car screen's buy-time text view,
 * looked up anew on every call.
 */
package com.teldenor.app.fujiabao;

import android.widget.TextView;

import com.teldenor.widget.TextCallback;

class BuyTimeListener implements TextCallback {
    final AddCarActivity activity;

    BuyTimeListener(AddCarActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String text) {
        ((TextView) activity.findViewById(R.id.add_car_buy_time_text)).setText(text);
    }
}
