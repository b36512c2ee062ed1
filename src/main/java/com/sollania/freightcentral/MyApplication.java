/*
 * Application class that keeps a static foreground flag, set by the activities' resume and pause,
 * and a cache of analytics trackers that holds one tracker per TrackerType, created on first
 * request.
 */
package com.sollania.freightcentral;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Logger;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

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
	 * Synchronized, so two threads asking for the same type cannot create two trackers. Every type
	 * is built from the same global_tracker configuration.
	 */
	synchronized Tracker getTracker(TrackerType trackerId) {

		if (!trackers.containsKey(trackerId)) {

			GoogleAnalytics analytics =
			    GoogleAnalytics.getInstance(this);
			analytics.getLogger().setLogLevel(Logger.LogLevel.VERBOSE);
			Tracker t =
			    analytics.newTracker(R.xml.global_tracker);

			trackers.put(trackerId, t);

		}
		return (Tracker) trackers.get(trackerId);
	}

}
