/*
 * Finishes the activity it holds whenever a broadcast it was registered for arrives, so a single
 * broadcast can close every screen that registered one of these.
 */
package com.sollania.freightcentral;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A BroadcastReceiver that finishes its activity on the close broadcast it is registered for.
 */
class CloseReceiver extends BroadcastReceiver {
	final Activity activity;

	CloseReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
