/*
 * Unchecked marker exception that adds nothing to RuntimeException and carries no message.
 */
package com.quatezo.ecplibrary.animated_circle.exception;

public class NullStateListenerException extends RuntimeException {
}
