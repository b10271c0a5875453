/*
 * Stand-in for the Audience Network SDK's banner sizes (the SDK isn't served): a height in dp.
 */
package com.facebook.ads;

public final class f {
    public static final f c = new f(50);

    private final int heightDp;

    private f(int heightDp) {
        this.heightDp = heightDp;
    }
}
