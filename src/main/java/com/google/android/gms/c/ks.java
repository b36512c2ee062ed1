/*
 * Holds a static two-element h array built from kt and ku instances.
 */
package com.google.android.gms.c;

final class ks {
    static final h[] a = new h[]{new kt(h.a("")), new ku(h.a(""))};
}
