/*
 * Gathers operating-system and telephony facts about the device. OS name, version, brand and model
 * come from the static Build fields. Device id, operator name and line number are read through the
 * TelephonyManager fetched once in the constructor.
 */
package com.jy.framework.android.content;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	private TelephonyManager tm;

	public DeviceInfo(Context context) {
		tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public String getOs() {
		return "android";
	}

	public String getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	public String getBrandName() {
		return Build.BRAND;
	}

	public String getModel() {
		return Build.MODEL;
	}

	public String getDeviceId() {
		return tm.getDeviceId();
	}

	public String getNetworkOperatorName() {
		return tm.getNetworkOperatorName();
	}

	public String getPhoneNumber() {
		// TelephonyManager returns null when the number is unknown, so callers must allow a null
		// here.
		return tm.getLine1Number();
	}
}
