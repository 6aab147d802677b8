/*
 * Base class for background API calls. Subclasses do their network work in call and may override
 * prepareRequest, onSuccess and onFailure, which TaskRunner runs on the handler's thread around
 * call. runTask wraps the task for an executor, and notifyDone records the caller's stack and
 * submits the task to the shared pool.
 */
package kr.co.ixmenex.api;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

public abstract class ApiTask implements Callable {

    /**
     * Shared by every ApiTask, so at most 25 tasks run at once.
     */
    protected static final Executor threadPool = Executors.newFixedThreadPool(25);

    protected Executor executor;
    protected FutureTask future;
    /**
     * If this is set before runTask, TaskRunner posts the steps to it; if it is null, the main
     * looper is used.
     */
    protected Handler handler;
    /**
     * TaskRunner appends this to a failure's stack trace so that logs also show where notifyDone
     * was called.
     */
    protected StackTraceElement[] callerStackTrace;

    public ApiTask() {
        this.executor = threadPool;
    }

    protected static void logException(Exception e) {
        logThrowable(e);
    }

    protected static void logError(Exception e) {
        logThrowable(e);
    }

    protected static void logThrowable(Throwable e) {
        Log.e("adlatte", "Throwable caught during background processing", e);
    }

    protected void onSuccess(Map params) {}

    protected void onFailure(Map params) {}

    protected static void onFinish() {}

    protected void prepareRequest() throws PackageManager.NameNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
    }

    /**
     * Creates a new FutureTask on each call and keeps the latest one in future. The task is not
     * started here.
     */
    public final FutureTask runTask() {
        future = new FutureTask<TaskRunner>(new TaskRunner(this));
        return future;
    }

    public final void notifyDone() {
    	callerStackTrace = Thread.currentThread().getStackTrace();
        executor.execute(runTask());
    }

}
