/*
 * Stand-in for Play services' listener queue (not served): each queued listener runs once
 * with the task, then is dropped.
 */
package com.google.android.gms.c;

import java.util.ArrayDeque;
import java.util.Queue;

final class g<TResult> {
    private final Queue<d<TResult>> queue = new ArrayDeque<>();

    void a(d<TResult> listener) {
        synchronized (queue) {
            queue.add(listener);
        }
    }

    void a(b_2<TResult> task) {
        while (true) {
            d<TResult> next;
            synchronized (queue) {
                next = queue.poll();
            }
            if (next == null) {
                return;
            }
            next.a(task);
        }
    }
}
