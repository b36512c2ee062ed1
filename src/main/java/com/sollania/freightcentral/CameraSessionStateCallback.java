/*
 * Receives the camera preview session once it is configured, stores it on PhotoCamera2Activity and
 * starts the preview. On failure it only shows a short toast.
 */
package com.sollania.freightcentral;

import android.hardware.camera2.CameraCaptureSession;
import android.widget.Toast;

class CameraSessionStateCallback extends CameraCaptureSession.StateCallback
{
	final PhotoCamera2Activity activity;

	CameraSessionStateCallback(PhotoCamera2Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onConfigured(CameraCaptureSession cameraCaptureSession)
	{
		// A null cameraDevice means no camera is open, so the session is not stored and no preview
		// starts.
		if (activity.cameraDevice == null)
		{
			return;
		}
		activity.captureSession = cameraCaptureSession;
		activity.updatePreview();
	}

	@Override
	public void onConfigureFailed(CameraCaptureSession cameraCaptureSession)
	{
		Toast.makeText(activity, "Configuration change", Toast.LENGTH_SHORT).show();
	}
}
