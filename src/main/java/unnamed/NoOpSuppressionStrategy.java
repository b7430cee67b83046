package unnamed;

/**
 * A suppression strategy that ignores the suppressed throwable.
 */
public final class NoOpSuppressionStrategy extends SuppressionStrategy {

    /**
     * The suppressed throwable is dropped. Nothing is recorded on the thrown one.
     */
    @Override
    public final void suppress(Throwable thrown, Throwable suppressed) {
    }
}
