/*
 * Gathers the fixed strings this alarm exporter access layer shares: JNDI lookup names for its
 * persistence resource, translation service and security service, the application's display name
 * and context, and a list of operation names. Every member is a public static final String, so the
 * class holds no state and needs no call order; users read the fields directly.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

/**
 * Alarm Exporter Access Constants
 *
 */
public class AlarmExporterAccessConstants  {

    /**
     * Same literal as the SOURCE_VERSION_INFO field in the log and exception classes of this
     * package.
     */
    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";

    /***************************************************************************
     * Define JNDI name for resource refs
     **************************************************************************/
    public static final String JNDI_ALARM_EXPORTER_ACCESS =
        "metrica/alarms/alarmexporteraccess/persistence/AlarmExporterAccess";
    /**
     * These strings are JNDI lookup names, so a change here has to match the name under which the
     * resource is bound, or the lookup fails at run time rather than at compile time.
     */
    public static final String JNDI_TRANSLATION_SERVICE =
    	"metrica/cs/translationservice/Translator";
    
   /**
    * JNDI ID for referencing the security service
    */
   public static final String SECURITY_SERVICE_JNDI_REFERENCE ="metrica/security/service/servicemanager";
    
    /**
     *  Application name.
     */
    public static final String APPLICATION_NAME = "Metrica Alarm Exporter";
    
    
    /**
     * Spells out this class's own package name as a literal, so it will not follow a package
     * rename.
     */
    public static final String ALARM_EXPORTER_ACCESS_CONTEXT = "com.renlalio.metrica.alarms.alarmexporteraccess";
    
    /**
     * Each value is a method-style name, and the GET_ALL_ prefix of a constant does not carry into
     * its value: GET_ALL_ALARM_EXPORT_RULES holds getAlarmExportRules. GET_ALL_ALARM_DEFINITIONS
     * below is the one value that keeps All.
     */
    public static final String GET_ALL_ALARM_EXPORT_INFORMATION = "getAlarmExportInformation";
    public static final String GET_ALL_ALARM_EXPORT_RULES = "getAlarmExportRules";
    public static final String GET_ALL_ACTIVE_ALARM_EXPORT_RULES = "getActiveAlarmExportRules";
    public static final String GET_ALL_INACTIVE_ALARM_EXPORT_RULES = "getInactiveAlarmExportRules";
    public static final String GET_ALL_ALARM_EXPORT_RULE_IDS = "getAlarmExportRuleIDs";
    public static final String GET_ALL_ALARM_EXPORT_TARGETS = "getAlarmExportTargets";
    public static final String GET_ALL_ACTIVE_ALARM_EXPORT_TARGETS = "getActiveAlarmExportTargets";
    public static final String GET_ALL_INACTIVE_ALARM_EXPORT_TARGETS = "getInactiveAlarmExportTargets";
    public static final String GET_ALL_ALARM_EXPORT_TARGET_IDS = "getAlarmExportTargetIDs";
    public static final String GET_ALL_ALARM_EXPORT_TARGET_GROUPS = "getAlarmExportTargetGroups";
    public static final String GET_ALL_ACTIVE_ALARM_EXPORT_TARGET_GROUPS = "getActiveAlarmExportTargetGroups";
    public static final String GET_ALL_INACTIVE_ALARM_EXPORT_TARGET_GROUPS = "getInactiveAlarmExportTargetGroups";
    public static final String GET_ALL_ALARM_EXPORT_TARGET_GROUP_IDS = "getAlarmExportTargetGroupIDs";
    public static final String IS_TARGET_ACTIVE = "isTargetActive";
    public static final String IS_TARGET_GROUP_ACTIVE = "isTargetGroupActive";
    public static final String IS_TARGET_LOCATION_VALID = "isTargetLocationValid";
    public static final String GET_ALARM_TYPES = "getAlarmTypes";
    /**
     * Create, update and delete names come in triples for rules, targets and target groups.
     */
    public static final String CREATE_ALARM_EXPORT_RULE = "createAlarmExportRule";
    public static final String UPDATE_ALARM_EXPORT_RULE = "updateAlarmExportRule";
    public static final String DELETE_ALARM_EXPORT_RULE ="deleteAlarmExportRule";
    public static final String CREATE_ALARM_EXPORT_TARGET = "createAlarmExportTarget";
    public static final String UPDATE_ALARM_EXPORT_TARGET = "updateAlarmExportTarget";
    public static final String DELETE_ALARM_EXPORT_TARGET = "deleteAlarmExportTarget";
    public static final String CREATE_ALARM_EXPORT_TARGET_GROUP = "createAlarmExportTargetGroup";
    public static final String UPDATE_ALARM_EXPORT_TARGET_GROUP = "updateAlarmExportTargetGroup";
    public static final String DELETE_ALARM_EXPORT_TARGET_GROUP = "deleteAlarmExportTargetGroup";
    public static final String UPDATE_RULE_CONFIGURATION = "updateRuleConfiguration";
    public static final String GET_ALL_ALARM_DEFINITIONS = "getAllAlarmDefinitions";
}
