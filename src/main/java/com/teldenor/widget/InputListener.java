/*
 * CarNumberInputDialog passes the assembled plate here, with the province short name first.
 */
package com.teldenor.widget;

/**
 * Receives the text entered in an input dialog.
 */
public interface InputListener {
	void onInput(String input);
}
