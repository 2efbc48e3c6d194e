package com.renlalio.metrica.cs.util;

/**
 * Stand-in for the Metrica util library: a system error; unchecked, so that
 * an EJB container turns it into a RemoteException for the client.
 */
public class MetricaSystemException extends RuntimeException
{
    public MetricaSystemException(String message)
    {
        super(message);
    }

    public MetricaSystemException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
