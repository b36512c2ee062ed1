// Stand-in for Google Analytics: the logger of the analytics instance. Level 0 logs everything,
// higher levels log nothing of the stand-in's own.
package com.google.android.gms.b;

import android.util.Log;

public class r {
	private int level = 1;

	/** Sets the log level. */
	public void a(int level) {
		this.level = level;
	}

	void a(String message) {
		if (level == 0) {
			Log.v("Analytics", message);
		}
	}
}
