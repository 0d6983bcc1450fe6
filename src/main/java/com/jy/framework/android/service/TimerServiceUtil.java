/*
 * Schedules and cancels alarms that start a given service of this app.
 */
package com.jy.framework.android.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

public class TimerServiceUtil {
	public static void registService(Context ctx, Class<?> serviceClass,
			long stattime, long interval) {
		Calendar calendar = Calendar.getInstance();
		PendingIntent sender = getServiceIntent(ctx, serviceClass);
		AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
		// The service is started once now, then a repeating alarm begins stattime ms from now and
		// recurs every interval ms; stattime 60000 and interval 3600000 give a first repeat in one
		// minute, then hourly.
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
		am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis()
				+ stattime, interval, sender);

	}

	public static void unregistService(Context ctx, Class<?> serviceClass) {
		AlarmManager am = (AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE);
		am.cancel(getServiceIntent(ctx, serviceClass));
	}

	/**
	 * Built the same way each time (package, class, request code 0), so the PendingIntent in
	 * unregistService matches the registered one and cancel removes it.
	 */
	private static PendingIntent getServiceIntent(Context ctx,
			Class<?> serviceClass) {
		Intent intent = new Intent();
		String pack = ctx.getPackageName();
		intent.setClassName(pack, serviceClass.getName());
		return PendingIntent.getService(ctx, 0, intent, 0);
	}
}
