/*
 * Runs a step on the handler's thread and passes the outcome back to the waiting worker. Any
 * exception is stored in the shared one-slot array, and the latch is counted down in finally so
 * the waiter is released even when the step fails.
 */
package kr.co.ixmenex.api;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

final class LatchRunnable implements Runnable {
    final TaskRunner runner;
    private final CountDownLatch latch;
    private final Callable callable;
    private final Exception[] ex;

    LatchRunnable(TaskRunner runner, CountDownLatch latch, Callable callable, Exception[] ex) {
        this.runner = runner;
        this.latch = latch;
        this.callable = callable;
        this.ex = ex;
    }

    public final void run() {
        try {
            this.callable.call();
        } catch (Exception e) {
            this.ex[0] = e;
        } finally {
        	this.latch.countDown();
        }
    }
}
