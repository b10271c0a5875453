/*
 * Stand-in for Play services' queued completion listener (not served): runs its listener with
 * the task on its executor.
 */
package com.google.android.gms.c;

import java.util.concurrent.Executor;

final class d<TResult> {
    private final Executor executor;
    private final a_2<TResult> listener;

    d(Executor executor, a_2<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    void a(final b_2<TResult> task) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                listener.a(task);
            }
        });
    }
}
