/*
 * Extends MetricaBusinessException with two constructors and no state of its own: one forwards
 * only a message, the other a message together with a Throwable.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess;

import com.renlalio.metrica.cs.util.MetricaBusinessException;

/**
 * Exception for an invalid application session in Metrica
 *
 */
public class MetricaSessionException extends MetricaBusinessException {

    public static final String SOURCE_VERSION_INFO = "%Z% %M% %I% %G% %Z%";
    
    public MetricaSessionException(String msg) {
        super(msg);
    }
    
    public MetricaSessionException(String msg, Throwable ex) {
        super(msg, ex);
    }
}
