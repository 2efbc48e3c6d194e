package com.renlalio.metrica.cs.translationservice;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.RemoteHome;
import javax.ejb.Stateless;

/**
 * Stand-in for the Metrica translation service: a stateless session bean
 * that serves the message catalogue translations.properties from the
 * classpath.
 */
@Stateless(name = "Translator")
@RemoteHome(TranslatorHome.class)
public class TranslatorBean
{
    private final Properties _catalogue = new Properties();

    public TranslatorBean() throws IOException
    {
        try(InputStream in = getClass().getClassLoader().getResourceAsStream("translations.properties"))
        {
            _catalogue.load(in);
        }
    }

    public String getMessage(String messageId) throws TranslationException
    {
        String text = _catalogue.getProperty(messageId);
        if(text == null)
        {
            throw new TranslationException("Unknown message id " + messageId);
        }
        return text;
    }

    public String getMessage(String messageId, String[] substitutions) throws TranslationException
    {
        return MessageFormat.format(getMessage(messageId), (Object[])substitutions);
    }

    public Map getMessages(Collection messageIds) throws TranslationException
    {
        Map messages = new HashMap();
        for(Object messageId : messageIds)
        {
            messages.put(messageId, getMessage((String)messageId));
        }
        return messages;
    }

    public Map getMessagesWithPrefix(String prefix)
    {
        Map messages = new HashMap();
        for(String messageId : _catalogue.stringPropertyNames())
        {
            if(messageId.startsWith(prefix))
            {
                messages.put(messageId, _catalogue.getProperty(messageId));
            }
        }
        return messages;
    }
}
