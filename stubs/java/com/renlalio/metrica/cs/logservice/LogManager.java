package com.renlalio.metrica.cs.logservice;

/**
 * Stand-in for the Metrica log service: hands out the logger of a name.
 */
public class LogManager
{
    public static Logger getLogger(String name)
    {
        return new Logger(name);
    }
}
