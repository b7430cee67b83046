/*
 * Unchecked exception whose getCause returns its public cause field, which stays null until a
 * caller assigns it.
 */
package melsator.bouncycastle.crypto.tls;

public class TlsRuntimeException
    extends RuntimeException
{
    public Throwable cause;

    @Override
    public Throwable getCause()
    {
        return cause;
    }
}
