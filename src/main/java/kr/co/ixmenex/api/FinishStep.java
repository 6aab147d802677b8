/*
 * Last step of every run, posted by TaskRunner after both success and failure; it calls
 * ApiTask.onFinish.
 */
package kr.co.ixmenex.api;

import java.util.concurrent.Callable;

final class FinishStep implements Callable {
    final TaskRunner runner;

    FinishStep(TaskRunner runner) {
        this.runner = runner;
    }

    public final Object call() {
        ApiTask.onFinish();
        return null;
    }
}
