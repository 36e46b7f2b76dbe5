package com.teldenor.app.fujiabao;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.teldenor.util.ToastUtil;

/**
 * Confirm handler for the delete-device password dialog. An empty password shows a toast and
 * leaves the dialog open. Otherwise the device and typed password go to deleteDevice, and the dialog
 * is dismissed after that call.
 */
class DeletePasswordConfirmListener
	
			implements
			DialogInterface.OnClickListener {
		final DeviceLongClickListener owner;
	final View dialogView;
	final DeviceInfo device;
	
	DeletePasswordConfirmListener(DeviceLongClickListener owner, View dialogView, DeviceInfo device) {
		this.owner = owner;
		this.dialogView = dialogView;
		this.device = device;
	}
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String inputPassword = ((EditText) dialogView.findViewById(R.id.id_delete_device_password))
						.getText().toString();
				if (TextUtils.isEmpty(inputPassword)) {
					ToastUtil.showToast(owner.activity, owner.activity.getString(R.string.hint_input_password_is_null), Toast.LENGTH_SHORT);

				} else {
					owner.activity.deleteDevice(device, inputPassword);
					dialog.dismiss();
				}
			}
	
		}
