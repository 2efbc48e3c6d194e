package com.renlalio.metrica.cs.translationservice;

/**
 * Stand-in for the Metrica translation service: a message id that the
 * catalogue does not hold.
 */
public class TranslationException extends Exception
{
    public TranslationException(String message)
    {
        super(message);
    }
}
