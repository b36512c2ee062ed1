/*
 * Runs both camera screens against Robolectric's camera shadows and Portal. The camera2 screen
 * opens on one 1280x960 camera, a frame is posted to the ImageReader's surface, and the JpegImage
 * shadow makes that image carry the JPEG array, so saved and uploaded files can be compared byte
 * for byte. No in the send dialog finishes the screen, and Yes uploads to the entry's freight
 * under UNKNOWN. One test calls callbacks in states they must tolerate. The last test drives
 * PhotoActivity, the path below API 21, by wiring its camera and picture callback by hand.
 */
package com.sollania.freightcentral;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.media.Image;
import android.os.Environment;
import android.os.Looper;
import android.util.Size;
import android.view.Surface;
import android.view.TextureView;
import android.view.ViewGroup;

import com.sollania.freightcentral.model.ShipmentMarker;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowImageReader;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhotoCamera2ActivityTest.JpegImage.class)
public class PhotoCamera2ActivityTest {
	/**
	 * Fixed bytes that every shadowed image returns, so the files written from it are compared
	 * against this array.
	 */
	static final byte[] JPEG = {(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};

	/** An image from the reader carries the JPEG that the camera delivered. */
	@Implements(className = "android.media.ImageReader$SurfaceImage", isInAndroidSdk = false)
	public static class JpegImage extends ShadowImageReader.ShadowSurfaceImage {
		@Implementation
		protected Image.Plane[] getPlanes() {
			// A single plane whose buffer is the whole array. The strides are 0 because a JPEG
			// plane has no pixel layout.
			return new Image.Plane[] {new Image.Plane() {
				public int getRowStride() {
					return 0;
				}

				public int getPixelStride() {
					return 0;
				}

				public ByteBuffer getBuffer() {
					// Wrapped again on each call, so every read starts at position 0.
					return ByteBuffer.wrap(JPEG);
				}
			}};
		}
	}

	@Rule
	public Portal portal = new Portal();

	private <T extends android.app.Activity> T open(Class<T> screen) {
		MainActivity main = portal.start();
		// Entry 1 belongs to FR-1002, the freight named in the upload path.
		ShipmentMarker todo = (ShipmentMarker) FreightManager.getInstance().getEntries().get(1);
		return Robolectric.buildActivity(screen, new Intent(main, screen).putExtra("Item", todo)).setup().get();
	}

	/** Opens the camera screen on one camera and takes a photo; returns the send dialog. */
	private AlertDialog capture(PhotoCamera2Activity photo) {
		TextureView texture = (TextureView) photo.findViewById(R.id.texture);
		SurfaceTexture surface = new SurfaceTexture(0);
		texture.setSurfaceTexture(surface);
		// Robolectric never draws the view, so the availability callback is invoked directly.
		texture.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, 640, 480);
		// A non-null captureSession shows that the camera opened and that the preview callbacks
		// ran on the background thread.
		Portal.waitFor("preview session", () -> photo.captureSession != null);

		photo.findViewById(R.id.btnTakePicture).performClick();
		Surface target = photo.imageReader.getSurface();
		// Posting a canvas to the reader's surface produces the frame that triggers
		// onImageAvailable.
		Canvas frame = target.lockCanvas(null);
		target.unlockCanvasAndPost(frame);
		// A ProgressDialog is also an AlertDialog, so it is excluded in order to wait for the send
		// question itself.
		Portal.waitFor("send dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
		    && !(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	private PhotoCamera2Activity openWithCamera() {
		CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
		shadowOf(characteristics).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP,
		    StreamConfigurationMapBuilder.newBuilder().addOutputSize(0x21, new Size(1280, 960)).build());
		Context app = org.robolectric.RuntimeEnvironment.getApplication();
		shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", characteristics);
		return open(PhotoCamera2Activity.class);
	}

	@Test
	public void aCapturedJpegIsSavedAndNoClosesTheScreen() throws Exception {
		PhotoCamera2Activity photo = openWithCamera();
		AlertDialog send = capture(photo);

		File[] saved = photo.getExternalFilesDir(null).listFiles();
		assertEquals(1, saved.length);
		// The pattern follows the capture's file-name format, down to the second.
		assertTrue(saved[0].getName().matches("img-\\d{4}-\\d\\d-\\d\\d-\\d\\d\\.\\d\\d\\.\\d\\d\\.jpg"));
		assertArrayEquals(JPEG, Files.readAllBytes(saved[0].toPath()));

		send.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(photo.isFinishing());
	}

	@Test
	public void yesUploadsThePhotoToTheEntrysFreightAndCloses() throws Exception {
		PhotoCamera2Activity photo = openWithCamera();
		capture(photo).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Portal.waitFor("photo sent", photo::isFinishing);

		// Photos are stored under UNKNOWN for the entry's freight.
		File[] sent = new File(portal.attachments, "FR-1002/UNKNOWN").listFiles();
		assertEquals(1, sent.length);
		assertArrayEquals(JPEG, Files.readAllBytes(sent[0].toPath()));
	}

	@Test
	public void callbacksWithNoNewFrameOrNoOpenedCameraDoNotCrash() {
		PhotoCamera2Activity photo = openWithCamera();
		capture(photo);
		// A second callback finds the frame already taken.
		File again = new File(photo.getExternalFilesDir(null), "again.jpg");
		// maxImages is 1 and the frame has already been acquired, so a second listener finds no
		// image and writes nothing.
		new ImageSaveListener(photo, again).onImageAvailable(photo.imageReader);
		assertFalse(again.exists());

		// The camera fails or goes away before onOpened stored it.
		CameraDevice device = photo.cameraDevice;
		// The callbacks must cope with a null cameraDevice and leave it null.
		photo.cameraDevice = null;
		new Camera2StateCallback(photo).onDisconnected(device);
		new Camera2StateCallback(photo).onError(device, CameraDevice.StateCallback.ERROR_CAMERA_IN_USE);
		assertNull(photo.cameraDevice);

		// Below API 21: the legacy camera could not be opened when the surface came up.
		PhotoActivity legacy = Robolectric.buildActivity(PhotoActivity.class,
		    new Intent(photo, PhotoActivity.class).putExtra("Item", photo.item)).setup().get();
		// surfaceDestroyed with no legacy camera open leaves camera null without failing.
		new PhotoSurfaceCallback(legacy).surfaceDestroyed(legacy.surfaceHolder);
		assertNull(legacy.camera);
	}

	@Test
	public void beforeApi21ThePictureCallbackWritesTheOpenFileAndYesUploadsIt() throws Exception {
		// Marks external storage as mounted before PhotoActivity saves its picture.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		PhotoActivity photo = open(PhotoActivity.class);
		// Below API 21 onCreate wires these; the legacy camera shadow delivers an empty picture.
		photo.camera = Camera.open();
		photo.pictureCallback = new PhotoPictureCallback(photo);
		ViewGroup frame = (ViewGroup) photo.findViewById(R.id.surfaceView1).getParent();
		// Child 1 of the surface view's parent is the capture control.
		frame.getChildAt(1).performClick();
		// photoFileName is set by the capture, so it is read only after the click.
		File written = new File(photo.getExternalFilesDir(null), photo.photoFileName);
		assertTrue(written.exists());

		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Portal.waitFor("photo sent", photo::isFinishing);
		assertTrue(new File(portal.attachments, "FR-1002/UNKNOWN/" + photo.photoFileName).exists());
	}
}
