/*
 * Keeps two sets of FunctionCall callbacks, "edit" and "create", ordered by integer priority, and
 * runs them all with one shared argument built from a CallbackContext. applyCallbacks runs the
 * edit callbacks first, in ascending priority, and each one's return code decides whether its
 * config changes stay. The create callbacks run afterwards, and their results are ignored.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzap;

import java.util.Collections;
import java.util.Iterator;
import java.util.TreeMap;

public final class CallbackRegistry {
    public final TreeMap<Integer, FunctionCall> editCallbacks = new TreeMap<Integer, FunctionCall>();
    public final TreeMap<Integer, FunctionCall> createCallbacks = new TreeMap<Integer, FunctionCall>();

    public CallbackRegistry() {
    }

    /**
     * callbackName picks the map. For example, with keys 1 and 5 already present, adding at
     * priority 1 finds it taken and moves the callback to 6, the last key plus one.
     */
    public final void addCallback(String type, int priority, FunctionCall callback, String callbackName) {
        TreeMap<Integer, FunctionCall> targetCallbacks = null;
        if ("create".equals(callbackName)) {
            targetCallbacks = this.createCallbacks;
        } else if ("edit".equals(callbackName)) {
            targetCallbacks = this.editCallbacks;
        } else {
            throw new IllegalStateException("Unknown callback type: ".concat(String.valueOf(callbackName)));
        }
        // a taken priority places the callback after the last registered one
        while (targetCallbacks.containsKey(Integer.valueOf(priority))) {
            priority = targetCallbacks.lastKey() + 1;
        }
        targetCallbacks.put(Integer.valueOf(priority), callback);
    }

    public final void applyCallbacks(EvaluationContext evaluationContext, CallbackContext callbackContext) {
        CallbackArgs callbackArgs = new CallbackArgs(callbackContext);
        Iterator<Integer> editKeys = this.editCallbacks.keySet().iterator();
        while (editKeys.hasNext()) {
            // A snapshot is taken before each edit callback, so a rollback undoes only that one
            // callback's changes.
            ConfigSnapshot configSnapshot = callbackContext.config.clone();
            // results 2 and -1 roll back the changes made by the edit callback
            switch (CallbackRegistry.evaluateCallback(evaluationContext, this.editCallbacks.get(editKeys.next()), callbackArgs)) {
                case 2:
                case -1:
                    break;
                default:
                    // Any other result keeps the callback's changes in callbackContext.config.
                    continue;
            }
            callbackContext.config = configSnapshot;
        }
        Iterator<Integer> createKeys = this.createCallbacks.keySet().iterator();
        while (createKeys.hasNext()) {
            // Create callbacks see the config left by the edit pass, and their return values are
            // discarded.
            CallbackRegistry.evaluateCallback(evaluationContext, this.createCallbacks.get(createKeys.next()), callbackArgs);
        }
    }

    /**
     * Calls the function with a one-element argument list. A numeric result is converted to int
     * through Conversions.doubleToInt; any other result gives -1, which applyCallbacks treats as a
     * rollback.
     */
    public static final int evaluateCallback(EvaluationContext evaluationContext, FunctionCall functionCall, zzap argument) {
        zzap result = functionCall.evaluate(evaluationContext, Collections.singletonList(argument));
        if (result instanceof NumberValue) {
            return Conversions.doubleToInt(result.zzd().doubleValue());
        }
        return -1;
    }
}
