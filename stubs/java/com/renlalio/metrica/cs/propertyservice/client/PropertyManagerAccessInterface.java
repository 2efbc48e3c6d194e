package com.renlalio.metrica.cs.propertyservice.client;

import com.renlalio.metrica.cs.propertyservice.common.Property;
import com.renlalio.metrica.cs.util.MetricaBusinessException;

import java.rmi.RemoteException;
import java.util.Set;

/**
 * Stand-in for the Metrica property service: the property calls that a
 * component offers its remote clients.
 */
public interface PropertyManagerAccessInterface
{
    Set getProperties(String context) throws MetricaBusinessException, RemoteException;

    Property getProperty(String context, String propertyName) throws RemoteException;

    Property findProperty(String context, String propertyName) throws RemoteException;
}
