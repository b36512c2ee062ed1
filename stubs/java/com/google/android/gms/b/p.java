// Stand-in for Google Analytics: the screen-view hit builder.
package com.google.android.gms.b;

import java.util.HashMap;
import java.util.Map;

public class p {
	/** The screen-view hit. */
	public Map<String, String> a() {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "screenview");
		return hit;
	}
}
