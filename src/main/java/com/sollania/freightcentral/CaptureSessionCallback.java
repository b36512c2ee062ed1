/*
 * Fires one capture on a newly configured session, using the request builder and capture callback
 * given at construction. Results are delivered on the activity's background handler, and a failed
 * configuration is ignored.
 */
package com.sollania.freightcentral;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

class CaptureSessionCallback extends CameraCaptureSession.StateCallback
{
	final PhotoCamera2Activity activity;
	private final CaptureRequest.Builder requestBuilder;
	private final CameraCaptureSession.CaptureCallback captureCallback;

	CaptureSessionCallback(PhotoCamera2Activity activity, CaptureRequest.Builder requestBuilder, CameraCaptureSession.CaptureCallback captureCallback)
	{
		this.activity = activity;
		this.requestBuilder = requestBuilder;
		this.captureCallback = captureCallback;
	}

	@Override
	public void onConfigured(CameraCaptureSession cameraCaptureSession)
	{
		try
		{
			// build() runs only here, so changes made to the builder before configuration finishes
			// are part of the request. A CameraAccessException is printed and no capture happens.
			cameraCaptureSession.capture(requestBuilder.build(), captureCallback, activity.backgroundHandler);
		}
		catch (CameraAccessException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void onConfigureFailed(CameraCaptureSession cameraCaptureSession)
	{
	}
}
