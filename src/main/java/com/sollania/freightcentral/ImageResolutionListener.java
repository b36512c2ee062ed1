/*
 * On the confirm click of the picture-size choice dialog, stores the checked row's position in
 * selectedPictureSize and shows the matching size name in the activity's currentView.
 */
package com.sollania.freightcentral;

import android.app.AlertDialog;
import android.content.DialogInterface;

class ImageResolutionListener implements DialogInterface.OnClickListener {
	final NewSettingsActivity activity;

	ImageResolutionListener(NewSettingsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		AlertDialog ad = (AlertDialog) dialog;
		// Assumes a row is checked, since the position indexes pictureSizeNames directly.
		activity.selectedPictureSize = ad.getListView().getCheckedItemPosition();
		// For example, if row 2 is checked, the view shows the resolution summary, then " - ",
		// then entry 2 of pictureSizeNames.
		activity.currentView.setText(activity.getResources()
				.getString(R.string.pref_summary_image_res)
				+ " - "
				+ (String) activity.pictureSizeNames.get(activity.selectedPictureSize));
	}
}
