// Stand-in: the argument check of Google Play services that the certificate tables call.
package com.google.android.gms.c.a;

public final class t {
    private t() {
    }

    public static void b(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }
}
