// Stand-in for Google Analytics: a tracker. It keeps the hits it is sent, with its screen name and
// tracking id, and logs them; nothing leaves the device.
package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class u {
	private final String trackingId;
	private final r logger;
	private String screenName;
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	u(String trackingId, r logger) {
		this.trackingId = trackingId;
		this.logger = logger;
	}

	/** Sets the screen name that later hits carry. */
	public void a(String screenName) {
		this.screenName = screenName;
	}

	/** Sends a hit. */
	public void a(Map<String, String> hit) {
		Map<String, String> sent = new HashMap<String, String>(hit);
		sent.put("&tid", trackingId);
		if (screenName != null) {
			sent.put("&cd", screenName);
		}
		hits.add(sent);
		logger.a("hit " + sent);
	}
}
