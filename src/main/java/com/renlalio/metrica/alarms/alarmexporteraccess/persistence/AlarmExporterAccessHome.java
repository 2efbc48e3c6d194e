/*
 * EJB home interface that clients use to obtain AlarmExporterAccess beans.
 */
package com.renlalio.metrica.alarms.alarmexporteraccess.persistence;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AlarmExporterAccessHome extends EJBHome {
	
	/**
	 * This factory takes no arguments, and callers must handle creation and remote failures.
	 */
	public AlarmExporterAccess create ()			
			throws CreateException, RemoteException ;	
	
}
