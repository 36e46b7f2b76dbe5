/*
 * Long-pressing a device row builds a password dialog from layout_delete_device_dialog for
 * deleting the DeviceInfo in the row's tag. The same inflated view goes both into the dialog and
 * to DeletePasswordConfirmListener along with the device.
 */
package com.teldenor.app.fujiabao;

import android.view.View;

import com.teldenor.app.common.CustomDialog;

class DeviceLongClickListener implements View.OnLongClickListener {
	final DeviceManageActivity activity;

	DeviceLongClickListener(DeviceManageActivity activity) {
        this.activity = activity;
    }

	@Override
	public boolean onLongClick(View buttonView) {
		CustomDialog dialog = new CustomDialog(activity);
		DeviceInfo device = (DeviceInfo) buttonView.getTag();

		View customView = activity.getLayoutInflater().inflate(R.layout.layout_delete_device_dialog, null);

		dialog.addCustomView(customView)
				.setTitle("请输入登录密码")
				.setPositiveButton(
						"确定",
						new DeletePasswordConfirmListener(this, customView,
								device))
				.setNegativeButton("取消", new CancelDeleteDeviceListener(this));

		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}
