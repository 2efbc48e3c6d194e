package com.renlalio.metrica.cs.logservice;

import java.util.logging.Level;

/**
 * Stand-in for the Metrica log service: the levels of a log message, each
 * handed on to a java.util.logging level.
 */
public enum LogLevel
{
    DEBUG(Level.FINE), AUDIT(Level.INFO), ERROR(Level.WARNING), FATAL(Level.SEVERE);

    final Level level;

    LogLevel(Level level)
    {
        this.level = level;
    }
}
