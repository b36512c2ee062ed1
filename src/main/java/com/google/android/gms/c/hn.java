/*
 * Subclass of fi: its constructor passes the given bytes to super, and b() returns h.a of a string
 * literal.
 */
package com.google.android.gms.c;

final class hn extends fi {
  hn(byte[] raw) {
    super(raw);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
