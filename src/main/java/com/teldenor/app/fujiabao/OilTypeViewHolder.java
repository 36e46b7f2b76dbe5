/*
 * Keeps an oil type row's text view so that reused rows skip findViewById.
 */
package com.teldenor.app.fujiabao;

import android.widget.TextView;

class OilTypeViewHolder {

	final OilTypeAdapter adapter;
	public TextView text;

	OilTypeViewHolder(OilTypeAdapter adapter) {
		this.adapter = adapter;
	}
}
