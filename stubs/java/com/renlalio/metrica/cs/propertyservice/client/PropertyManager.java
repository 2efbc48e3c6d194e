package com.renlalio.metrica.cs.propertyservice.client;

import com.renlalio.metrica.cs.propertyservice.common.Property;
import com.renlalio.metrica.cs.util.MetricaBusinessException;
import com.renlalio.metrica.cs.util.MetricaSystemException;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;

/**
 * Stand-in for the Metrica property service: a context's properties are read
 * from <context>.properties in the folder named by the system property
 * metrica.properties.dir.
 */
public class PropertyManager
{
    public static final String PROPERTIES_DIRECTORY = "metrica.properties.dir";

    public static Set getProperties(String context)
        throws MetricaBusinessException
    {
        Properties properties = load(context);
        if(properties == null)
        {
            throw new MetricaBusinessException("Unknown property context " + context);
        }
        Set result = new HashSet();
        for(String name : properties.stringPropertyNames())
        {
            result.add(new Property(name, properties.getProperty(name)));
        }
        return result;
    }

    public static Property getProperty(String context, String propertyName)
    {
        Properties properties = load(context);
        String value = properties == null ? null : properties.getProperty(propertyName);
        return value == null ? null : new Property(propertyName, value);
    }

    public static Property findProperty(String context, String propertyName)
    {
        Property property = getProperty(context, propertyName);
        int parentEnd = context.lastIndexOf('.');
        if(property != null || parentEnd < 0)
        {
            return property;
        }
        return findProperty(context.substring(0, parentEnd), propertyName);
    }

    private static Properties load(String context)
    {
        File file = new File(System.getProperty(PROPERTIES_DIRECTORY, "."), context + ".properties");
        if(!file.isFile())
        {
            return null;
        }
        Properties properties = new Properties();
        try(Reader reader = new FileReader(file))
        {
            properties.load(reader);
        }
        catch(IOException ex)
        {
            throw new MetricaSystemException("Cannot read " + file, ex);
        }
        return properties;
    }
}
