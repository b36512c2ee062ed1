/*
 * Shares one static h array that holds one gx and one gy instance.
 */
package com.google.android.gms.c;

final class gw {
    static final h[] a = {new gx(h.a("")),
            new gy(h.a(""))};
}
