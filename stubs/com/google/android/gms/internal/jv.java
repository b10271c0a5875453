/*
 * Stand-in for the ads library's logger (the library isn't served): errors go to the log.
 */
package com.google.android.gms.internal;

import android.util.Log;

public final class jv {
    public static void b(String message, Throwable throwable) {
        Log.e("Ads", message, throwable);
    }
}
