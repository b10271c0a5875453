/*
 * Stand-in for the ads library's class marker annotation (the library isn't served).
 */
package com.google.android.gms.internal;

public @interface ari {
}
