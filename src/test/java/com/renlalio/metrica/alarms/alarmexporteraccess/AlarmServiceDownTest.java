/*
 * Starts the naming service and the container but no alarm service, then checks that a call on a
 * new bean fails with a RemoteException and that the component logs both that the alarm service is
 * unavailable and the naming lookup's NotFound error.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.rmi.RemoteException;
import java.util.List;

import org.junit.Test;

public class AlarmServiceDownTest
{
    @Test
    public void withoutTheAlarmServiceTheBeanCannotBeCreated() throws Exception
    {
        RemoteContainer.startNamingService();
        RemoteContainer.startContainer();
        // Capture starts before the client is created, so the errors raised during creation are
        // collected.
        List<String> logged = RemoteContainer.captureLog();
        try
        {
            RemoteContainer.createClient().getAlarmTypes();
            fail();
        }
        catch(RemoteException ex)
        {
        }
        // The failed call is the expected outcome; the log entries show why it failed.
        assertTrue(logged.contains("alarmexporteraccess_alarmServiceNotFound: Alarm Service is unavailable"));
        assertTrue(logged.stream().anyMatch(message -> message.startsWith("alarmexporteraccess_fatalException: Fatal Exception: org.omg.CosNaming.NamingContextPackage.NotFound")));
    }
}
