package com.renlalio.metrica.alarms.alarmservice.common.email.model;

import java.io.Serializable;

/**
 * Stand-in for the Metrica alarm service's e-mail model: the id and display
 * name of an alarm e-mail template.
 */
public class AlarmEmailTemplateSummary implements Serializable
{
    private final String id;
    private final String displayName;

    public AlarmEmailTemplateSummary(String id, String displayName)
    {
        this.id = id;
        this.displayName = displayName;
    }

    public String getId()
    {
        return id;
    }

    public String getDisplayName()
    {
        return displayName;
    }
}
