// Stand-in for Google Maps: the info-window adapter, named as the app's listeners name it.
package com.google.android.gms.maps;

import android.view.View;

public interface h {
	/** The whole window for the marker, or null for the default frame around b's contents. */
	View a(com.google.android.gms.maps.b.j marker);

	/** The window's contents, or null for the marker's title. */
	View b(com.google.android.gms.maps.b.j marker);
}
