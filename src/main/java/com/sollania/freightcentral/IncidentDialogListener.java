/*
 * Sends the incident report through the activity's sendReport for whichever dialog button it is
 * attached to, ignoring which.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;

class IncidentDialogListener implements DialogInterface.OnClickListener {
	final IncidentActivity activity;

	IncidentDialogListener(IncidentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.sendReport();
	}
}
