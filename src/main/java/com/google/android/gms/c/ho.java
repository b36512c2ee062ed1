/*
 * Subclass of fi: its constructor passes the given bytes to super, and b() returns h.a of a string
 * literal.
 */
package com.google.android.gms.c;

final class ho extends fi {
  ho(byte[] raw) {
    super(raw);
  }

  @Override
  protected byte[] b() {
    return h.a("");
  }
}
