/*
 * Registers a dummy service with TimerServiceUtil and inspects the alarm the shadow AlarmManager
 * recorded. It then unregisters the service and expects no alarms to remain.
 */
package com.jy.framework.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class TimerServiceUtilTest {
	/**
	 * A minimal service that serves only as the alarm's target. It does not support binding, so it
	 * returns a null binder.
	 */
	public static class TickService extends Service {
		@Override
		public IBinder onBind(Intent intent) {
			return null;
		}
	}

	@Test
	public void registSetsRepeatingWakeupAlarmAndUnregistCancelsIt() {
		Context ctx = RuntimeEnvironment.getApplication();
		ShadowAlarmManager am = shadowOf((AlarmManager) ctx
				.getSystemService(Context.ALARM_SERVICE));
		long before = System.currentTimeMillis();
		TimerServiceUtil.registService(ctx, TickService.class, 5000, 60000);

		assertEquals(1, am.getScheduledAlarms().size());
		ScheduledAlarm alarm = am.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		assertEquals(60000, alarm.getIntervalMs());
		// The first trigger must be 5000 ms after a moment between the clock readings before and
		// after the call. For example, before=1000 allows 6000 up to now+5000, so the delay counts
		// from the current wall-clock time.
		assertTrue(alarm.getTriggerAtMs() >= before + 5000
				&& alarm.getTriggerAtMs() <= System.currentTimeMillis() + 5000);
		// The PendingIntent's saved intent must name TickService, which shows that the alarm
		// starts exactly that class.
		assertEquals(TickService.class.getName(), shadowOf(alarm.operation)
				.getSavedIntent().getComponent().getClassName());

		TimerServiceUtil.unregistService(ctx, TickService.class);
		assertTrue(am.getScheduledAlarms().isEmpty());
	}
}
