/*
 * Exposes the alarm export operations of a remote CORBA alarm service to EJB clients, adding a
 * caller role check, start and end log entries, and conversion of service failures into Metrica
 * exceptions. Most alarm methods share one sequence: validateUser, then the cached service proxy
 * from getAlarmService, then handleAlarmServiceException for any failure, which always throws.
 * Message text comes from a translation EJB that getTranslator creates anew on each call. Property
 * lookups go straight to PropertyManager. ejbCreate resolves the alarm service early, so a bean
 * instance cannot be created while that service is unreachable.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess.persistence;

import com.renlalio.metrica.alarms.alarmexporteraccess.AlarmExporterAccessConstants;
import com.renlalio.metrica.alarms.alarmexporteraccess.AlarmExporterAccessLog;
import com.renlalio.metrica.alarms.alarmexporteraccess.Capabilities;
import com.renlalio.metrica.alarms.alarmexporteraccess.MetricaSessionException;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.AlarmEmailTemplateSummary;
import com.renlalio.metrica.alarms.alarmservice.common.email.model.SummaryCollection;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmDocumentSummary;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmEmailTemplateSummaryIDLType;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportInformation;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportRule;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTarget;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetGroup;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmExportTargetType;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceInterface;
import com.renlalio.metrica.alarms.alarmservice.server.AlarmServiceInterfaceHelper;
import com.renlalio.metrica.cs.logservice.LogManager;
import com.renlalio.metrica.cs.logservice.LogMessageParameters;
import com.renlalio.metrica.cs.logservice.Logger;
import com.renlalio.metrica.cs.propertyservice.client.PropertyManager;
import com.renlalio.metrica.cs.propertyservice.common.Property;
import com.renlalio.metrica.cs.translationservice.TranslationException;
import com.renlalio.metrica.cs.translationservice.Translator;
import com.renlalio.metrica.cs.translationservice.TranslatorHome;
import com.renlalio.metrica.cs.util.MetricaBusinessException;
import com.renlalio.metrica.cs.util.MetricaCorbaBusinessException;
import com.renlalio.metrica.cs.util.MetricaCorbaSystemException;
import com.renlalio.metrica.cs.util.MetricaSystemException;
import com.renlalio.metrica.cs.util.corba.NamingServiceWrapper;
import com.renlalio.metrica.cs.util.ejb.EJBHomeFactory;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.naming.NamingException;

import org.omg.CORBA.ORB;

/**
 * The bean keeps per-instance state: the container's session context and the lazily resolved
 * service proxy. The container sets the context before ejbCreate runs, and every role check in the
 * business methods depends on it.
 */
