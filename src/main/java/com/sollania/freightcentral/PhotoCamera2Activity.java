/*
 * Runs a camera2 capture in stages spread over helper callbacks, each built with this activity so
 * it can read and set the package-level fields. The texture listener starts the chain, and
 * Camera2StateCallback opens the preview through createCameraPreview. The session callback then
 * leaves captureSession set for updatePreview's repeating request. A button click runs
 * capturePhoto, which opens a second session on a one-image ImageReader, and ImageSaveListener
 * writes the frame to the file chosen there. Camera callbacks run on the background thread, which
 * onCreate starts and onDestroy quits, and the close broadcast finishes the screen.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.ImageReader;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.Window;
import android.view.WindowManager;

import com.sollania.freightcentral.model.ShipmentMarker;
import com.sollania.freightcentral.secure.SettingsStore;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

/**
 * Full-screen camera for API 21 and up, the camera2 twin of PhotoActivity: a preview, and a
 * button that captures a JPEG at the size chosen in the settings, saves it under the app's
 * external files directory and offers to send it.
 */
@TargetApi(21)
public class PhotoCamera2Activity extends Activity {
	/**
	 * Stays null until the camera opens, so capturePhoto returns early and onDestroy skips closing
	 * while it is null.
	 */
	CameraDevice			cameraDevice;
	/**
	 * The preview session that updatePreview repeats on. capturePhoto opens a new session on the
	 * same device, and creating a session closes the one before it.
	 */
	CameraCaptureSession		captureSession;
	CaptureRequest.Builder		previewRequestBuilder;
	/**
	 * Held here so that the reader lives until its image arrives.
	 */
	ImageReader			imageReader;
	/**
	 * Bound to backgroundThread's looper, so camera open, session and repeating-request callbacks
	 * run there and not on the UI thread.
	 */
	Handler				backgroundHandler;
	HandlerThread			backgroundThread;
	TextureView			textureView;
	/**
	 * Filled in onCreate from the "Item" extra and rebuilt there as a new instance through
	 * ShipmentMarker's CREATOR.
	 */
	ShipmentMarker			item = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy. The two calls must stay paired,
	 * because unregistering a receiver that was never registered throws.
	 */
	BroadcastReceiver		closeReceiver = new CloseReceiver(this);

	/**
	 * Static, so it refers to the most recently created instance of this screen until another one
	 * replaces it.
	 */
	static Context			appContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		PhotoCamera2Activity.appContext = this;
		setContentView(R.layout.activity_photo_camera2);

		// Any component that sends this action finishes this screen through CloseReceiver.
		IntentFilter iFilter = new IntentFilter("com.sollania.freightcentral.msg_activity_close");
		registerReceiver(closeReceiver, iFilter);

		item = (ShipmentMarker) getIntent().getExtras().getParcelable("Item");

		textureView = (TextureView) findViewById(R.id.texture);
		// The camera chain starts from this listener once the texture is available. Until then
		// cameraDevice is null and a capture click does nothing.
		textureView.setSurfaceTextureListener(new CameraTextureListener(this));
		findViewById(R.id.btnTakePicture).setOnClickListener(new CapturePhotoClickListener(this));

		// The thread must be started before getLooper is called. The handler then queues camera
		// work on that thread.
		backgroundThread = new HandlerThread("CameraBackground");
		backgroundThread.start();
		backgroundHandler = new Handler(backgroundThread.getLooper());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
		if (cameraDevice != null)
			cameraDevice.close();
		// quitSafely lets messages already due run before the looper stops, and callbacks posted
		// later are dropped.
		backgroundThread.quitSafely();
	}

	/**
	 * Opens the first camera; Camera2StateCallback starts the preview once it is open.
	 */
	@SuppressLint("MissingPermission")
	void openCamera() {
		CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		try {
			// Takes the first id the manager lists. The state callback is delivered on
			// backgroundHandler.
			manager.openCamera(manager.getCameraIdList()[0], new Camera2StateCallback(this), backgroundHandler);
		}
		catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	void createCameraPreview() {
		try {
			// Depends on the texture already being available. The Surface built from it is the
			// only output of the preview session.
			SurfaceTexture texture = textureView.getSurfaceTexture();
			Surface surface = new Surface(texture);
			previewRequestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
			previewRequestBuilder.addTarget(surface);
			// CameraSessionStateCallback receives the configured session. This builder must be set
			// before that callback reaches updatePreview.
			cameraDevice.createCaptureSession(Arrays.asList(surface), new CameraSessionStateCallback(this), backgroundHandler);
		}
		catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	void updatePreview() {
		// CONTROL_MODE_AUTO lets the device run its own exposure, focus and white-balance routines
		// for each frame.
		previewRequestBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);
		try {
			// Repeats the same request until the session is replaced or closed. No capture
			// callback is passed, so per-frame results are ignored.
			captureSession.setRepeatingRequest(previewRequestBuilder.build(), null, backgroundHandler);
		}
		catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Captures one JPEG at the settings' size: SettingsStore's picture-size index picks one of the
	 * first camera's JPEG output sizes as NewSettingsActivity lists them, -1 or an index past them
	 * means the first.
	 */
	@SuppressLint("SimpleDateFormat")
	void capturePhoto() {
		if (cameraDevice == null)
			return;
		try {
			CameraManager manager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			CameraCharacteristics characteristics = manager.getCameraCharacteristics(cameraDevice.getId());
			Size[] sizes = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
			                              .getOutputSizes(ImageFormat.JPEG);
			int pictureSizeIndex = SettingsStore.getInstance(this).getPictureSizeIndex();
			// Example with sizes [1280x960, 640x480]: index 1 gives 640x480, while index 2 or -1
			// fails the range test and gives sizes[0], which is 1280x960.
			Size size = sizes[pictureSizeIndex > -1 && pictureSizeIndex < sizes.length ? pictureSizeIndex : 0];

			// maxImages is 1, so the reader holds only one frame, and a second acquire after it
			// has been taken finds nothing new.
			imageReader = ImageReader.newInstance(size.getWidth(), size.getHeight(), ImageFormat.JPEG, 1);
			CaptureRequest.Builder captureBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
			captureBuilder.addTarget(imageReader.getSurface());
			captureBuilder.set(CaptureRequest.CONTROL_MODE, CaptureRequest.CONTROL_MODE_AUTO);

			// Uses the local time to the second, so two captures within the same second map to the
			// same path.
			String photoFileName = "img-" + new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss").format(new Date()) + ".jpg";
			File file = new File(getExternalFilesDir(null), photoFileName);
			// Delivered on this (UI) thread, since the listener shows the send dialog.
			imageReader.setOnImageAvailableListener(new ImageSaveListener(this, file), null);

			// The still session targets only the reader's surface, so the preview gets no more
			// frames. Its callbacks run on backgroundHandler, while the image arrives on the UI
			// thread.
			cameraDevice.createCaptureSession(Arrays.asList(imageReader.getSurface()),
			    new CaptureSessionCallback(this, captureBuilder, null), backgroundHandler);
		}
		catch (CameraAccessException e) {
			e.printStackTrace();
		}
	}
}
