package com.calbetra.core.export;

public interface ExportTarget {
}
