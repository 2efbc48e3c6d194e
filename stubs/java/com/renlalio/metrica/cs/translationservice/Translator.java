package com.renlalio.metrica.cs.translationservice;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.Map;

import javax.ejb.EJBObject;

/**
 * Stand-in for the Metrica translation service: its remote interface.
 */
public interface Translator extends EJBObject
{
    String getMessage(String messageId) throws TranslationException, RemoteException;

    String getMessage(String messageId, String[] substitutions) throws TranslationException, RemoteException;

    Map getMessages(Collection messageIds) throws TranslationException, RemoteException;

    Map getMessagesWithPrefix(String prefix) throws TranslationException, RemoteException;
}
