/*
 * Shows the common layout when created, keeps a reference to its text view, and queries the Wi-Fi
 * state through the system WifiManager, printing any exception from that lookup instead of letting
 * it end the activity's creation.
 */
package com.jy.framework.android;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.widget.TextView;

public class CommonActivity extends Activity {

	String str = null;
	String isActivate = "0";

	TextView textView = null;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common);

		textView = this.findViewById(R.id.Mytextview);
		try {
			WifiManager wmgr = (WifiManager) this
					.getSystemService(Context.WIFI_SERVICE);
			wmgr.getWifiState();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
