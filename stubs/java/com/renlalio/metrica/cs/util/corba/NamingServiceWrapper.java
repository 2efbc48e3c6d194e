package com.renlalio.metrica.cs.util.corba;

import org.omg.CORBA.ORB;
import org.omg.CORBA.UserException;
import org.omg.CosNaming.NamingContextExtHelper;

/**
 * Stand-in for the Metrica util library: resolves a slash-separated name in
 * the ORB's naming service.
 */
public class NamingServiceWrapper
{
    public static org.omg.CORBA.Object resolve(ORB orb, String name)
        throws UserException
    {
        return NamingContextExtHelper.narrow(orb.resolve_initial_references("NameService")).resolve_str(name);
    }
}
