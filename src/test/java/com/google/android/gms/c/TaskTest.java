/*
 * Checks the completion rules of h without threads, as the assertions expect them. The first
 * result or exception completes the task; a() then tells success and b() gives the stored
 * exception or null. Completing again through a(...) throws IllegalStateException, while
 * b(exception) returns false and changes nothing. Listeners added before completion wait for it,
 * and each runs once through its executor.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;

public class TaskTest {

    @Test
    public void resultOrExceptionCompletesTheTaskOnce() {
        h<String> ok = new h<>();
        ok.a("done");
        assertTrue(ok.a());
        assertNull(ok.b());
        // A second result is refused with this exact message.
        assertEquals("Task is already complete", assertThrows(IllegalStateException.class, () -> ok.a("again")).getMessage());
        // b(exception) on a task that is already complete returns false instead of throwing, and
        // a() stays true.
        assertFalse(ok.b(new Exception("late")));
        assertTrue(ok.a());

        h<String> failed = new h<>();
        Exception cause = new Exception("failed");
        assertTrue(failed.b(cause));
        assertFalse(failed.a());
        assertSame(cause, failed.b());
        assertThrows(IllegalStateException.class, () -> failed.a(new Exception("again")));
    }

    @Test
    public void listenersRunOnceThroughTheirExecutorBeforeOrAfterCompletion() {
        List<String> calls = new ArrayList<>();
        Executor executor = command -> {
            calls.add("executor");
            command.run();
        };
        h<String> task = new h<>();
        // Adding a listener returns the same task, so calls can be chained.
        assertSame(task, task.a(executor, t -> calls.add("before " + t.a())));
        assertTrue(calls.isEmpty());
        task.a(new IllegalArgumentException());
        task.a(executor, t -> calls.add("after " + t.b().getClass().getSimpleName()));
        // The first listener waits until the exception completes the task, then sees a() as false.
        // The second runs at once because the task is already done. Each passes through the
        // executor, which logs before running it.
        assertEquals(List.of("executor", "before false", "executor", "after IllegalArgumentException"), calls);
    }
}
