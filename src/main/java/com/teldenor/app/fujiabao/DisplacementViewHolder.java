/*
 * Holds the text view of a displacement row and the adapter that created it.
 */
package com.teldenor.app.fujiabao;

import android.widget.TextView;

class DisplacementViewHolder {

	final DisplacementAdapter adapter;
	public TextView text;

	DisplacementViewHolder(DisplacementAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
