package com.renlalio.metrica.cs.util;

/**
 * Stand-in for the Metrica util library: a business error, reported to the
 * caller as it is.
 */
public class MetricaBusinessException extends Exception
{
    public MetricaBusinessException(String message)
    {
        super(message);
    }

    public MetricaBusinessException(String message, Throwable cause)
    {
        super(message, cause);
    }
}
