/*
 * DateSelectDialog passes the chosen date as yyyy-MM-dd text.
 */
package com.teldenor.widget;

/**
 * Receives the text chosen in a dialog.
 */
public interface TextCallback {
	void onText(String text);
}
