/*
 * Prints whether CommonActivity started. Only when the server system property is set does it also
 * print the replies of the three AppUtil calls against that URL, so without it no network is used.
 */
package com.jy.framework.android;

import com.jy.framework.android.util.AppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The host's part: starts the library's screen, and with -Dserver=URL calls the log server.
 * Run: mvn -q test -Dtest=Example [-Dserver=http://127.0.0.1:PORT]
 */
@RunWith(RobolectricTestRunner.class)
public class Example {
	@Test
	public void start() {
		CommonActivity activity = Robolectric.buildActivity(CommonActivity.class)
				.setup().get();
		System.out.println("CommonActivity is up in "
				+ activity.getApplication().getClass().getSimpleName()
				+ ", Mytextview found: " + (activity.textView != null));
		String server = System.getProperty("server");
		if (server != null) {
			// init takes the application context and base URL. Each printed reply is the server's
			// text, or null when the request fails, as AppUtilTest shows for an unreachable
			// server.
			AppUtil appUtil = AppUtil.init(activity.getApplicationContext(), server);
			System.out.println("appLog: " + appUtil.appLog("example", "user1"));
			System.out.println("deviceLog: " + appUtil.deviceLog("example", "company1"));
			System.out.println("appActivate: " + appUtil.appActivate("example", "company1"));
		}
	}
}
