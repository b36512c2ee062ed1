package com.sollania.freightcentral;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;

/**
 * Holds a process-wide foreground flag and caches one tracker per TrackerType.
 */
public class MyApplication extends Application {
	private static boolean	foreground     = false;

	public static void markForeground() {
		foreground = true;
	}

	public static void markBackground() {
		foreground = false;
	}

	HashMap	trackers	= new HashMap();

	/**
	 * synchronized so two callers can't create separate trackers for the same key. Trackers are
	 * built lazily from R.xml.global_tracker.
	 */
	synchronized com.google.android.gms.b.u getTracker(TrackerType trackerId) {

		if (!trackers.containsKey(trackerId)) {

			com.google.android.gms.b.l analytics =
			    com.google.android.gms.b.l.a((Context) this);
			analytics.g().a(0);
			com.google.android.gms.b.u t =
			    analytics.a(R.xml.global_tracker);

			trackers.put(trackerId, t);

		}
		return (com.google.android.gms.b.u) trackers.get(trackerId);
	}

}
