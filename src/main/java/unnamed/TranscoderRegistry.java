/*
 * Keeps an ordered list of transcoders between class pairs and finds one for a requested
 * conversion; the registry methods that add or read entries are synchronized. A request whose
 * target is already a supertype of the source needs no transcoder and gets the identity
 * transformation.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    public static final class TranscoderEntry<Z, R> {

        public final Class<Z> fromClass;
        public final Class<R> toClass;
        public final TaskContinuation<Z, R> transcoder;

        public TranscoderEntry(Class<Z> fromClass, Class<R> toClass,
                              TaskContinuation<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        /**
         * Matches when the requested source is this entry's source or a subclass of it, and the
         * requested target is this entry's target or a supertype of it; e.g. an Object-to-String
         * entry matches Integer to CharSequence.
         */
        public boolean matches(Class<?> fromClass, Class<?> toClass) {
            return this.fromClass.isAssignableFrom(fromClass) && toClass
                    .isAssignableFrom(this.toClass);
        }
    }

    public synchronized <Z, R> void register(Class<Z> fromClass, Class<R> toClass,
                                             TaskContinuation<Z, R> transcoder) {
        entries.add(new TranscoderEntry<Z, R>(fromClass, toClass, transcoder));
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(Class<Z> fromClass,
                                                                  Class<R> toClass) {
        List<Class<R>> classes = new ArrayList<>();
        if (toClass.isAssignableFrom(fromClass)) {
            classes.add(toClass);
            return classes;
        }

        // Adds the requested target once per matching entry, so the list holds as many copies as
        // there are matches and is empty when none match.
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(fromClass, toClass)) {
                classes.add(toClass);
            }
        }

        return classes;
    }

    @SuppressWarnings("unchecked")
    public synchronized <Z, R> TaskContinuation<Z, R> getTranscoder(Class<Z> fromClass,
                                                                    Class<R> toClass) {
        if (toClass.isAssignableFrom(fromClass)) {
            return (TaskContinuation<Z, R>) IdentityTransformation.IDENTITY;
        }

        // The first registered match wins; with no match, the call throws.
        for (TranscoderEntry<?, ?> entry : entries) {
            if (entry.matches(fromClass, toClass)) {
                return (TaskContinuation<Z, R>) entry.transcoder;
            }
        }
        throw new IllegalArgumentException(
                "No transcoder registered to transcode from " + fromClass + " to " + toClass);
    }
}
