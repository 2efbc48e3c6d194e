/*
 * Declares the remote EJB interface that clients use to manage alarm export rules, export targets
 * and target groups, and to read supporting data such as alarm definitions, alarm types, email
 * template summaries and localized messages. Rules, targets and groups follow the same pattern:
 * list the objects, list their ID strings, create, update by ID and delete by ID. Most methods
 * signal failures with MetricaSessionException or MetricaBusinessException in addition to
 * RemoteException.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess.persistence;

import com.renlalio.metrica.alarms.alarmexporteraccess.MetricaSessionException;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportInformation;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetType;
import com.renlalio.metrica.cs.propertyservice.client.PropertyManagerAccessInterface;
import com.renlalio.metrica.cs.util.MetricaBusinessException;
import com.renlalio.metrica.cs.util.MetricaSystemException;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Because this extends EJBObject, it is a remote component interface, so every method must declare
 * RemoteException for transport failures. PropertyManagerAccessInterface adds its own members to
 * the same remote object.
 */
public interface AlarmExporterAccess extends EJBObject, PropertyManagerAccessInterface {
	AlarmExportRule[] getAlarmExportRules() throws RemoteException,
			MetricaSessionException, MetricaBusinessException;

    /**
     * The returned strings are the keys that updateAlarmExportRule and deleteAlarmExportRule take
     * as their ruleID argument.
     */
    String[] getAlarmExportRuleIDs() throws RemoteException, 
    		MetricaSessionException, MetricaBusinessException;
    
    /**
     * Rules are split into active and inactive sets; updateRuleConfiguration below takes that same
     * split as two arrays of rule IDs.
     */
    AlarmExportRule[] getActiveAlarmExportRules() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    AlarmExportRule[] getInactiveAlarmExportRules() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    void createAlarmExportRule(AlarmExportRule rule) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;
    
    /**
     * The ID is passed separately from the rule object, so the rule to change is chosen by that
     * argument rather than by the object's contents.
     */
    void updateAlarmExportRule(String ruleID, AlarmExportRule rule) throws
    		RemoteException, MetricaSessionException, MetricaBusinessException;
    
    void deleteAlarmExportRule(String ruleID) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    AlarmDocumentSummary[] getAllAlarmDefinitions() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    /**
     * Takes a target ID of the kind returned by getAlarmExportTargetIDs.
     */
    boolean isTargetActive(String targetId) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    AlarmExportTarget[] getAlarmExportTargets() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    String[] getAlarmExportTargetIDs() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    void createAlarmExportTarget(AlarmExportTarget target) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;
    
    /**
     * Follows the rule pattern: the targetID argument selects which target the new target object
     * applies to.
     */
    void updateAlarmExportTarget(String targetID, AlarmExportTarget target) throws
    		RemoteException, MetricaSessionException, MetricaBusinessException;
    
    void deleteAlarmExportTarget(String targetID) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;
    
    /**
     * Counterpart of isTargetActive for groups, keyed by a group ID.
     */
    boolean isTargetGroupActive(String id) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;

    AlarmExportTargetGroup[] getAlarmExportTargetGroups() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;
    
    String[] getAlarmExportTargetGroupIDs() throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;
    
    void createAlarmExportTargetGroup(AlarmExportTargetGroup group) throws
    		RemoteException, MetricaSessionException, MetricaBusinessException;
    
    void updateAlarmExportTargetGroup(String groupID, AlarmExportTargetGroup group) throws
    		RemoteException, MetricaSessionException, MetricaBusinessException;
           
    void deleteAlarmExportTargetGroup(String groupID) throws RemoteException,
    		MetricaSessionException, MetricaBusinessException;
    
    String[] getAlarmTypes() throws RemoteException, MetricaSessionException, MetricaBusinessException;

    /**
     * Checks a location string against a given target type before it is used in a target.
     */
    boolean isTargetLocationValid(AlarmExportTargetType type, String location) throws
    		RemoteException, MetricaSessionException, MetricaBusinessException;

    AlarmExportInformation getAlarmExportInformation() throws RemoteException,
    		MetricaSessionException,MetricaBusinessException;

    /**
     * Both arrays hold rule ID strings, one for rules to mark active and one for inactive.
     */
    void updateRuleConfiguration(String[] activeRulesList, String[] inactiveRulesList) throws
    		RemoteException,  MetricaSessionException, MetricaBusinessException;
    
    /**
     * Unlike most methods here, this declares MetricaSystemException instead of
     * MetricaSessionException.
     */
    public boolean checkAlarmService() throws MetricaSystemException,MetricaBusinessException, RemoteException ;
    
    public SummaryCollection getAllAlarmEmailTemplateSummaries() throws java.rmi.RemoteException,
       							MetricaSessionException, MetricaBusinessException;
    
    /**
     * The message lookups declare only MetricaSystemException and RemoteException, with no session
     * or business exceptions.
     */
    public String getMessage(String key) 
    	throws MetricaSystemException, java.rmi.RemoteException;

    /**
     * The array supplies values to be inserted into the message found for the key.
     */
    public String getMessage(String key, String[] substitutions) 
    	throws MetricaSystemException, java.rmi.RemoteException;

    /**
     * Looks up several keys in one remote call; the result is a raw Map, so callers must cast its
     * keys and values.
     */
    public Map getMessages(Collection keys) throws MetricaSystemException, java.rmi.RemoteException;

    /**
     * Selects messages by key prefix rather than exact keys, returning them as a raw Map.
     */
    public Map getMessagesWithPrefix(String keyPrefix) 
    	throws MetricaSystemException, java.rmi.RemoteException;

}
