/*
 * Holds one outcome, either a result or an exception, behind lock a, with c marking that an
 * outcome was set. The setters store it under the lock and then, after leaving it, call b.a(this).
 * A listener added through a(Executor, ...) is passed with its executor to a new d and handed to
 * b, and d() then repeats b.a(this) if an outcome already exists.
 */
package com.google.android.gms.c;

import com.google.android.gms.common.internal.z;

import java.util.concurrent.Executor;

final class h<TResult> extends b_2<TResult> {

    private final Object a = new Object();
    private final g<TResult> b = new g<>();
    private boolean c;
    private TResult d;
    private Exception e;

    private final void c() {
        z.a(!this.c, "Task is already complete");
    }

    private final void d() {
        synchronized (this.a) {
            if (!this.c) {
                return;
            }
        }
        this.b.a(this);
    }

    @Override
    public final b_2<TResult> a(Executor executor, a_2<TResult> onCompleteListener) {
        this.b.a(new d(executor, onCompleteListener));
        d();
        return this;
    }

    @Override
    public final boolean a() {
        synchronized (this.a) {
            // Success means complete with no exception, so a null result still counts as success.
            return this.c && this.e == null;
        }
    }

    public final void a(TResult result) {
        synchronized (this.a) {
            c();
            this.c = true;
            this.d = result;
        }
        this.b.a(this);
    }

    public final void a(Exception exc) {
        z.a(exc, "Exception must not be null");
        synchronized (this.a) {
            c();
            this.c = true;
            this.e = exc;
        }
        this.b.a(this);
    }

    @Override
    public final Exception b() {
        synchronized (this.a) {
            return this.e;
        }
    }

    /**
     * Unlike a(Exception), a second completion here returns false instead of reaching z.a, and the
     * first outcome stays in place.
     */
    public final boolean b(Exception exc) {
        z.a(exc, "Exception must not be null");
        synchronized (this.a) {
            if (this.c) {
                return false;
            }
            this.c = true;
            this.e = exc;
        }
        this.b.a(this);
        return true;
    }
}
