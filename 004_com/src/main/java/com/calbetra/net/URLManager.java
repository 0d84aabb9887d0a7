/*
 * A holder of static methods only, its private constructor blocking instances; install returns an
 * Object, and proxies are set or cleared per protocol, or by default, with host and port given as
 * text.
 */
package com.calbetra.net;

public final class URLManager {

	private URLManager() {
	}

	public static java.lang.Object install() {
		return null;
	}

	public static void register(java.lang.Object formsApplication) {
		
	}

	public static void setProxy(java.lang.String protocol, java.lang.String host, java.lang.String port) {
		
	}

	public static void setDefaultProxy(java.lang.String host, java.lang.String port) {
		
	}

	public static void clearProxy(java.lang.String protocol) {
		
	}

	public static void clearDefaultProxy() {
		
	}
}
