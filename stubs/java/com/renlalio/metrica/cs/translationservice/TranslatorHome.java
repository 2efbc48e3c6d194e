package com.renlalio.metrica.cs.translationservice;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Stand-in for the Metrica translation service: its remote home.
 */
public interface TranslatorHome extends EJBHome
{
    Translator create() throws CreateException, RemoteException;
}
