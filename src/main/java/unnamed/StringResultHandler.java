/*
 * Completes a TaskCompletionSource with the holder's token once the holder reports unregistered,
 * registered or register-error, and then returns true. In any other state it returns false and
 * leaves the source pending. Exceptions are not consumed either: handleException returns false
 * without completing the source.
 */
package unnamed;

public class StringResultHandler implements BuilderCallback {
    public final TaskCompletionSource<String> callback;

    public StringResultHandler(TaskCompletionSource<String> callback) {
        this.callback = callback;
    }

    @Override
    public boolean handleResult(BaseBuilderHolder holder) {
        // Each of the three matching states casts the holder to RegisteredBuilder, so any holder
        // that reaches one of these states must be of that type.
        if (holder.isUnregistered()) {
            callback.setResult(((RegisteredBuilder) holder).token);
            return true;
        }
        if (holder.isRegistered()) {
            callback.setResult(((RegisteredBuilder) holder).token);
            return true;
        }
        if (holder.isRegisterError()) {
            callback.setResult(((RegisteredBuilder) holder).token);
            return true;
        }
        return false;
    }

    @Override
    public boolean handleException(Exception error) {
        return false;
    }
}