public class AlarmExporterAccessBean
    implements SessionBean
{

    /**
     * Read only by validateUser, which asks it whether the current caller is in a role.
     */
    private SessionContext sessionContext;
    /**
     * Starts null and is filled by the first successful getAlarmService call. No method here
     * clears it, so each later call on this instance reuses the same proxy.
     */
    private AlarmServiceInterface _alarmService = null;
    /**
     * Static, so all bean instances write to the same log category.
     */
    private static final Logger _logger = LogManager.getLogger("com.renlalio.metrica.alarms.alarmexporteraccess");

    public AlarmExporterAccessBean()
    {
    }

    public void setSessionContext(SessionContext sessionContext)
    {
        this.sessionContext = sessionContext;
    }

    /**
     * Sets the pattern most alarm methods follow. validateUser runs before the try, so its
     * MetricaSessionException reaches the caller unchanged instead of being caught and rewrapped
     * below. The null initial value only satisfies definite assignment: any failure leaves through
     * the handler's throw, so null is never returned because of an error.
     */
    public AlarmExportInformation getAlarmExportInformation()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportInformation"));
        AlarmExportInformation exportInformation = null;
        // A null capability selects the alarm exporter's default capability.
        validateUser(null);
        try
        {
            exportInformation = getAlarmService().getAlarmExportInformation();
        }
        catch(Exception ex)
        {
            // handleAlarmServiceException throws on every path. So the end log entry and the
            // return below run only when the service call succeeded.
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportInformation"));
        return exportInformation;
    }

    /**
     * Converts the service's IDL summary structs into the client-side SummaryCollection. Unlike
     * its neighbours, it writes no start or end log entries.
     */
    public SummaryCollection getAllAlarmEmailTemplateSummaries()
        throws MetricaSessionException, MetricaBusinessException
    {
        SummaryCollection summaries = null;
        try
        {
            // If the service returned null, list.length raises a NullPointerException. The catch
            // below hands it to the handler, which turns it into a MetricaSystemException.
            AlarmEmailTemplateSummaryIDLType list[] = getAlarmService().getAllAlarmEmailTemplateSummaries();
            // Created only after the remote call succeeds. An empty array from the service gives
            // an empty collection, not null.
            summaries = new SummaryCollection();
            for(int i = 0; i < list.length; i++)
            {
                // Only the id and display name are carried over from each IDL entry.
                AlarmEmailTemplateSummary summary = new AlarmEmailTemplateSummary(list[i].id, list[i].displayName);
                summaries.add(summary);
            }

        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        // Never null on a normal return, because every failure path throws.
        return summaries;
    }

    /**
     * Passes the service's rule array through unchanged. There is no filtering or sorting here.
     */
    public AlarmExportRule[] getAlarmExportRules()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportRules"));
        AlarmExportRule rules[] = null;
        validateUser(null);
        try
        {
            rules = getAlarmService().getAlarmExportRules();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportRules"));
        return rules;
    }

    /**
     * Like getAlarmExportRules, but returns only the rule identifiers.
     */
    public String[] getAlarmExportRuleIDs()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportRuleIDs"));
        String ids[] = null;
        validateUser(null);
        try
        {
            ids = getAlarmService().getAlarmExportRuleIDs();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportRuleIDs"));
        return ids;
    }

    /**
     * Whether the location is valid is decided entirely by the service for the given type and file
     * name. The false default cannot stand in for a failure, since errors always throw.
     */
    public boolean isTargetLocationValid(AlarmExportTargetType targetType, String targetFileName)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("isTargetLocationValid"));
        boolean targetValid = false;
        validateUser(null);
        try
        {
            targetValid = getAlarmService().isTargetLocationValid(targetType, targetFileName);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("isTargetLocationValid"));
        return targetValid;
    }

    /**
     * The split into active and inactive rules is made by the service. This method and
     * getInactiveAlarmExportRules only forward it.
     */
    public AlarmExportRule[] getActiveAlarmExportRules()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getActiveAlarmExportRules"));
        AlarmExportRule activeRules[] = null;
        validateUser(null);
        try
        {
            activeRules = getAlarmService().getActiveAlarmExportRules();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getActiveAlarmExportRules"));
        return activeRules;
    }

    /**
     * The counterpart of getActiveAlarmExportRules. It uses the same validate, call and handle
     * sequence.
     */
    public AlarmExportRule[] getInactiveAlarmExportRules()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getInactiveAlarmExportRules"));
        AlarmExportRule inactiveRules[] = null;
        validateUser(null);
        try
        {
            inactiveRules = getAlarmService().getInactiveAlarmExportRules();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getInactiveAlarmExportRules"));
        return inactiveRules;
    }

    /**
     * Returns the configured export targets exactly as the service supplies them.
     */
    public AlarmExportTarget[] getAlarmExportTargets()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportTargets"));
        AlarmExportTarget targets[] = null;
        validateUser(null);
        try
        {
            targets = getAlarmService().getAlarmExportTargets();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportTargets"));
        return targets;
    }

    /**
     * Identifiers only; use getAlarmExportTargets when the full target objects are needed.
     */
    public String[] getAlarmExportTargetIDs()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportTargetIDs"));
        String ids[] = null;
        validateUser(null);
        try
        {
            ids = getAlarmService().getAlarmExportTargetIDs();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportTargetIDs"));
        return ids;
    }

    /**
     * Target groups are fetched and returned without any conversion here.
     */
    public AlarmExportTargetGroup[] getAlarmExportTargetGroups()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportTargetGroups"));
        AlarmExportTargetGroup targetGroups[] = null;
        validateUser(null);
        try
        {
            targetGroups = getAlarmService().getAlarmExportTargetGroups();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportTargetGroups"));
        return targetGroups;
    }

    /**
     * Group identifiers only, mirroring getAlarmExportTargetIDs.
     */
    public String[] getAlarmExportTargetGroupIDs()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmExportTargetGroupIDs"));
        String ids[] = null;
        validateUser(null);
        try
        {
            ids = getAlarmService().getAlarmExportTargetGroupIDs();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmExportTargetGroupIDs"));
        return ids;
    }

    /**
     * Returns document summaries of every alarm definition known to the service.
     */
    public AlarmDocumentSummary[] getAllAlarmDefinitions()
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAllAlarmDefinitions"));
        AlarmDocumentSummary alarmDefinitions[] = null;
        validateUser(null);
        try
        {
            alarmDefinitions = getAlarmService().getAllAlarmDefinitions();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAllAlarmDefinitions"));
        return alarmDefinitions;
    }

    /**
     * Activity of a single target is looked up by its id on the service.
     */
    public boolean isTargetActive(String targetId)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("isTargetActive"));
        // The true default is only for definite assignment. A failed call throws, so it is never
        // returned in place of an error.
        boolean isActive = true;
        validateUser(null);
        try
        {
            isActive = getAlarmService().isTargetActive(targetId);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("isTargetActive"));
        return isActive;
    }

    /**
     * Same as isTargetActive, but for a target group id.
     */
    public boolean isTargetGroupActive(String targetGroupId)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("isTargetGroupActive"));
        boolean isActive = true;
        validateUser(null);
        try
        {
            isActive = getAlarmService().isTargetGroupActive(targetGroupId);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("isTargetGroupActive"));
        return isActive;
    }

    /**
     * Declares its result before logging the start. The order makes no difference to the outcome.
     */
    public String[] getAlarmTypes()
        throws MetricaSessionException, MetricaBusinessException
    {
        String returnAlarmTypes[] = null;
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("getAlarmTypes"));
        validateUser(null);
        try
        {
            returnAlarmTypes = getAlarmService().getAlarmTypes();
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("getAlarmTypes"));
        return returnAlarmTypes;
    }

    /**
     * Looks up a new translator for this single lookup. The MetricaSystemException catch comes
     * first, so a failure raised by getTranslator passes through as is. Without it, the general
     * Exception catch would wrap it a second time.
     */
    public String getMessage(String messageId)
        throws MetricaSystemException
    {
        try
        {
            return getTranslator().getMessage(messageId);
        }
        catch(MetricaSystemException metricaSysEx)
        {
            throw metricaSysEx;
        }
        catch(TranslationException transEx)
        {
            // Translation failures are wrapped with the message id, so the log shows which id
            // failed.
            throw new MetricaSystemException("Cannot translate message id " + messageId, transEx);
        }
        catch(Exception ex)
        {
            throw new MetricaSystemException("Cannot translate message id " + messageId, ex);
        }
    }

    /**
     * Same lookup and catch order as the one-argument form. The params array is forwarded to the
     * translator unchanged.
     */
    public String getMessage(String messageId, String params[])
        throws MetricaSystemException
    {
        try
        {
            return getTranslator().getMessage(messageId, params);
        }
        catch(MetricaSystemException metricaSysEx)
        {
            throw metricaSysEx;
        }
        catch(TranslationException transEx)
        {
            throw new MetricaSystemException("Cannot translate message id " + messageId, transEx);
        }
        catch(Exception ex)
        {
            throw new MetricaSystemException("Cannot translate message id " + messageId, ex);
        }
    }

    /**
     * Only TranslationException and RemoteException are wrapped here. Unlike getMessage, there is
     * no general catch, so an unchecked exception from the translator propagates unwrapped.
     */
    public Map getMessages(Collection messageIds)
        throws MetricaSystemException
    {
        try
        {
            return getTranslator().getMessages(messageIds);
        }
        catch(MetricaSystemException metricaSysEx)
        {
            throw metricaSysEx;
        }
        catch(TranslationException transEx)
        {
            throw new MetricaSystemException("Translation Exception: ", transEx);
        }
        catch(RemoteException ex)
        {
            // A RemoteException from the translator call is reported as the service not being
            // found.
            throw new MetricaSystemException("Translation Service Not Found: ", ex);
        }
    }

    /**
     * The prefix is included in both wrapped error messages, so a failed lookup can be traced to
     * the prefix that caused it.
     */
    public Map getMessagesWithPrefix(String prefix)
        throws MetricaSystemException
    {
        try
        {
            return getTranslator().getMessagesWithPrefix(prefix);
        }
        catch(MetricaSystemException metricaSysEx)
        {
            throw metricaSysEx;
        }
        catch(TranslationException transEx)
        {
            throw new MetricaSystemException("Cannot get message ids prefixed with " + prefix, transEx);
        }
        catch(Exception ex)
        {
            throw new MetricaSystemException("Cannot get message ids prefixed with " + prefix, ex);
        }
    }

    /**
     * Property access bypasses the role check and the logging. It delegates directly to the static
     * PropertyManager for the given context.
     */
    public Set getProperties(String context)
        throws MetricaBusinessException
    {
        return PropertyManager.getProperties(context);
    }

    /**
     * Any difference between getProperty and findProperty is defined by PropertyManager. Neither
     * method adds behaviour here.
     */
    public Property getProperty(String context, String propertyName)
    {
        return PropertyManager.getProperty(context, propertyName);
    }

    public Property findProperty(String context, String propertyName)
    {
        return PropertyManager.findProperty(context, propertyName);
    }

    /**
     * Write operations follow the same sequence but return nothing. A normal return is the only
     * sign of success, and any service failure arrives as a thrown Metrica exception.
     */
    public void createAlarmExportRule(AlarmExportRule alarmExportRule)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("createAlarmExportRule"));
        validateUser(null);
        try
        {
            getAlarmService().createAlarmExportRule(alarmExportRule);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("createAlarmExportRule"));
    }

    /**
     * The rule id and the new rule object are both forwarded. How they are reconciled is up to the
     * service.
     */
    public void updateAlarmExportRule(String ruleId, AlarmExportRule alarmExportRule)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("updateAlarmExportRule"));
        validateUser(null);
        try
        {
            getAlarmService().updateAlarmExportRule(ruleId, alarmExportRule);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("updateAlarmExportRule"));
    }

    /**
     * Removal by id only; nothing is checked locally before the call.
     */
    public void deleteAlarmExportRule(String ruleId)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("deleteAlarmExportRule"));
        validateUser(null);
        try
        {
            getAlarmService().deleteAlarmExportRule(ruleId);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("deleteAlarmExportRule"));
    }

    /**
     * Both id arrays are forwarded as given. Nothing here checks them for null, overlap or
     * duplicates before the service call.
     */
    public void updateRuleConfiguration(String activeRulesList[], String inactiveRulesList[])
        throws MetricaSessionException, MetricaBusinessException
    {
        validateUser(null);
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("updateRuleConfiguration"));
        validateUser(null);
        try
        {
            getAlarmService().updateRuleConfiguration(activeRulesList, inactiveRulesList);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("updateRuleConfiguration"));
    }

    /**
     * Creates an export target on the service with the same validate, call and handle sequence.
     */
    public void createAlarmExportTarget(AlarmExportTarget alarmExportTarget)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("createAlarmExportTarget"));
        validateUser(null);
        try
        {
            getAlarmService().createAlarmExportTarget(alarmExportTarget);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("createAlarmExportTarget"));
    }

    /**
     * Replaces the target named by targetId with the supplied object on the service.
     */
    public void updateAlarmExportTarget(String targetId, AlarmExportTarget alarmExportTarget)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("updateAlarmExportTarget"));
        validateUser(null);
        try
        {
            getAlarmService().updateAlarmExportTarget(targetId, alarmExportTarget);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("updateAlarmExportTarget"));
    }

    /**
     * Deletes a target by id. Any service error is surfaced by the handler.
     */
    public void deleteAlarmExportTarget(String targetId)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("deleteAlarmExportTarget"));
        validateUser(null);
        try
        {
            getAlarmService().deleteAlarmExportTarget(targetId);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("deleteAlarmExportTarget"));
    }

    /**
     * Creates a target group; the behaviour matches createAlarmExportTarget.
     */
    public void createAlarmExportTargetGroup(AlarmExportTargetGroup alarmExportTargetGroup)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("createAlarmExportTargetGroup"));
        validateUser(null);
        try
        {
            getAlarmService().createAlarmExportTargetGroup(alarmExportTargetGroup);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("createAlarmExportTargetGroup"));
    }

    /**
     * Updates the group named by targetGroupId on the service.
     */
    public void updateAlarmExportTargetGroup(String targetGroupId, AlarmExportTargetGroup alarmExportTargetGroup)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("updateAlarmExportTargetGroup"));
        validateUser(null);
        try
        {
            getAlarmService().updateAlarmExportTargetGroup(targetGroupId, alarmExportTargetGroup);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("updateAlarmExportTargetGroup"));
    }

    /**
     * Deletes a target group by id. This is the last of the write operations.
     */
    public void deleteAlarmExportTargetGroup(String targetGroupId)
        throws MetricaSessionException, MetricaBusinessException
    {
        _logger.log(AlarmExporterAccessLog.OPERATION_START, new LogMessageParameters("deleteAlarmExportTargetGroup"));
        validateUser(null);
        try
        {
            getAlarmService().deleteAlarmExportTargetGroup(targetGroupId);
        }
        catch(Exception ex)
        {
            handleAlarmServiceException(ex);
        }
        _logger.log(AlarmExporterAccessLog.OPERATION_END, new LogMessageParameters("deleteAlarmExportTargetGroup"));
    }

    /**
     * Resolving the proxy at creation time makes an unreachable alarm service fail bean creation.
     * If checkAlarmService returns false without throwing, creation still succeeds.
     */
    public void ejbCreate()
        throws CreateException
    {
        try
        {
            // Also fills the _alarmService cache, so the first business call does not pay for the
            // naming lookup.
            checkAlarmService();
        }
        catch(MetricaBusinessException businessEx)
        {
            // Both the business and the system exception become a CreateException with the same
            // fixed text. The original exception is not attached.
            throw new CreateException("Alarm Service is unavailable.");
        }
        catch(MetricaSystemException systemEx)
        {
            throw new CreateException("Alarm Service is unavailable.");
        }
    }

    /**
     * No resources beyond the context and the cached proxy are held, so these lifecycle callbacks
     * do nothing.
     */
    public void ejbRemove()
        throws RemoteException
    {
    }

    public void ejbActivate()
        throws RemoteException
    {
    }

    public void ejbPassivate()
        throws RemoteException
    {
    }

    // The caller must hold the capability (the alarm exporter's own when none is named) as a container role.
    private boolean validateUser(String capability) throws MetricaSessionException, MetricaSystemException
		    {
		        // The role name is taken as it stands. A capability string passed by the caller is
		        // used directly instead of the default.
		        boolean hasCapability = sessionContext.isCallerInRole(capability == null ? Capabilities.ALARM_EXPORTER_GUI_CAPABILITY : capability);
		        // The denial text is itself translated. If the translation service fails, the
		        // caller receives a MetricaSystemException instead of the session exception.
		        if(!hasCapability)
		            throw new MetricaSessionException(getMessage(AlarmExporterAccessLog.USER_CANNOT_VIEW_GUI.getMessageName(), new String[] {AlarmExporterAccessConstants.APPLICATION_NAME}));
		        // Can only return true, since denial throws. Callers here ignore the value.
		        return hasCapability;
		    }
    /**
     * Returns false only when getAlarmService completes and yields null. A failed resolution
     * surfaces as an exception rather than as false.
     */
    public boolean checkAlarmService()
        throws MetricaSystemException, MetricaBusinessException
    {
        if(getAlarmService() != null)
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Resolves the service lazily: it takes the ORB from JNDI, resolves the fixed path through the
     * naming service, and narrows the result to the service interface. Once the proxy is cached,
     * later calls skip all of this.
     */
    private AlarmServiceInterface getAlarmService()
        throws MetricaSystemException, MetricaBusinessException
    {
        // The null check is the only guard around the lookup. Nothing here synchronises it.
        if(_alarmService == null)
            try
            {
                InitialContext initialContext = new InitialContext();
                // The ORB comes from the component environment, so this works only inside a
                // container that binds java:comp/ORB.
                ORB orb = (ORB)initialContext.lookup("java:comp/ORB");
                org.omg.CORBA.Object object = NamingServiceWrapper.resolve(orb, "metrica/alarms/alarmservice/server");
                // The result is cached only after narrowing. A failure at any step leaves the
                // field null, so the next call tries again.
                _alarmService = AlarmServiceInterfaceHelper.narrow(object);
            }
            catch(Exception ex)
            {
                // Two entries are written: a not-found notice, then the fatal entry carrying the
                // exception.
                _logger.log(AlarmExporterAccessLog.ALARM_SERVICE_NOT_FOUND);
                _logger.log(AlarmExporterAccessLog.FATAL_EXCEPTION, ex);
                // Building the message calls the translator. If that lookup fails, getTranslator's
                // MetricaSystemException is thrown instead, and this one is never constructed.
                throw new MetricaSystemException(getMessage(AlarmExporterAccessLog.ALARM_SERVICE_NOT_FOUND.getMessageName()), ex);
            }
        return _alarmService;
    }

    /**
     * Each call looks up the translation home through EJBHomeFactory and creates a fresh
     * Translator; nothing is cached. Naming, create, remote and any other failure all become a
     * MetricaSystemException. Only the create failure gets different text.
     */
    private Translator getTranslator()
        throws MetricaSystemException
    {
        Translator translator = null;
        try
        {
            translator = ((TranslatorHome)EJBHomeFactory.getFactory().
                                          lookup(AlarmExporterAccessConstants.JNDI_TRANSLATION_SERVICE, TranslatorHome.class)).create();
        }
        catch(NamingException ne) 
        {
            throw new MetricaSystemException("Translation Service Not Found ", ne);
        }
        catch(CreateException ce) 
        {
            throw new MetricaSystemException("Translation Service Create Error ", ce);
        }
        catch(RemoteException remoteEx) 
        {
            throw new MetricaSystemException("Translation Service Not Found ", remoteEx);
        }
        catch(Exception e) 
        {
            throw new MetricaSystemException("Translation Service Not Found ", e);
        }
        return translator;
    }

    /**
     * Logs the exception as recoverable, then always throws. For example, a
     * MetricaCorbaBusinessException with reason r becomes a MetricaBusinessException with reason
     * r.
     */
    private void handleAlarmServiceException(Exception e)
        throws MetricaBusinessException, MetricaSystemException
    {
        _logger.log(AlarmExporterAccessLog.RECOVERABLE_EXCEPTION, e);
        // Both CORBA exception kinds are reported to the caller as business exceptions, and only
        // their reason field is kept.
        if(e instanceof MetricaCorbaSystemException)
        {
            MetricaCorbaSystemException corbaEx = (MetricaCorbaSystemException)e;
            throw new MetricaBusinessException(corbaEx.reason);
        }
        if(e instanceof MetricaCorbaBusinessException)
        {
            MetricaCorbaBusinessException businessEx = (MetricaCorbaBusinessException)e;
            throw new MetricaBusinessException(businessEx.reason);
        }
        // Every other exception, including a MetricaSystemException from getAlarmService, ends as
        // a new MetricaSystemException that carries only the message text. The original exception
        // is kept only in the log entry written above.
        if(e instanceof NameNotFoundException)
        {
            throw new MetricaSystemException(e.getMessage());
        } else
        {
            throw new MetricaSystemException(e.getMessage());
        }
    }

}
