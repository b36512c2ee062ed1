/*
 * Handles the confirm click of a text-entry dialog on the settings screen by writing the trimmed
 * entry back into the activity's currentView.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;
import android.widget.EditText;

class DataPasswordListener implements DialogInterface.OnClickListener {
	final NewSettingsActivity activity;
	private final EditText input;

	DataPasswordListener(NewSettingsActivity activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		String secretText = input.getText().toString().trim();
		// For the data-password view, a non-empty entry is stored in password and shown masked. An
		// empty entry, or any other view, puts the trimmed text into the view as it is and leaves
		// password unchanged.
		if (activity.currentView.getId() == R.id.textViewDataPassword && secretText.length() > 0) {
			activity.currentView.setText("********");
			activity.password = secretText;
		}
		else {
			activity.currentView.setText(secretText);
		}
	}
}
