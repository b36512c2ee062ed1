// Stand-in for Google Analytics: the analytics instance, named as the app's code names it. It
// makes trackers from a tracker settings resource; they keep and log the hits they are sent, and
// nothing leaves the device.
package com.google.android.gms.b;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

public class l {
	private static l instance;
	private final Context context;
	private final r logger = new r();

	private l(Context context) {
		this.context = context;
	}

	public static synchronized l a(Context context) {
		if (instance == null) {
			instance = new l(context.getApplicationContext());
		}
		return instance;
	}

	/** The logger. */
	public r g() {
		return logger;
	}

	/** A tracker made from the tracker settings resource: its ga_trackingId string. */
	public u a(int settingsResId) {
		String trackingId = "";
		try {
			XmlResourceParser parser = context.getResources().getXml(settingsResId);
			for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
				if (event == XmlPullParser.START_TAG && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
					trackingId = parser.nextText();
				}
			}
			parser.close();
		}
		catch (Exception e) {
			logger.a("tracker settings unreadable: " + e);
		}
		return new u(trackingId, logger);
	}
}
