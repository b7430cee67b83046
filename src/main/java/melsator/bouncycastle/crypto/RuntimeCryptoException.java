package melsator.bouncycastle.crypto;

/**
 * the foundation class for runtime crypto exceptions.
 */
public class RuntimeCryptoException
    extends RuntimeException
{
    /**
     * base constructor.
     */
    public RuntimeCryptoException()
    {
    }
}
