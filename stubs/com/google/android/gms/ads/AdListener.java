/*
 * Stand-in for the ads library's ad listener (the library isn't served): no ad service is
 * rebuilt, so nothing here is ever called by a network; c() is the ad-closed callback.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    /** The ad was closed. */
    public void c() {
    }
}
