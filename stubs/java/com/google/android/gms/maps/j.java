// Stand-in for Google Maps: the info-window click listener, named as the app's listeners name it.
package com.google.android.gms.maps;

public interface j {
	void a(com.google.android.gms.maps.b.j marker);
}
