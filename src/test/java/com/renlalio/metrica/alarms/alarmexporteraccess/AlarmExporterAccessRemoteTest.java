/*
 * Drives the alarm exporter bean end to end: a naming service runs in its own process, the alarm
 * service runs in this JVM on the data file given at start, and the container serves the bean over
 * ejbd to the client these tests call. The services start once for the whole class and nothing
 * resets them between tests, so what one test creates stays for the others. Each test therefore
 * works on ids of its own, and no test relies on another having run first. The rule, target and
 * group tests cover create, list, update and delete, plus the rule that whatever an active rule
 * uses cannot be deleted.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.renlalio.metrica.alarms.alarmexporteraccess.persistence.AlarmExporterAccess;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetType;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceServer;
import com.renlalio.metrica.cs.logservice.LogMessage;
import com.renlalio.metrica.cs.util.MetricaBusinessException;

import java.io.File;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

public class AlarmExporterAccessRemoteTest
{
    /**
     * One client shared by every test, created in startServices with the default credentials of
     * RemoteContainer.createClient, which hold the capability that the change operations need.
     */
    private static AlarmExporterAccess _client;

    @BeforeClass
    public static void startServices() throws Exception
    {
        // The order matters: startNamingService sets the ORBInitialPort system property that the
        // alarm service's ORB and the container's ORB both read. The alarm service is bound in the
        // naming service before any client calls the bean.
        RemoteContainer.startNamingService();
        // The data file read by the alarm service, relative to the working directory;
        // readsTheAlarmCatalogue depends on its contents: four definitions, three alarm types, and
        // a second template named "Daily summary".
        AlarmServiceServer.start(new String[] {"stubs/alarm-catalogue.txt"});
        RemoteContainer.startContainer();
        _client = RemoteContainer.createClient();
    }

    private static AlarmExportTarget target(String id, String location)
    {
        // Every helper target is of type FILE and named "Target " plus its id; the location need
        // not exist, because only isTargetLocationValid checks paths.
        return new AlarmExportTarget(id, "Target " + id, AlarmExportTargetType.FILE, location);
    }

    private static AlarmExportRule rule(String id, boolean active, String targetIds[], String groupIds[])
    {
        // Every helper rule gets the same fixed array {"Equipment"}, one of the alarm types that
        // readsTheAlarmCatalogue expects.
        return new AlarmExportRule(id, "Rule " + id, active, new String[] {"Equipment"}, targetIds, groupIds);
    }

    private static List<String> ids(String ids[])
    {
        // A fixed-size list view over the array, so the assertions can use contains; a null array
        // would throw here, so the tests expect empty arrays rather than null when nothing exists.
        return Arrays.asList(ids);
    }

    @Test
    public void startedContainerServesTheBeanToRemoteClients() throws Exception
    {
        // Uses a fresh client rather than the shared one, so the lookup and create over ejbd are
        // exercised on their own.
        assertTrue(RemoteContainer.createClient().checkAlarmService());
    }

    @Test
    public void createsListsUpdatesAndDeletesRules() throws Exception
    {
        // A rule may only name targets that already exist (see the "Unknown alarm export target"
        // case below), so the target is created first.
        _client.createAlarmExportTarget(target("rules-target", "/tmp/rules.csv"));
        // Created inactive, so it must show up among the inactive rules.
        _client.createAlarmExportRule(rule("rule-1", false, new String[] {"rules-target"}, new String[0]));
        assertTrue(ids(_client.getAlarmExportRuleIDs()).contains("rule-1"));
        assertTrue(Arrays.stream(_client.getInactiveAlarmExportRules()).anyMatch(rule -> rule.id.equals("rule-1")));

        // The first array lists the rules to activate and the second the rules to deactivate;
        // activating rule-1 must move it from the inactive list to the active list.
        _client.updateRuleConfiguration(new String[] {"rule-1"}, new String[0]);
        assertTrue(Arrays.stream(_client.getActiveAlarmExportRules()).anyMatch(rule -> rule.id.equals("rule-1")));
        assertFalse(Arrays.stream(_client.getInactiveAlarmExportRules()).anyMatch(rule -> rule.id.equals("rule-1")));

        // The replacement names no targets or groups, so the update has no references to check. It
        // is active, which shows at 155 that an active rule itself can still be deleted.
        AlarmExportRule changed = rule("rule-1", true, new String[0], new String[0]);
        changed.name = "Renamed";
        _client.updateAlarmExportRule("rule-1", changed);
        assertTrue(Arrays.stream(_client.getAlarmExportRules()).anyMatch(rule -> rule.name.equals("Renamed")));

        _client.deleteAlarmExportRule("rule-1");
        assertFalse(ids(_client.getAlarmExportRuleIDs()).contains("rule-1"));
    }

    @Test
    public void createsListsUpdatesAndDeletesTargets() throws Exception
    {
        _client.createAlarmExportTarget(target("target-1", "/tmp/first.csv"));
        // The update keeps the id "target-1" but replaces the location, which the listing must
        // then show.
        _client.updateAlarmExportTarget("target-1", target("target-1", "/tmp/second.csv"));
        assertTrue(ids(_client.getAlarmExportTargetIDs()).contains("target-1"));
        assertTrue(Arrays.stream(_client.getAlarmExportTargets()).anyMatch(target -> target.location.equals("/tmp/second.csv")));
        // No rule names target-1, so it is inactive, and that is why the delete below is allowed.
        assertFalse(_client.isTargetActive("target-1"));

        _client.deleteAlarmExportTarget("target-1");
        assertFalse(ids(_client.getAlarmExportTargetIDs()).contains("target-1"));
    }

    @Test
    public void validTargetLocationIsAFileInAWritableFolder() throws Exception
    {
        // Relies on the working directory holding a folder named target that this process can
        // write to; otherwise the first assertion fails.
        String folder = new File("target").getAbsolutePath();
        assertTrue(_client.isTargetLocationValid(AlarmExportTargetType.FILE, folder + "/alarms.csv"));
        // Three cases: a file in a writable folder is valid; the folder itself is invalid; a file
        // in a folder that does not exist is invalid.
        assertFalse(_client.isTargetLocationValid(AlarmExportTargetType.FILE, folder));
        assertFalse(_client.isTargetLocationValid(AlarmExportTargetType.FILE, folder + "/missing/alarms.csv"));
    }

    @Test
    public void createsListsUpdatesAndDeletesTargetGroups() throws Exception
    {
        _client.createAlarmExportTarget(target("grouped-target", "/tmp/grouped.csv"));
        // Created empty and only then updated to hold grouped-target, so the update path checks
        // that the target exists.
        _client.createAlarmExportTargetGroup(new AlarmExportTargetGroup("group-1", "Group", new String[0]));
        _client.updateAlarmExportTargetGroup("group-1", new AlarmExportTargetGroup("group-1", "Group", new String[] {"grouped-target"}));
        assertTrue(ids(_client.getAlarmExportTargetGroupIDs()).contains("group-1"));
        assertTrue(Arrays.stream(_client.getAlarmExportTargetGroups()).anyMatch(group -> ids(group.targetIds).contains("grouped-target")));
        // A group counts as active only when an active rule names it; here no rule does.
        assertFalse(_client.isTargetGroupActive("group-1"));

        _client.deleteAlarmExportTargetGroup("group-1");
        assertFalse(ids(_client.getAlarmExportTargetGroupIDs()).contains("group-1"));
    }

    @Test
    public void readsTheAlarmCatalogue() throws Exception
    {
        AlarmDocumentSummary definitions[] = _client.getAllAlarmDefinitions();
        // Order and count come from the data file; definitions[0] is the first definition line.
        assertEquals(4, definitions.length);
        assertEquals("Cell outage", definitions[0].name);
        // Distinct alarm types in this exact alphabetical order; the export information must carry
        // the same array.
        String types[] = {"Communications", "Environmental", "Equipment"};
        assertArrayEquals(types, _client.getAlarmTypes());
        assertArrayEquals(types, _client.getAlarmExportInformation().alarmTypes);
        // The summaries come back as a raw List, so the element is cast; index 1 is the second
        // template.
        AlarmEmailTemplateSummary template = (AlarmEmailTemplateSummary)_client.getAllAlarmEmailTemplateSummaries().get(1);
        assertEquals("Daily summary", template.getDisplayName());
    }

    @Test
    public void businessErrorsOfTheAlarmServiceReachTheClientWithTheirReason() throws Exception
    {
        // The first create succeeds and leaves "duplicate" in place; the second must be refused
        // with the alarm service's own text, received as a MetricaBusinessException by the client.
        _client.createAlarmExportTarget(target("duplicate", "/tmp/duplicate.csv"));
        try
        {
            _client.createAlarmExportTarget(target("duplicate", "/tmp/duplicate.csv"));
            fail();
        }
        catch(MetricaBusinessException ex)
        {
            assertEquals("Alarm export target duplicate already exists", ex.getMessage());
        }
        try
        {
            // The rule names a target that does not exist, so it is refused and never stored.
            _client.createAlarmExportRule(rule("orphan", false, new String[] {"nowhere"}, new String[0]));
            fail();
        }
        catch(MetricaBusinessException ex)
        {
            assertEquals("Unknown alarm export target nowhere", ex.getMessage());
        }
        try
        {
            _client.deleteAlarmExportRule("nothing");
            fail();
        }
        catch(MetricaBusinessException ex)
        {
            assertEquals("Unknown alarm export rule nothing", ex.getMessage());
        }
    }

    @Test
    public void callersWithoutTheCapabilityCannotChangeTheConfiguration() throws Exception
    {
        try
        {
            // The operator account lacks the capability, so the bean refuses the call with a
            // session error before anything changes.
            RemoteContainer.createClient("operator", "operator").createAlarmExportTarget(target("unauthorized", "/tmp/unauthorized.csv"));
            fail();
        }
        catch(MetricaSessionException ex)
        {
            assertEquals("User does not have capability to use Metrica Alarm Exporter", ex.getMessage());
        }
        // Confirms that the refused call left no target behind.
        assertFalse(ids(_client.getAlarmExportTargetIDs()).contains("unauthorized"));
    }

    @Test
    public void targetsAndGroupsOfAnActiveRuleAreActiveAndCannotBeDeleted() throws Exception
    {
        _client.createAlarmExportTarget(target("direct", "/tmp/direct.csv"));
        _client.createAlarmExportTarget(target("via-group", "/tmp/via-group.csv"));
        // via-group is reached only through used-group, so it becomes active indirectly once an
        // active rule names the group.
        _client.createAlarmExportTargetGroup(new AlarmExportTargetGroup("used-group", "Group", new String[] {"via-group"}));
        _client.createAlarmExportRule(rule("active-rule", true, new String[] {"direct"}, new String[] {"used-group"}));
        assertTrue(_client.isTargetActive("direct"));
        // Active through the group alone: the rule names only direct and used-group.
        assertTrue(_client.isTargetActive("via-group"));
        assertTrue(_client.isTargetGroupActive("used-group"));
        try
        {
            // A target or group in use by an active rule cannot be deleted; both attempts must
            // fail with the reason given.
            _client.deleteAlarmExportTarget("direct");
            fail();
        }
        catch(MetricaBusinessException ex)
        {
            assertEquals("Alarm export target direct is used by an active rule", ex.getMessage());
        }
        try
        {
            _client.deleteAlarmExportTargetGroup("used-group");
            fail();
        }
        catch(MetricaBusinessException ex)
        {
            assertEquals("Alarm export target group used-group is used by an active rule", ex.getMessage());
        }

        // Deactivating the only rule that uses them makes via-group inactive and lets the group be
        // deleted; direct and the rule stay behind for later tests to ignore.
        _client.updateRuleConfiguration(new String[0], new String[] {"active-rule"});
        assertFalse(_client.isTargetActive("via-group"));
        _client.deleteAlarmExportTargetGroup("used-group");
    }

    @Test
    public void translatesMessagesThroughTheTranslator() throws Exception
    {
        assertEquals("Alarm Service is unavailable", _client.getMessage("alarmexporteraccess_alarmServiceNotFound"));
        // The array fills the placeholder of the message text with "Alarm Exporter".
        assertEquals("User does not have capability to use Alarm Exporter",
            _client.getMessage("alarmexporteraccess_userCannotViewGUI", new String[] {"Alarm Exporter"}));
        Set names = new HashSet();
        for(Object message : AlarmExporterAccessLog.getLogMessages())
        {
            names.add(((LogMessage)message).getMessageName());
        }
        // Every name in the log catalogue must be translatable: the map returned has exactly the
        // requested names as keys.
        assertEquals(names, _client.getMessages(names).keySet());
        // Four message ids begin with this prefix.
        assertEquals(4, _client.getMessagesWithPrefix("alarmexporteraccess_appSession").size());
    }

    /**
     * An unknown message id comes back as a RemoteException, not as a business error, unlike an
     * unknown property context below.
     */
    @Test(expected = RemoteException.class)
    public void unknownMessageIdReachesTheClientAsAnError() throws Exception
    {
        _client.getMessage("alarmexporteraccess_noSuchMessage");
    }

    @Test
    public void readsPropertiesOfAContextAndFindsThemInItsParents() throws Exception
    {
        String context = AlarmExporterAccessConstants.ALARM_EXPORTER_ACCESS_CONTEXT;
        // The context holds exactly two properties of its own.
        assertEquals(2, _client.getProperties(context).size());
        assertEquals("alarms_alarm_exporter", _client.getProperty(context, "alarmexporter.gui.capability").getValue());
        // getProperty looks only in the context itself and gives null when the key is absent
        // there; findProperty also searches the parent contexts and gives null only when no
        // context has the key.
        assertNull(_client.getProperty(context, "alarms.export.directory"));
        assertEquals("/var/metrica/alarms/export", _client.findProperty(context, "alarms.export.directory").getValue());
        assertNull(_client.findProperty(context, "alarms.missing"));
    }

    @Test(expected = MetricaBusinessException.class)
    public void unknownPropertyContextIsABusinessError() throws Exception
    {
        _client.getProperties("com.renlalio.metrica.unknown");
    }

    @Test
    public void operationsLogTheirStartAndEnd() throws Exception
    {
        // Capture must start before the call, because only records logged after captureLog are
        // collected; each expected entry is the message name, a colon and the text with the
        // operation's name.
        List<String> logged = RemoteContainer.captureLog();
        _client.getAlarmTypes();
        assertTrue(logged.contains("alarmexporteraccess_operationStart: Start of operation: getAlarmTypes"));
        assertTrue(logged.contains("alarmexporteraccess_operationEnd: End of operation: getAlarmTypes"));
    }
}
