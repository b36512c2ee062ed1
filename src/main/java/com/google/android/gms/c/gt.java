/*
 * Shares one static h array that holds one gu and one gv instance.
 */
package com.google.android.gms.c;

final class gt {
    static final h[] a = {new gu(h.a("")),
            new gv(h.a(""))};
}
