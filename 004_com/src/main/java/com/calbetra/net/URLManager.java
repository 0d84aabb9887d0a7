package com.calbetra.net;

public final class URLManager {

	private URLManager() {
	}

	public static java.lang.Object install() {
		return null;
	}

	public static void register(java.lang.Object formsApplication) {
		
	}

	public static void setProxy(java.lang.String text, java.lang.String text2, java.lang.String text3) {
		
	}

	public static void setDefaultProxy(java.lang.String text, java.lang.String text2) {
		
	}

	public static void clearProxy(java.lang.String text) {
		
	}

	public static void clearDefaultProxy() {
		
	}
}
