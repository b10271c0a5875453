/*
 * Stand-in for a Play services value (not served) that its creator f rebuilds.
 */
package com.google.android.gms.b;

public final class e {
    public final String a;

    public e(String a) {
        this.a = a;
    }
}
