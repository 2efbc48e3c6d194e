package com.renlalio.metrica.cs.logservice;

/**
 * Stand-in for the Metrica log service: a message of the log catalogue, whose
 * text has %s for its parameter and %e for an exception.
 */
public class LogMessage
{
    final LogLevel level;
    private final String name;
    final String text;

    public LogMessage(LogLevel level, String name, String text)
    {
        this.level = level;
        this.name = name;
        this.text = text;
    }

    public String getMessageName()
    {
        return name;
    }
}
