package com.sollania.freightcentral;

import android.hardware.Camera;
import android.view.SurfaceHolder;

/**
 * Ties the legacy Camera lifecycle to the preview surface.
 */
class PhotoSurfaceCallback implements SurfaceHolder.Callback {
	final PhotoActivity activity;

	PhotoSurfaceCallback(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceholder, int i, int j, int k) {
		activity.restartPreview();
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		try {
			// If open fails, configuration and preview are skipped.
			activity.camera = Camera.open();
		} catch (RuntimeException runtimeexception) {
			System.err.println(runtimeexception);
			return;
		}
		activity.configureCamera(352);

		try {
			activity.camera.setPreviewDisplay(activity.surfaceHolder);
			activity.camera.startPreview();
		} catch (Exception exception) {
			System.err.println(exception);
			return;
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
		// The preview is stopped before release, and the field is cleared so a later surface opens
		// a fresh camera. A camera that failed to open has nothing to release.
		if (activity.camera == null)
			return;
		activity.camera.stopPreview();
		activity.camera.release();
		activity.camera = null;
	}
}
