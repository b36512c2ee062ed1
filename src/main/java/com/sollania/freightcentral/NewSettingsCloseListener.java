package com.sollania.freightcentral;

import android.content.DialogInterface;

/**
 * Accepts a settings dialog click and does nothing with it; the stored activity goes unused.
 */
class NewSettingsCloseListener implements DialogInterface.OnClickListener {
	final NewSettingsActivity activity;

	NewSettingsCloseListener(NewSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
