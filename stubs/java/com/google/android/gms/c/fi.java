// Stand-in: the base of the certificate table entries of Google Play services, which the first
// commit's entries extend; an entry's data is what its b() gives.
package com.google.android.gms.c;

abstract class fi extends h {
    fi(byte[] data) {
        super(data);
    }

    @Override
    final byte[] a() {
        return b();
    }

    protected abstract byte[] b();
}
