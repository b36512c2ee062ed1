/*
 * Handles a still picture from the legacy Camera API. It writes the bytes to the activity's
 * already opened outputStream, closes it and asks whether to send the data. YES goes to
 * SendDataYesListener and NO to SendDataNoListener.
 */
package com.sollania.freightcentral;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.widget.Toast;

class PhotoPictureCallback implements Camera.PictureCallback {
	final PhotoActivity activity;

	PhotoPictureCallback(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {	
		if (data != null) {
		try {
			// Without an open stream, the picture is dropped and no dialog is shown.
			if (activity.outputStream != null) {
				activity.outputStream.write(data);
				activity.outputStream.flush();
				activity.outputStream.close();

				AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
				.setTitle(R.string.txt_title_send_data)
				.setMessage(R.string.txt_qestion_send_data)
				.setIcon(android.R.drawable.ic_dialog_email)
				.setPositiveButton(R.string.txt_YES, new SendDataYesListener(this))
				.setNegativeButton(R.string.txt_NO, new SendDataNoListener(this));
                dialog.show();
			}
		} catch (Exception e) {
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
		}

		// The preview is restarted after any non-null picture, whether or not the write failed,
		// while a null picture skips even this.
		activity.restartPreview();
		}
	}
}
