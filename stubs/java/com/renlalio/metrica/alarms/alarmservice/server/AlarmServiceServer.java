package com.renlalio.metrica.alarms.alarmservice.server;

import com.renlalio.metrica.alarms.alarmexporteraccess.AlarmExporterAccessServer;
import com.renlalio.metrica.cs.util.MetricaCorbaBusinessException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import org.omg.CORBA.ORB;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;

/**
 * Stand-in for the Metrica alarm service, a CORBA server. It keeps alarm
 * export rules, targets and target groups in memory, reads alarm definitions
 * and e-mail templates from a data file, and binds itself in the naming
 * service as metrica/alarms/alarmservice/server.
 *
 * Usage: AlarmServiceServer data-file [-ORBInitialHost host] [-ORBInitialPort port]
 * Data file lines: "definition;id;name;alarm type" and "template;id;display name".
 */
public class AlarmServiceServer extends _AlarmServiceInterfaceImplBase
{
    public static final String NAME = "metrica/alarms/alarmservice/server";

    private final Map<String, AlarmExportRule> _rules = new TreeMap<>();
    private final Map<String, AlarmExportTarget> _targets = new TreeMap<>();
    private final Map<String, AlarmExportTargetGroup> _groups = new TreeMap<>();
    private final List<AlarmDocumentSummary> _definitions = new ArrayList<>();
    private final List<AlarmEmailTemplateSummaryIDLType> _templates = new ArrayList<>();

    public AlarmServiceServer(String dataFile) throws IOException
    {
        for(String line : Files.readAllLines(Paths.get(dataFile)))
        {
            String fields[] = line.split(";");
            if(fields[0].equals("definition"))
            {
                _definitions.add(new AlarmDocumentSummary(fields[1], fields[2], fields[3]));
            }
            else if(fields[0].equals("template"))
            {
                _templates.add(new AlarmEmailTemplateSummaryIDLType(fields[1], fields[2]));
            }
        }
    }

    public static ORB start(String args[]) throws Exception
    {
        ORB orb = AlarmExporterAccessServer.createORB(args);
        AlarmServiceServer servant = new AlarmServiceServer(args[0]);
        orb.connect(servant);
        NamingContextExt naming = NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService"));
        NameComponent name[] = naming.to_name(NAME);
        for(int i = 1; i < name.length; i++)
        {
            try
            {
                naming.bind_new_context(Arrays.copyOf(name, i));
            }
            catch(AlreadyBound ex)
            {
            }
        }
        naming.rebind(name, servant);
        return orb;
    }

    public static void main(String args[]) throws Exception
    {
        start(args).run();
    }

    public synchronized AlarmExportInformation getAlarmExportInformation()
    {
        return new AlarmExportInformation(getAlarmExportRules(), getAlarmExportTargets(), getAlarmExportTargetGroups(), getAlarmTypes());
    }

    public AlarmEmailTemplateSummaryIDLType[] getAllAlarmEmailTemplateSummaries()
    {
        return _templates.toArray(new AlarmEmailTemplateSummaryIDLType[0]);
    }

    public AlarmDocumentSummary[] getAllAlarmDefinitions()
    {
        return _definitions.toArray(new AlarmDocumentSummary[0]);
    }

    public String[] getAlarmTypes()
    {
        TreeSet<String> types = new TreeSet<>();
        for(AlarmDocumentSummary definition : _definitions)
        {
            types.add(definition.alarmType);
        }
        return types.toArray(new String[0]);
    }

    public synchronized AlarmExportRule[] getAlarmExportRules()
    {
        return _rules.values().toArray(new AlarmExportRule[0]);
    }

    public synchronized String[] getAlarmExportRuleIDs()
    {
        return _rules.keySet().toArray(new String[0]);
    }

    public AlarmExportRule[] getActiveAlarmExportRules()
    {
        return rulesThatAre(true);
    }

    public AlarmExportRule[] getInactiveAlarmExportRules()
    {
        return rulesThatAre(false);
    }

    private synchronized AlarmExportRule[] rulesThatAre(boolean active)
    {
        return _rules.values().stream().filter(rule -> rule.active == active).toArray(AlarmExportRule[]::new);
    }

    public synchronized void createAlarmExportRule(AlarmExportRule rule) throws MetricaCorbaBusinessException
    {
        checkReferences(rule);
        create(_rules, "Alarm export rule", rule.id, rule);
    }

    public synchronized void updateAlarmExportRule(String ruleId, AlarmExportRule rule) throws MetricaCorbaBusinessException
    {
        existing(_rules, "alarm export rule", ruleId);
        checkReferences(rule);
        rule.id = ruleId;
        _rules.put(ruleId, rule);
    }

    public synchronized void deleteAlarmExportRule(String ruleId) throws MetricaCorbaBusinessException
    {
        existing(_rules, "alarm export rule", ruleId);
        _rules.remove(ruleId);
    }

