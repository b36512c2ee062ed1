// Stand-in for Google Maps: the camera-change listener, named as the app's listeners name it.
package com.google.android.gms.maps;

public interface i {
	void a(com.google.android.gms.maps.b.c cameraPosition);
}
