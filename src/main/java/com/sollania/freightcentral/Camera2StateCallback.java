package com.sollania.freightcentral;

import android.hardware.camera2.CameraDevice;
import android.util.Log;

class Camera2StateCallback extends CameraDevice.StateCallback {
	final PhotoCamera2Activity activity;
	
	Camera2StateCallback(PhotoCamera2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onOpened(CameraDevice camera) {
		Log.e("PhotoCamera2Activity", "onOpened");
		// The device must be stored before createCameraPreview, which uses it.
		activity.cameraDevice = camera;
		activity.createCameraPreview();
	}
	@Override
	public void onDisconnected(CameraDevice camera) {
		// The device given is closed, even before onOpened stored it; the stored reference stays,
		// unlike onError, which also clears it.
		camera.close();
	}
	@Override
	public void onError(CameraDevice camera, int error) {
		camera.close();
		activity.cameraDevice = null;
	}
}
