package com.calbetra.core.export;

public interface ExportResult {
}
