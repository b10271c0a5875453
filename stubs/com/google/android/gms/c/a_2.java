/*
 * Stand-in for Play services' task completion listener (not served).
 */
package com.google.android.gms.c;

public interface a_2<TResult> {
    void a(b_2<TResult> task);
}
