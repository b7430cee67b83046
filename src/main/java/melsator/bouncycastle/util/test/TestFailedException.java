/*
 * Unchecked exception with no members of its own, so it carries no message or cause.
 */
package melsator.bouncycastle.util.test;

public class TestFailedException extends RuntimeException {
}
