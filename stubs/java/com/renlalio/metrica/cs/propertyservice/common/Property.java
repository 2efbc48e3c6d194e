package com.renlalio.metrica.cs.propertyservice.common;

import java.io.Serializable;

/**
 * Stand-in for the Metrica property service: a property's name and value.
 */
public class Property implements Serializable
{
    private final String name;
    private final String value;

    public Property(String name, String value)
    {
        this.name = name;
        this.value = value;
    }

    public String getName()
    {
        return name;
    }

    public String getValue()
    {
        return value;
    }
}
