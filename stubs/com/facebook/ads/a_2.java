/*
 * Stand-in for the Audience Network SDK's ad type (the SDK isn't served): what its listeners
 * are handed; the banner view and the interstitial are one.
 */
package com.facebook.ads;

public interface a_2 {
}
