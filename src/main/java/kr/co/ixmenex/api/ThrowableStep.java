/*
 * Logs a throwable that is not an Exception, raised during a task run, on the handler's thread
 * through ApiTask.logThrowable, and returns null.
 */
package kr.co.ixmenex.api;

import java.util.concurrent.Callable;

final class ThrowableStep implements Callable {
    final TaskRunner runner;
    private final Throwable throwable;

    ThrowableStep(TaskRunner runner, Throwable throwable) {
        this.runner = runner;
        this.throwable = throwable;
    }

    public final Object call() {
        ApiTask.logThrowable(this.throwable);
        return null;
    }
}
