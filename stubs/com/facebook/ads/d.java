/*
 * Stand-in for the Audience Network SDK's ad listener (the SDK isn't served).
 */
package com.facebook.ads;

public interface d {
    /** The load failed. */
    void a(a_2 ad, c error);

    /** The ad loaded. */
    void a(a_2 ad);

    /** The ad was clicked. */
    void b(a_2 ad);

    /** The ad was seen. */
    void c(a_2 ad);
}
