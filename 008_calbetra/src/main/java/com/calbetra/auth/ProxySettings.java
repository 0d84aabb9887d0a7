/*
 * Static helpers that change JVM-wide networking state. They set or remove per-scheme and global
 * proxy host and port system properties, and set negative DNS cache lifetimes to zero.
 * installAuthenticator installs DialogAuthenticator as the default Authenticator. Because these
 * all touch process-wide state, a change affects every later connection in the JVM.
 */
package com.calbetra.auth;

import com.calbetra.model.IFApplication;
import com.calbetra.util.PlatformUtils;

import java.net.Authenticator;
import java.util.Properties;

public class ProxySettings
{
    private ProxySettings()
    {
    }
    
    public static void setSchemeProxy(
        String scheme, String host, String port)
    {
        Properties sysProperties = System.getProperties();
        // Lower-casing maps any spelling to the same keys. For example, scheme "HTTPS" writes
        // https.proxyHost and https.proxyPort.
        String schemeLower = scheme.toLowerCase();
        // Null host or port are stored as empty strings because Properties, a Hashtable, throws on
        // null values.
        sysProperties.put(
            schemeLower + ".proxyHost", (host != null) ? host : "");
        sysProperties.put(
            schemeLower + ".proxyPort", (port != null) ? port : "");
    }

    public static void clearSchemeProxy(String scheme)
    {
        Properties sysProperties = System.getProperties();
        String schemeLower = scheme.toLowerCase();
        sysProperties.remove(schemeLower + ".proxyHost");
        sysProperties.remove(schemeLower + ".proxyPort");
    }
    
    public static void setProxy(String host, String port)
    {
        Properties sysProperties = System.getProperties();
        sysProperties.put("proxySet", "true");
        sysProperties.put("proxyHost", (host != null) ? host : "");
        sysProperties.put("proxyPort", (port != null) ? port : "");
    }

    public static void clearProxy()
    {
        Properties sysProperties = System.getProperties();
        sysProperties.remove("proxySet");
        sysProperties.remove("proxyHost");
        sysProperties.remove("proxyPort");
    }

    public static void disableDnsCache()
    {
        Properties sysProperties = System.getProperties();
        // A negative TTL of 0 stops failed host lookups from being cached, so a host that later
        // becomes reachable is looked up again at once.
        sysProperties.put("sun.net.inetaddr.negative.ttl" , "0");
        sysProperties.put("networkaddress.cache.negative.ttl", "0");
    }
    
    public static void installAuthenticator(IFApplication application)
    {
        // platform type 1 keeps the default authenticator unless running as an app bundle
        if (PlatformUtils.getPlatformType() != PlatformUtils.OS_MAC
            || PlatformUtils.isMacAppBundle())
        {
            // Replaces the process-wide default Authenticator, so every later password request in
            // the JVM goes through the dialog.
            Authenticator.setDefault(new DialogAuthenticator(application));
        }
    }
}
