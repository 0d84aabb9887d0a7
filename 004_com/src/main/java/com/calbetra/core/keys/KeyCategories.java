package com.calbetra.core.keys;

public enum KeyCategories implements com.calbetra.core.keys.KeyCategory {
	CUSTOM;
}
