package com.calbetra.util;

/**
 * A preset registered with FormUtils.definePreset; forms refer to it by its name.
 */
public interface Preset {

	public String getName();
}
