package com.calbetra.core;

public interface ExportTargets {

	java.lang.Object Builtin = null;
}
