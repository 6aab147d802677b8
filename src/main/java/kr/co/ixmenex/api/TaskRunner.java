/*
 * Runs an ApiTask across two threads. The task's call runs on the executor thread, while the
 * prepare, result, error and finish steps are posted to a Handler, and the worker blocks until
 * each one finishes. The order is prepare, call, then SuccessStep with the result; an exception
 * instead goes to ErrorStep or ThrowableStep, and FinishStep always runs last.
 */
package kr.co.ixmenex.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public final class TaskRunner implements Callable {
    protected ApiTask task;
    protected Handler handler;

    public TaskRunner(ApiTask task) {
        this.task = task;
        // Uses the task's handler when it has one, otherwise a handler bound to the main thread,
        // so steps run there by default.
        if (task.handler != null)
            this.handler = task.handler;
        else
            this.handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Posts the work and blocks on a latch with a count of one until LatchRunnable has run it. Any
     * exception it recorded is rethrown unchanged through sneakyRethrow, checked exceptions
     * included. This must not be called on the handler's own thread, because the posted work could
     * then never run and the wait would never end.
     */
    private void postAndWait(Callable work) {
        try {
            final CountDownLatch latch = new CountDownLatch(1);
            final Exception[] ex = new Exception[1];
            handler.post(new LatchRunnable(this, latch, work, ex));
            latch.await();
            if (ex[0] != null) {
                throw ex[0];
            }
        } catch (Throwable th) {
            throw sneakyRethrow(th);
        }
    }

    private Void runTask() {
        Map params;
        try {
            try {
                postAndWait(new PrepareStep(this));
                // call runs on the current worker thread, not on the handler's thread.
                params = (Map) task.call();

                postAndWait(new SuccessStep(this, params));
                return null;
            } catch (Exception e) {
                try {
                    // The caller's stack from notifyDone is appended below the exception's own
                    // frames so that the log shows both.
                    if (task.callerStackTrace != null) {
                        ArrayList<StackTraceElement> combindStackTrace = new ArrayList<StackTraceElement>(Arrays.asList(e.getStackTrace()));
                        combindStackTrace.addAll(Arrays.asList(task.callerStackTrace));
                        StackTraceElement[] stackElements = new StackTraceElement[combindStackTrace.size()];
                        e.setStackTrace(combindStackTrace.toArray(stackElements));
                    }
                    postAndWait(new ErrorStep(this, e));
                    return null;
                } catch (Exception ee) {
                    return null;
                }
            } catch (Throwable th) {
                try {
                    if (task.callerStackTrace != null) {
                        ArrayList<StackTraceElement> combindStackTrace2 = new ArrayList<StackTraceElement>(Arrays.asList(th.getStackTrace()));
                        combindStackTrace2.addAll(Arrays.asList(task.callerStackTrace));
                        StackTraceElement[] stackElements2 = new StackTraceElement[combindStackTrace2.size()];
                        th.setStackTrace(combindStackTrace2.toArray(stackElements2));
                    }
                    postAndWait(new ThrowableStep(this, th));
                    return null;
                } catch (Exception ee2) {
                    return null;
                }
            }
        } finally {
            // Runs on every path, including when the error step itself failed. If this post
            // throws, the exception leaves call and the FutureTask holds it.
            notifyDone();
        }
    }

    private void notifyDone() {
        postAndWait(new FinishStep(this));
    }

    @Override
    public final Object call() {
        return runTask();
    }

    /**
     * Throws the throwable under an inferred unchecked type, so checked exceptions pass through
     * without being declared. It never returns normally.
     */
    private static <T extends Throwable> RuntimeException sneakyRethrow(Throwable th) throws T {
        throw (T) th;
    }
}
