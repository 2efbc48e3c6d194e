package com.renlalio.metrica.alarms.alarmexporteraccess;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.openejb.loader.SystemInstance;
import org.omg.CORBA.ORB;

/**
 * Starts the embedded OpenEJB container with the bean, remotely reachable
 * over ejbd (port: system property ejbd.port, 4201 unless set), with an ORB
 * that reaches the naming service at the system properties
 * org.omg.CORBA.ORBInitialHost and org.omg.CORBA.ORBInitialPort
 * (127.0.0.1:1050 unless set).
 */
public class AlarmExporterAccessServer
{
    public static ORB createORB(String args[])
    {
        System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
        Properties properties = new Properties();
        properties.setProperty("org.omg.CORBA.ORBClass", "com.sun.corba.ee.impl.orb.ORBImpl");
        properties.setProperty("org.omg.CORBA.ORBInitialHost", System.getProperty("org.omg.CORBA.ORBInitialHost", "127.0.0.1"));
        properties.setProperty("org.omg.CORBA.ORBInitialPort", System.getProperty("org.omg.CORBA.ORBInitialPort", "1050"));
        return ORB.init(args, properties);
    }

    public static Context start(String args[]) throws Exception
    {
        Properties properties = new Properties();
        properties.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
        properties.setProperty("openejb.embedded.remotable", "true");
        properties.setProperty("ejbd.port", System.getProperty("ejbd.port", "4201"));
        SystemInstance.init(properties);
        SystemInstance.get().setComponent(ORB.class, createORB(args));
        return new InitialContext(properties);
    }

    public static void main(String args[]) throws Exception
    {
        start(args);
        Thread.currentThread().join();
    }
}
