/*
 * Checks that the entries returned by AlarmExporterAccessLog.getLogMessages carry thirteen
 * distinct message names.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

import static org.junit.Assert.assertEquals;

import com.renlalio.metrica.cs.logservice.LogMessage;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class AlarmExporterAccessLogTest
{
    @Test
    public void listsTheComponentsThirteenMessages()
    {
        // A set collects the names, so duplicate names count once and the assertion is on distinct
        // names rather than on how many entries there are.
        Set names = new HashSet();
        for(Object message : AlarmExporterAccessLog.getLogMessages())
        {
            names.add(((LogMessage)message).getMessageName());
        }
        assertEquals(13, names.size());
    }
}
