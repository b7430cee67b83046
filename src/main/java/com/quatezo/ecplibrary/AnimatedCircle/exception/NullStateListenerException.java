/*
 * Unchecked exception with no fields or constructors beyond the implicit default one.
 */
package com.quatezo.ecplibrary.AnimatedCircle.exception;

public class NullStateListenerException extends RuntimeException {
}
