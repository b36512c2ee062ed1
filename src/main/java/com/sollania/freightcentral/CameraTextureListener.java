/*
 * Opens the camera through the activity once the preview TextureView's surface exists. Size
 * changes and frame updates do nothing, and returning false on destruction means, under the
 * TextureView contract, the view does not release the surface texture itself.
 */
package com.sollania.freightcentral;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

class CameraTextureListener implements TextureView.SurfaceTextureListener {
	final PhotoCamera2Activity activity;
	
	CameraTextureListener(PhotoCamera2Activity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		activity.openCamera();			
	}
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, 
			int width, int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}
	
}
