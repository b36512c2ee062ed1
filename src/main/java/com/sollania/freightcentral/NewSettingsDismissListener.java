package com.sollania.freightcentral;

import android.content.DialogInterface;

/**
 * Takes a settings dialog button click and ignores it, never touching the activity it holds.
 */
class NewSettingsDismissListener implements DialogInterface.OnClickListener {
	final NewSettingsActivity activity;

	NewSettingsDismissListener(NewSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
