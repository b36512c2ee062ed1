/*
 * Receives a captured frame from an ImageReader, copies the bytes of its first plane, writes them
 * to a fixed file and then asks the user whether to send the data. YES hands the same bytes to
 * PhotoSaveClickListener and NO goes to FinishClickListener, and both are given this listener. The
 * file stream and the image are each closed in a finally block, whatever happens.
 */
package com.sollania.freightcentral;

import android.app.AlertDialog;
import android.media.Image;
import android.media.ImageReader;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;

class ImageSaveListener implements ImageReader.OnImageAvailableListener {
	final PhotoCamera2Activity activity;
	/**
	 * The target file, which each saved frame overwrites because the stream opens it without
	 * append.
	 */
	private final File file;
	
	ImageSaveListener(PhotoCamera2Activity activity, File file) {
		this.activity = activity;
		this.file = file;
	}
	
	/**
	 * The question dialog is built only after the write returns. If the write throws, no dialog
	 * appears and the exception goes on to onImageAvailable.
	 */
	private void saveImage(byte[] bytes) throws IOException {
		OutputStream output = null;
		try {
			output = new FileOutputStream(file);
			output.write(bytes);
            AlertDialog.Builder dialog = new AlertDialog.Builder(activity)
                    .setTitle(R.string.txt_title_send_data)
                    .setMessage(R.string.txt_qestion_send_data)
                    .setIcon(android.R.drawable.ic_dialog_email)
                    .setPositiveButton(R.string.txt_YES, new PhotoSaveClickListener(this, bytes))
                    .setNegativeButton(R.string.txt_NO, new FinishClickListener(this));
            dialog.show();
		} finally {
			if (null != output) {
				output.close();
			}
		}
	}	
	
	@Override
	public void onImageAvailable(ImageReader reader) {
		Image image = null;
		try {
			image = reader.acquireLatestImage();
			// Null when an earlier callback already took the newest frame.
			if (image == null)
				return;
			ByteBuffer buffer = image.getPlanes()[0].getBuffer();
			// Only the first plane is copied, into an array sized by the buffer's capacity.
			byte[] bytes = new byte[buffer.capacity()];
			buffer.get(bytes);
			saveImage(bytes);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(activity, e.toString(), Toast.LENGTH_SHORT).show();
		} finally {
			// The image is closed in finally, so the reader can deliver later frames. IO errors
			// are printed and shown, not rethrown.
			if (image != null) {
				image.close();
			}
		}
	}
	
}
