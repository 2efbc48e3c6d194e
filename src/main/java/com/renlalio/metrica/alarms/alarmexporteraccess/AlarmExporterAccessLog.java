/*
 * Declares the log messages of the alarm exporter access layer as shared LogMessage constants,
 * each built from a LogLevel, a message key and a format text, and getLogMessages hands them back
 * together as one set. The constants are created once at class load and read directly by whoever
 * logs; the set holds those same objects. Formats with %s take one text argument and those with %e
 * an exception, while messages without a placeholder log fixed text.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

import com.renlalio.metrica.cs.logservice.LogLevel;
import com.renlalio.metrica.cs.logservice.LogMessage;

import java.util.HashSet;
import java.util.Set;

/**
 * AlarmExporterAccessLog
 *
 */
public class AlarmExporterAccessLog  
{
    
    public static final String SOURCE_VERSION_INFO =
      "%Z% %M% %I% %G% %Z%";


    /****************************************************************************
     * OPERATION_START - Generic Start Operation Message
     ***************************************************************************/
    public static final LogMessage OPERATION_START=
      new LogMessage(LogLevel.DEBUG,
                     "alarmexporteraccess_operationStart",
                     "Start of operation: %s" );

    /****************************************************************************
     * OPERATION_END - Generic End Operation Message
     ***************************************************************************/
    public static final LogMessage OPERATION_END=
      new LogMessage(LogLevel.DEBUG,
                     "alarmexporteraccess_operationEnd",
                     "End of operation: %s" );

    /****************************************************************************
     * LOGIN - Generic Login Message
     ***************************************************************************/
    public static final LogMessage LOGIN=
      new LogMessage(LogLevel.AUDIT,
                     "alarmexporteraccess_login",
                     "User login to %s" );

    /****************************************************************************
     * LOGOUT - Generic logout Message
     ***************************************************************************/
    public static final LogMessage LOGOUT=
      new LogMessage(LogLevel.AUDIT,
                     "alarmexporteraccess_logout",
                     "User logout from %s" );

    /****************************************************************************
     * RECOVERABLE_EXCEPTION - Generic exception message for business
     * errors and other "recoverable exceptions."  This is intended to
     * log a non-critical system exception only.
     ***************************************************************************/
    public static final LogMessage RECOVERABLE_EXCEPTION =
        new LogMessage(LogLevel.ERROR,
                       "alarmexporteraccess_recoverableException",
                       "Recoverable Exception: %e" );
    
    /****************************************************************************
     * ALARM_SERVICE_NOT_FOUND - This message is logged when the client cannot
     * talk to the alarm service.
     ***************************************************************************/
    public static final LogMessage ALARM_SERVICE_NOT_FOUND =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_alarmServiceNotFound",
                       "Alarm Service is unavailable");
    
    /**
     * The APP_SESSION_ messages and SECURITY_SERVICE_NOT_FOUND log at FATAL with fixed text and no
     * placeholder; each key is alarmexporteraccess_ plus the field name in camel case, so
     * APP_SESSION_NOT_VALID gives alarmexporteraccess_appSessionNotValid.
     */
    public static final LogMessage APP_SESSION_NOT_VALID =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_appSessionNotValid",
                       "Application is not valid");
    
    public static final LogMessage APP_SESSION_TERMINATED =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_appSessionTerminated",
                       "The application session has been terminated");
    
    public static final LogMessage APP_SESSION_TIMED_OUT =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_appSessionTimedOut",
                       "The application session has timed-out");
    
    public static final LogMessage SECURITY_SERVICE_NOT_FOUND =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_securityServiceNotFound",
                       "Security Service is unavailable");
    
    /**
     * Takes one %s argument, as LOGIN and LOGOUT do, but logs at FATAL rather than AUDIT.
     */
    public static final LogMessage USER_CANNOT_VIEW_GUI =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_userCannotViewGUI",
                       "User does not have capability to use %s");
    
    /**
     * Same %e form as RECOVERABLE_EXCEPTION, which logs at ERROR; this one logs at FATAL.
     */
    public static final LogMessage FATAL_EXCEPTION =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_fatalException",
                       "Fatal Exception: %e");
    
    /**
     * Declared last but added to the set before FATAL_EXCEPTION; the order of adds has no effect,
     * since a HashSet keeps no order.
     */
    public static final LogMessage APP_SESSION_VALIDATION_FAILED =
        new LogMessage(LogLevel.FATAL,
                       "alarmexporteraccess_appSessionValidationFailed",
                       "Failed to validate user");
    
    /**
     * The Set is raw, so its elements come out as Object and need a cast to LogMessage.
     */
    public static Set getLogMessages() {
        // A new set is built on each call, so a caller that adds to or removes from it changes
        // neither the constants nor the set another caller gets.
        Set messages = new HashSet();
       
        // Adds all thirteen LogMessage constants of this class; a message declared above but not
        // added here is left out of the returned set.
        messages.add(OPERATION_START);
        messages.add(OPERATION_END);
        messages.add(LOGIN);
        messages.add(LOGOUT);
        messages.add(RECOVERABLE_EXCEPTION);
        messages.add(ALARM_SERVICE_NOT_FOUND);
        messages.add(APP_SESSION_NOT_VALID);
        messages.add(APP_SESSION_TERMINATED);
        messages.add(APP_SESSION_TIMED_OUT);
        messages.add(APP_SESSION_VALIDATION_FAILED);
        messages.add(FATAL_EXCEPTION);
        messages.add(SECURITY_SERVICE_NOT_FOUND);
        messages.add(USER_CANNOT_VIEW_GUI);
        
        return messages;
    }
    
}
