/*
 * Routes a parsed reply on the handler's thread. Only RESULT_CODE "0000" calls onSuccess; any
 * other code, or a missing one, calls onFailure with the same map.
 */
package kr.co.ixmenex.api;

import java.util.Map;
import java.util.concurrent.Callable;

final class SuccessStep implements Callable {
    final TaskRunner runner;
    private final Map params;

    SuccessStep(TaskRunner runner, Map params) {
        this.runner = runner;
        this.params = params;
    }

    public final Object call() {
        if ("0000".equals(params.get("RESULT_CODE"))){
            runner.task.onSuccess(this.params);
        } else {
            runner.task.onFailure(this.params);
        }
        return null;
    }
}
