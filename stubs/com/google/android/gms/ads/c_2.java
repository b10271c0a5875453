/*
 * Stand-in for the ads library's ad request and its builder (the library isn't served).
 */
package com.google.android.gms.ads;

public final class c_2 {

    public static final class a_2 {
        public final c_2 a() {
            return new c_2();
        }
    }
}
