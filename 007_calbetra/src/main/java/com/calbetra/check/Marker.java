package com.calbetra.check;

/**
 * A problem the analysis found in a return: its severity (info, warn, error), title,
 * description and the action that leads to it ("" for none).
 */
public interface Marker {

    public String getSeverity();

    public String getTitle();

    public String getDescription();

    public String getAction();
}
