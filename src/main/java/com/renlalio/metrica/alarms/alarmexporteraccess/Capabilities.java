package com.renlalio.metrica.alarms.alarmexporteraccess;

/**
 * Alarm Exporter Capabilities
 *
 */
public class Capabilities  {
    
    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
    
    /**
     * Allows alarm exporter to be visible in UI.
     */
    public static final String ALARM_EXPORTER_GUI_CAPABILITY = "alarms_alarm_exporter";
}
