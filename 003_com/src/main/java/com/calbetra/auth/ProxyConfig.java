/*
 * Static helpers that set proxy use, DNS caching and authentication for the whole JVM through
 * system properties and the default Authenticator.
 */
package com.calbetra.auth;

import com.calbetra.common.PlatformUtils;
import com.calbetra.model.IFApplication;

import java.net.Authenticator;
import java.util.Properties;

public class ProxyConfig {
	private ProxyConfig() {
		// static
	}
	
	/**
	 * Keys are built from the lowercased protocol, so "HTTP" writes http.proxyHost and
	 * http.proxyPort; a null host or port is stored as an empty string.
	 */
	static public void setProxy(String protocol, String proxyHost, String proxyPort) {
		Properties properties = System.getProperties();
		protocol = protocol.toLowerCase();
		properties.put(protocol + ".proxyHost", proxyHost != null ? proxyHost : ""); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put(protocol + ".proxyPort", proxyPort != null ? proxyPort : ""); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	static public void clearProxy(String protocol) {
		Properties properties = System.getProperties();
		protocol = protocol.toLowerCase();
		properties.remove(protocol + ".proxyHost"); //$NON-NLS-1$
		properties.remove(protocol + ".proxyPort"); //$NON-NLS-1$
	}
	
	/**
	 * A negative-lookup TTL of 0 keeps failed name lookups from being cached.
	 */
	static public void disableDnsCache() {
		Properties properties = System.getProperties();
		properties.put("sun.net.inetaddr.negative.ttl","0"); //$NON-NLS-1$ //$NON-NLS-2$
		properties.put("networkaddress.cache.negative.ttl","0"); //$NON-NLS-1$ //$NON-NLS-2$
	}
	
	/**
	 * Skipped only when the look-and-feel type is 1 and the platform is not macOS.
	 */
	static public void installAuthenticator(IFApplication application) {
		if (PlatformUtils.getLookAndFeelType() == 1 &&
				!PlatformUtils.isMacOS()) return;
		Authenticator.setDefault(new ProxyAuthenticator(application));
	}
}
