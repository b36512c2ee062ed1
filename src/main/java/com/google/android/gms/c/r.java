package com.google.android.gms.c;

final class r extends fi {
    r(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return h.a("");
    }
}
