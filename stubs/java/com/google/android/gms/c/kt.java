// Stand-in: a certificate table entry of Google Play services that the first commit's tables name
// but do not hold; shaped like the entries there, its data blank.
package com.google.android.gms.c;

final class kt extends fi {
    kt(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
