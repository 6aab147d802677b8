/*
 * Runs the task's prepareRequest on the handler's thread before the task's call runs on the
 * worker. LatchRunnable stores any exception it throws, and TaskRunner.postAndWait rethrows it, so
 * call is skipped and the error goes to ErrorStep.
 */
package kr.co.ixmenex.api;

import android.content.pm.PackageManager;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidParameterSpecException;
import java.util.concurrent.Callable;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;

final class PrepareStep implements Callable {
    final TaskRunner runner;

    PrepareStep(TaskRunner runner) {
        this.runner = runner;
    }

    public final Object call() throws PackageManager.NameNotFoundException, InvalidKeyException, NoSuchAlgorithmException, InvalidParameterSpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
    	runner.task.prepareRequest();
        return null;
    }
}
