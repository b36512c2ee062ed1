/*
 * Reacts to any broadcast it is registered for, ignoring the intent. It asks MainActivity to
 * validate credentials and calls ensureAccess only when that returns true.
 */
package com.sollania.freightcentral;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver implementation for the MainActivity.
 */
class MainActivityReceiver extends BroadcastReceiver {
	final MainActivity activity;

	MainActivityReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (activity.validateCredentials())
			activity.ensureAccess();
	}
}
