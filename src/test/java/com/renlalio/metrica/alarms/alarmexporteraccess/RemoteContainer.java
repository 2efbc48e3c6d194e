/*
 * Hands data between the steps through system properties: startNamingService sets ORBInitialPort,
 * which AlarmExporterAccessServer.createORB reads, and startContainer sets ejbd.port, which the
 * server and createClient read. startNamingService must therefore run before anything creates an
 * ORB, and startContainer before createClient. captureLog adds a collecting handler to the
 * component's java.util.logging logger, whose names and texts are then compared as plain strings.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

import com.renlalio.metrica.alarms.alarmexporteraccess.persistence.AlarmExporterAccess;
import com.renlalio.metrica.alarms.alarmexporteraccess.persistence.AlarmExporterAccessHome;

import java.io.File;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Starts the naming service in a process of its own and the container through
 * AlarmExporterAccessServer, on free loopback ports, and creates remote
 * clients of the bean over ejbd.
 */
class RemoteContainer
{
    /**
     * The strong static reference keeps this java.util.logging logger from being garbage
     * collected, which would lose the level and handlers that captureLog sets on it.
     */
    private static final Logger _componentLog = Logger.getLogger("com.renlalio.metrica.alarms.alarmexporteraccess");
    private static Process _namingService;

    static void startNamingService() throws Exception
    {
        // The port is chosen here and passed both to the child process and, through the system
        // property, to every ORB this JVM creates.
        String port = String.valueOf(freePort());
        System.setProperty("org.omg.CORBA.ORBInitialPort", port);
        // The child uses the same java binary and class path as this JVM, so the naming server
        // class resolves; its standard output is discarded.
        _namingService = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
            "-Dorg.glassfish.gmbal.no.multipleUpperBoundsException=true", "-cp", System.getProperty("java.class.path"),
            "com.sun.corba.ee.impl.naming.cosnaming.TransientNameServer", "-ORBInitialPort", port).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        // Nothing else stops the child process, so it is destroyed when this JVM exits.
        Runtime.getRuntime().addShutdownHook(new Thread(_namingService::destroy));
        // Polls until the naming port accepts a connection: attempts 0 to 100 make 101 tries with
        // 100 ms sleeps in between, about ten seconds, and the last failure is rethrown.
        for(int attempt = 0; ; attempt++)
        {
            try(Socket socket = new Socket("127.0.0.1", Integer.parseInt(port)))
            {
                return;
            }
            catch(Exception ex)
            {
                if(attempt == 100)
                {
                    throw ex;
                }
                Thread.sleep(100);
            }
        }
    }

    static void startContainer() throws Exception
    {
        // startContainer needs no argument because AlarmExporterAccessServer.start and
        // createClient both read the port from this property.
        System.setProperty("ejbd.port", String.valueOf(freePort()));
        System.setProperty("ejbds.disabled", "true");
        System.setProperty("admin.disabled", "true");
        AlarmExporterAccessServer.start(new String[0]);
    }

    /** A client logged in as the stand-in account that holds the alarm exporter capability. */
    static AlarmExporterAccess createClient() throws Exception
    {
        return createClient("alarmexporter", "alarmexporter");
    }

    static AlarmExporterAccess createClient(String user, String password) throws Exception
    {
        Properties properties = new Properties();
        properties.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.client.RemoteInitialContextFactory");
        properties.setProperty(Context.PROVIDER_URL, "ejbd://127.0.0.1:" + System.getProperty("ejbd.port"));
        properties.setProperty(Context.SECURITY_PRINCIPAL, user);
        properties.setProperty(Context.SECURITY_CREDENTIALS, password);
        // Each call does its own remote lookup of the home and its own create, so clients with
        // different credentials do not share a bean.
        Object home = new InitialContext(properties).lookup(AlarmExporterAccessConstants.JNDI_ALARM_EXPORTER_ACCESS);
        return ((AlarmExporterAccessHome)home).create();
    }

    /** The messages that the component logs from now on, at every level. */
    static List<String> captureLog()
    {
        // Copy-on-write, because records may be published by container threads while the test
        // reads the list.
        List<String> messages = new CopyOnWriteArrayList<>();
        // Level ALL lets DEBUG messages, logged at FINE, reach the handler; a new Handler itself
        // filters nothing by default.
        _componentLog.setLevel(Level.ALL);
        // Each call adds another handler and none is removed, so lists returned by earlier calls
        // go on filling.
        _componentLog.addHandler(new Handler()
        {
            public void publish(LogRecord record)
            {
                messages.add(record.getMessage());
            }

            public void flush()
            {
            }

            public void close()
            {
            }
        });
        return messages;
    }

    private static int freePort() throws Exception
    {
        // Port 0 lets the system pick an unused port; the socket is closed on return, so the
        // caller can bind that port.
        try(ServerSocket socket = new ServerSocket(0))
        {
            return socket.getLocalPort();
        }
    }
}
