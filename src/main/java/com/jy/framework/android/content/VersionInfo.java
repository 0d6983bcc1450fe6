/*
 * Reads the app's own version code and name once in the constructor. A NameNotFoundException for
 * the running package is rethrown unchecked, so callers need no try block.
 */
package com.jy.framework.android.content;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager.NameNotFoundException;

public class VersionInfo {
	private PackageInfo info;

	public VersionInfo(Context context) {
		try {
			info = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	public String getVersionCode() {
		// The int code is turned into text, e.g. 1 becomes "1", which is the form AppUtilTest
		// expects in its posted fields.
		return String.valueOf(info.versionCode);
	}

	public String getVersionName() {
		return info.versionName;
	}
}
