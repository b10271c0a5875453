/*
 * Stand-in for the Audience Network SDK's interstitial listener (the SDK isn't served).
 */
package com.facebook.ads;

public interface l extends d {
    /** The interstitial was shown. */
    void d(a_2 ad);

    /** The interstitial was closed. */
    void e(a_2 ad);
}
