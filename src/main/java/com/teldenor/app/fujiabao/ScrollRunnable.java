/*
 * Advances the shared scroll index and shows the next oil name and price, re-posting itself every
 * 3000 ms while names exist.
 */
package com.teldenor.app.fujiabao;

class ScrollRunnable implements Runnable {
    final MainTab0Fragment owner;

    ScrollRunnable(MainTab0Fragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // With no names it returns without re-posting, which ends the rotation until
        // startScrollText posts it again.
        if (owner.oilNames.size() < 1) {
            return;
        }

        MainTab0Fragment.scrollIndex++;
        // Once the index reaches Integer.MAX_VALUE, it is set to the list size, so the modulo
        // restarts at entry 0; with 4 names, index 5 shows entry 1.
        if (MainTab0Fragment.scrollIndex >= Integer.MAX_VALUE) {
            MainTab0Fragment.scrollIndex = owner.oilNames.size();
        }
        owner.switcherTitle.setText(
                owner.oilNames.get(MainTab0Fragment.scrollIndex % owner.oilNames
                        .size()));
        owner.switcherSubtitle.setText(owner.oilPrices.get(MainTab0Fragment.scrollIndex
                % owner.oilPrices.size()));

        owner.handler.postDelayed(this, 3000);
    }
}
