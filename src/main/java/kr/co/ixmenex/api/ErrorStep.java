/*
 * Logs an exception from a task's prepare step or call on the handler's thread. Interrupts go
 * through logException, other exceptions go through logError, and it returns null.
 */
package kr.co.ixmenex.api;

import java.io.InterruptedIOException;
import java.util.concurrent.Callable;

final class ErrorStep implements Callable {
    final TaskRunner runner;
    private final Exception error;

    ErrorStep(TaskRunner runner, Exception error) {
        this.runner = runner;
        this.error = error;
    }

    public final Object call() {
        if ((this.error instanceof InterruptedException) || (this.error instanceof InterruptedIOException)) {
            ApiTask.logException(this.error);
        } else {
            ApiTask.logError(this.error);
        }
        return null;
    }
}
