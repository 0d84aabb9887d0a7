package com.calbetra.fk.api.view;

public interface DataView {

	java.util.List<com.calbetra.fk.api.view.DataEntry> getEntries();
}
