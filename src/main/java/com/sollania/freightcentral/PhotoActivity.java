/*
 * Full-screen photo capture for one shipment marker using the older Camera API. On versions below
 * Lollipop, onCreate attaches PhotoSurfaceCallback to the preview surface and creates
 * PhotoPictureCallback. takePhoto opens a timestamped JPEG file in the app's external files
 * directory, keeps the stream and name in fields, then requests a picture with pictureCallback.
 * configureCamera chooses a preview size and applies the picture-size index saved by the settings
 * screen, and restartPreview rebinds the preview. A close receiver lives from onCreate to
 * onDestroy.
 */
package com.sollania.freightcentral;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.sollania.freightcentral.model.ShipmentMarker;
import com.sollania.freightcentral.secure.SettingsStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PhotoActivity extends Activity {
	SurfaceView			surfaceView;
	SurfaceHolder		surfaceHolder;
	Camera		camera;
	Camera.PictureCallback	pictureCallback;
	FileOutputStream	outputStream;
	String			photoFileName	= "";
	ShipmentMarker		item = null;

	BroadcastReceiver	closeReceiver = new CloseReceiver(this);

	private SurfaceHolder.Callback	surfaceCallback	= new PhotoSurfaceCallback(this);

	static Context			appContext;

	/**
	 * Reads the whole file into memory. A length of 2^31 bytes or more does not survive the int
	 * cast (for example, 3000000000 becomes negative), so an IOException is thrown. finally closes
	 * the file on every path.
	 */
	public static byte[] readFileBytes(File file) throws IOException {
		RandomAccessFile f = new RandomAccessFile(file, "r");
		try {
			long longlength = f.length();
			int length = (int) longlength;
			if (length != longlength)
			    throw new IOException("File size >= 2 GB");
			byte[] data = new byte[length];
			f.readFully(data);
			return data;
		}
		finally {
			f.close();
		}
	}

	@SuppressLint("SimpleDateFormat")
	private void takePhoto() {
		try {
			// Needs external storage mounted read-write, not just readable.
			if (isStorageAvailable() == false)
			    throw new Exception("Storage Error !!!");

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss");
			Date now = new Date();
			// Two photos taken in the same second share a name, and FileOutputStream truncates the
			// earlier file.
			photoFileName = "img-" + sdf.format(now) + ".jpg";

			File file = new File(getExternalFilesDir(null), photoFileName);
			outputStream = new FileOutputStream(file);
			// No shutter or raw callbacks are passed, so only the JPEG data reaches
			// pictureCallback, and it arrives asynchronously.
			camera.takePicture(null, null, pictureCallback);
		}
		catch (Exception e) {
			// Any failure, including the storage check, only shows its text in a toast.
			Toast.makeText(PhotoActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
		}
	}

	public void restartPreview() {
		// Without a surface there is nothing to preview onto. Failures to stop or restart the
		// preview are ignored.
		if (surfaceHolder.getSurface() == null)
		    return; // preview surface does not exist

		try {
			camera.stopPreview();
		}
		catch (Exception e) {
			// ignore: tried to stop a non-existent preview
		}

		// start preview with new settings
		try {
			camera.setPreviewDisplay(surfaceHolder);
			camera.startPreview();
		}
		catch (Exception e) {

		}
	}

	/**
	 * A preview size is chosen only by exact width: widthBackground 1283 matches a 1280-wide size.
	 * With no match, or with one supported size, the first entry is used.
	 */
	public void configureCamera(int widthBackground) {
		// configure preview
		SettingsStore store = SettingsStore.getInstance(this);
		boolean founded = true;

		Camera.Parameters parameters = camera.getParameters();
		List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

		if (sizes.size() == 1) {
			Camera.Size size = sizes.get(0);
			parameters.setPreviewSize(size.width, size.height);
		}
		else {
			founded = false;
			for (int i = 0; (i < sizes.size()) && (!founded); i++) {
				Camera.Size size = sizes.get(i);
				if (size.width == (widthBackground - 3)) {
					parameters.setPreviewSize(size.width, size.height);
					founded = true;
				}
			}
			if (!founded) {
				Camera.Size size = sizes.get(0);
				parameters.setPreviewSize(size.width, size.height);
			}

		}

		// apply the picture size chosen in the settings
		if (store.getPictureSizeIndex() > -1) {
			List sizeList = parameters.getSupportedPictureSizes();
			Camera.Size size = store.getPictureSizeIndex() < sizeList.size() ? (Camera.Size) sizeList.get(store.getPictureSizeIndex()) : null;
			if (size != null) {
				parameters.setPictureSize(size.width, size.height);
			}
		}

		// All preview and picture changes are applied in this one call.
		camera.setParameters(parameters);
	}

	boolean isStorageAvailable() {
		boolean readable = false;
		boolean writeable = false;
		String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			readable = writeable = true;
		}
		else if (Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
			readable = true;
			writeable = false;
		}
		else {
			readable = writeable = false;
		}
		// Only MEDIA_MOUNTED gives true. In the read-only state writeable is false, so the result
		// is false.
		return readable & writeable;
	}

	public void onClickPhoto(View view) {
		// Does nothing while camera is null.
		if (camera != null)
		    takePhoto();
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		                     WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Keeps this activity in a static field.
		PhotoActivity.appContext = this;
		setContentView(R.layout.activity_photo);

		IntentFilter iFilter = new IntentFilter("com.sollania.freightcentral.msg_activity_close");
		registerReceiver(closeReceiver, iFilter);

		Bundle extras = getIntent().getExtras();
		item = (ShipmentMarker) extras.getParcelable("Item");

		surfaceView = (SurfaceView) findViewById(R.id.surfaceView1);
		surfaceHolder = surfaceView.getHolder();
		// Only below Lollipop are the surface callback and pictureCallback set up here. On later
		// versions both stay unset in this method.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			surfaceHolder.addCallback(surfaceCallback);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			pictureCallback = new PhotoPictureCallback(this);
		}

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returns true without inflating any items.
		return true;
	}

	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(closeReceiver);
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

}
