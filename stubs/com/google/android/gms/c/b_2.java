/*
 * Stand-in for Play services' task (not served): what the task h extends.
 */
package com.google.android.gms.c;

import java.util.concurrent.Executor;

public abstract class b_2<TResult> {

    /** Adds a completion listener; returns this task. */
    public abstract b_2<TResult> a(Executor executor, a_2<TResult> listener);

    /** Whether the task completed successfully. */
    public abstract boolean a();

    /** The failure, or null. */
    public abstract Exception b();
}
