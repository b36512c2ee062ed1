/*
 * Holds a static four-element h array, one instance each of kd, ke, kf, kg.
 */
package com.google.android.gms.c;

final class kc {
    static final h[] a = new h[]{new kd(h.a("")), new ke(h.a("")), new kf(h.a("")), new kg(h.a(""))};
}
