/*
 * Forwards a click on the view it is attached to into the activity's capturePhoto and holds no
 * state of its own.
 */
package com.sollania.freightcentral;

import android.view.View;

class CapturePhotoClickListener implements View.OnClickListener {
	final PhotoCamera2Activity activity;
	
	CapturePhotoClickListener(PhotoCamera2Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.capturePhoto();
	}
}
