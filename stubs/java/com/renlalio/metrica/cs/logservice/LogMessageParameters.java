package com.renlalio.metrica.cs.logservice;

/**
 * Stand-in for the Metrica log service: the parameter that fills %s in a
 * log message's text.
 */
public class LogMessageParameters
{
    final String parameter;

    public LogMessageParameters(String parameter)
    {
        this.parameter = parameter;
    }
}
