/*
 * Ends the photo activity when the user declines to send the picture, reaching the activity
 * through the picture callback's field.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;

class SendDataNoListener implements DialogInterface.OnClickListener {
	final PhotoPictureCallback pictureCallback;

	SendDataNoListener(PhotoPictureCallback pictureCallback) {
		this.pictureCallback = pictureCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		pictureCallback.activity.finish();
	}
}
