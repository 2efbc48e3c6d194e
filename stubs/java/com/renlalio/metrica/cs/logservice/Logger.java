package com.renlalio.metrica.cs.logservice;

/**
 * Stand-in for the Metrica log service: logs catalogue messages through
 * java.util.logging, with %s filled by the parameter and %e by the exception.
 */
public class Logger
{
    private final java.util.logging.Logger logger;

    Logger(String name)
    {
        logger = java.util.logging.Logger.getLogger(name);
    }

    public void log(LogMessage message)
    {
        logger.log(message.level.level, message.getMessageName() + ": " + message.text);
    }

    public void log(LogMessage message, LogMessageParameters parameters)
    {
        logger.log(message.level.level, message.getMessageName() + ": " + message.text.replace("%s", parameters.parameter));
    }

    public void log(LogMessage message, Throwable exception)
    {
        logger.log(message.level.level, message.getMessageName() + ": " + message.text.replace("%e", String.valueOf(exception)), exception);
    }
}
