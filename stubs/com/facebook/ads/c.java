/*
 * Stand-in for the Audience Network SDK's load error (the SDK isn't served).
 */
package com.facebook.ads;

public final class c {
    private final String message;

    public c(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
