/*
 * Shows a picker that opens on the device's current date. The callback fires only when the user
 * sets a date, never on cancel.
 */
package com.teldenor.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * 日期选择对话框：创建即显示，选定后以 "yyyy-MM-dd" 交给回调
 */
public class DateSelectDialog implements DatePickerDialog.OnDateSetListener {

	private final TextCallback callback;

	public DateSelectDialog(Context context, TextCallback callback) {
		this.callback = callback;
		Calendar today = Calendar.getInstance();
		new DatePickerDialog(context, this, today.get(Calendar.YEAR), today.get(Calendar.MONTH),
				today.get(Calendar.DAY_OF_MONTH)).show();
	}

	@Override
	public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
		// month runs 0 to 11
		callback.onText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
	}
}
