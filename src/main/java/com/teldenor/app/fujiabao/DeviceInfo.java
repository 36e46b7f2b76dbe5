/*
 * Plain serializable device record. DeviceManageActivity checks the radio of the device whose
 * isDefault is 1 and sends eType and eId to identify it.
 */
package com.teldenor.app.fujiabao;

import java.io.Serializable;

/**
 * One of the user's devices, as the device list returns it. Passed to ShowDeviceInfoActivity in
 * the "device" extra.
 */
public class DeviceInfo implements Serializable {

	public int isDefault;
	public int eType;
	public int eId;
	public int carId;
	public String carNo;
	public String brandName;
	public String seriesName;
	public String uniqueId;
}
