/*
 * Holds a static two-element h array built from kl and km instances.
 */
package com.google.android.gms.c;

final class kk {
    static final h[] a = new h[]{new kl(h.a("")), new km(h.a(""))};
}
