/*
 * Uploads the saved photo when the user agrees to send it. It reads the file named photoFileName
 * from the activity's external files directory, looks up the shipment for the activity's item and
 * passes the bytes to FreightManager's uploadAttachment.
 */
package com.sollania.freightcentral;

import android.content.DialogInterface;
import android.widget.Toast;

import com.sollania.freightcentral.model.Shipment;

import java.io.File;
import java.io.IOException;

class SendDataYesListener implements DialogInterface.OnClickListener {
	final PhotoPictureCallback pictureCallback;

	SendDataYesListener(PhotoPictureCallback pictureCallback) {
		this.pictureCallback = pictureCallback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		File mediaStorageDir = new File(pictureCallback.activity.getExternalFilesDir(null), pictureCallback.activity.photoFileName);
		try {
			// If reading the file throws IOException, the upload is skipped and the error is shown.
			byte[] data = PhotoActivity.readFileBytes(mediaStorageDir);
			// The shipment is found by the item's order index. Its freight id and the file name go
			// with the bytes and the static appContext into uploadAttachment.
			Shipment order = FreightManager.getInstance().getOrder(pictureCallback.activity.item.getOrderIndex());
            FreightManager.getInstance().uploadAttachment(PhotoActivity.appContext, order.getFreightId(), data, pictureCallback.activity.photoFileName, false);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(pictureCallback.activity, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}
}
