/*
 * Builds and immediately shows an AlertDialog with a province spinner and a text field, with this
 * object handling the positive button. On confirm, the selected province short name and the typed
 * text are joined into one plate string for the listener. Cancel only closes the dialog.
 */
package com.teldenor.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.teldenor.app.fujiabao.R;

/**
 * 车牌号输入对话框：省份简称加字母数字，创建即显示，确定后交给监听器
 */
public class CarNumberInputDialog implements DialogInterface.OnClickListener {

	private static final String[] PROVINCES = { "京", "津", "沪", "渝", "冀", "豫", "云", "辽", "黑",
			"湘", "皖", "鲁", "新", "苏", "浙", "赣", "鄂", "桂", "甘", "晋", "蒙", "陕", "吉", "闽",
			"贵", "粤", "青", "藏", "川", "宁", "琼" };

	private final InputListener listener;
	private final Spinner provinceSpinner;
	private final EditText numberEdit;

	public CarNumberInputDialog(Context context, InputListener listener) {
		this.listener = listener;
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_car_number, null);
		provinceSpinner = (Spinner) view.findViewById(R.id.car_number_province);
		provinceSpinner.setAdapter(new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, PROVINCES));
		numberEdit = (EditText) view.findViewById(R.id.car_number_text);
		new AlertDialog.Builder(context).setTitle("输入车牌号").setView(view)
				.setPositiveButton("确定", this).setNegativeButton("取消", null).show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: with 京 selected and " a12345 " typed, the result is "京A12345". The text is not
		// checked any further, so an empty field gives the province alone.
		listener.onInput(provinceSpinner.getSelectedItem()
				+ numberEdit.getText().toString().trim().toUpperCase());
	}
}
