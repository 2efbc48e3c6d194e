package com.renlalio.metrica.cs.util.ejb;

import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * Stand-in for the Metrica util library: looks up an EJB home in the
 * caller's java:comp/env.
 */
public class EJBHomeFactory
{
    private static final EJBHomeFactory _factory = new EJBHomeFactory();

    public static EJBHomeFactory getFactory()
    {
        return _factory;
    }

    public Object lookup(String name, Class homeClass)
        throws NamingException
    {
        return homeClass.cast(new InitialContext().lookup("java:comp/env/" + name));
    }
}
