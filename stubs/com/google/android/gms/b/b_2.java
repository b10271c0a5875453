/*
 * Stand-in for a Play services value (not served) that its creator l rebuilds.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.data.DataHolder;

public final class b_2 {
    public final String a;
    public final DataHolder b;

    public b_2(String a, DataHolder b) {
        this.a = a;
        this.b = b;
    }
}