    public synchronized void updateRuleConfiguration(String activeRuleIds[], String inactiveRuleIds[]) throws MetricaCorbaBusinessException
    {
        checkReferences(activeRuleIds, _rules, "alarm export rule");
        checkReferences(inactiveRuleIds, _rules, "alarm export rule");
        for(String ruleId : activeRuleIds)
        {
            _rules.get(ruleId).active = true;
        }
        for(String ruleId : inactiveRuleIds)
        {
            _rules.get(ruleId).active = false;
        }
    }

    public synchronized AlarmExportTarget[] getAlarmExportTargets()
    {
        return _targets.values().toArray(new AlarmExportTarget[0]);
    }

    public synchronized String[] getAlarmExportTargetIDs()
    {
        return _targets.keySet().toArray(new String[0]);
    }

    public synchronized void createAlarmExportTarget(AlarmExportTarget target) throws MetricaCorbaBusinessException
    {
        create(_targets, "Alarm export target", target.id, target);
    }

    public synchronized void updateAlarmExportTarget(String targetId, AlarmExportTarget target) throws MetricaCorbaBusinessException
    {
        existing(_targets, "alarm export target", targetId);
        target.id = targetId;
        _targets.put(targetId, target);
    }

    public synchronized void deleteAlarmExportTarget(String targetId) throws MetricaCorbaBusinessException
    {
        existing(_targets, "alarm export target", targetId);
        if(isTargetActive(targetId))
        {
            throw new MetricaCorbaBusinessException("Alarm export target " + targetId + " is used by an active rule");
        }
        _targets.remove(targetId);
    }

    public synchronized boolean isTargetActive(String targetId)
    {
        return _rules.values().stream().anyMatch(rule -> rule.active && Arrays.asList(rule.targetIds).contains(targetId))
            || _groups.values().stream().anyMatch(group -> Arrays.asList(group.targetIds).contains(targetId) && isTargetGroupActive(group.id));
    }

    public boolean isTargetLocationValid(AlarmExportTargetType type, String location)
    {
        File file = new File(location).getAbsoluteFile();
        File folder = file.getParentFile();
        return !file.isDirectory() && folder != null && folder.isDirectory() && folder.canWrite();
    }

    public synchronized AlarmExportTargetGroup[] getAlarmExportTargetGroups()
    {
        return _groups.values().toArray(new AlarmExportTargetGroup[0]);
    }

    public synchronized String[] getAlarmExportTargetGroupIDs()
    {
        return _groups.keySet().toArray(new String[0]);
    }

    public synchronized void createAlarmExportTargetGroup(AlarmExportTargetGroup group) throws MetricaCorbaBusinessException
    {
        checkReferences(group.targetIds, _targets, "alarm export target");
        create(_groups, "Alarm export target group", group.id, group);
    }

    public synchronized void updateAlarmExportTargetGroup(String groupId, AlarmExportTargetGroup group) throws MetricaCorbaBusinessException
    {
        existing(_groups, "alarm export target group", groupId);
        checkReferences(group.targetIds, _targets, "alarm export target");
        group.id = groupId;
        _groups.put(groupId, group);
    }

    public synchronized void deleteAlarmExportTargetGroup(String groupId) throws MetricaCorbaBusinessException
    {
        existing(_groups, "alarm export target group", groupId);
        if(isTargetGroupActive(groupId))
        {
            throw new MetricaCorbaBusinessException("Alarm export target group " + groupId + " is used by an active rule");
        }
        _groups.remove(groupId);
    }

    public synchronized boolean isTargetGroupActive(String groupId)
    {
        return _rules.values().stream().anyMatch(rule -> rule.active && Arrays.asList(rule.targetGroupIds).contains(groupId));
    }

    private void checkReferences(AlarmExportRule rule) throws MetricaCorbaBusinessException
    {
        checkReferences(rule.targetIds, _targets, "alarm export target");
        checkReferences(rule.targetGroupIds, _groups, "alarm export target group");
    }

    private static void checkReferences(String ids[], Map<String, ?> map, String kind) throws MetricaCorbaBusinessException
    {
        for(String id : ids)
        {
            existing(map, kind, id);
        }
    }

    private static void existing(Map<String, ?> map, String kind, String id) throws MetricaCorbaBusinessException
    {
        if(!map.containsKey(id))
        {
            throw new MetricaCorbaBusinessException("Unknown " + kind + " " + id);
        }
    }

    private static <T> void create(Map<String, T> map, String kind, String id, T value) throws MetricaCorbaBusinessException
    {
        if(map.containsKey(id))
        {
            throw new MetricaCorbaBusinessException(kind + " " + id + " already exists");
        }
        map.put(id, value);
    }
}
