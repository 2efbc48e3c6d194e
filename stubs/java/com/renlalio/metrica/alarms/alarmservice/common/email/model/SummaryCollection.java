package com.renlalio.metrica.alarms.alarmservice.common.email.model;

import java.util.ArrayList;

/**
 * Stand-in for the Metrica alarm service's e-mail model: a serializable list
 * of summaries.
 */
public class SummaryCollection extends ArrayList
{
}
