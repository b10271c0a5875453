/*
 * Stand-in for a Play services value (not served) that its creator k rebuilds.
 */
package com.google.android.gms.b;

public final class j {
    public final String a;

    public j(String a) {
        this.a = a;
    }
}
