// Stand-in for the install4j installer/runtime API, which is not served by any registry.
// Written from the calls this project makes; only the members it uses are present.
package com.install4j.api.update;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The updates offered by an update descriptor, together with the version installed here. */
public class UpdateDescriptor {
    private final String installedVersion;
    private final List<UpdateDescriptorEntry> entries;

    /**
     * @param installedVersion the version installed here, or null if no installation is known
     * @param entries          the updates offered
     */
    public UpdateDescriptor(String installedVersion, List<UpdateDescriptorEntry> entries) {
        this.installedVersion = installedVersion;
        this.entries = Collections.unmodifiableList(new ArrayList<>(entries));
    }

    /**
     * The entry with the highest new version among those newer than the installed version, or null
     * if none is newer. When no installed version is known, every entry counts as newer.
     */
    public UpdateDescriptorEntry getPossibleUpdateEntry() {
        UpdateDescriptorEntry best = null;
        for (UpdateDescriptorEntry entry : entries) {
            boolean newer = installedVersion == null
                    || compareVersions(entry.getNewVersion(), installedVersion) > 0;
            if (newer && (best == null || compareVersions(entry.getNewVersion(), best.getNewVersion()) > 0)) {
                best = entry;
            }
        }
        return best;
    }

    /**
     * Compares versions part by part, splitting at dots, dashes and underscores. Numeric parts
     * compare as numbers, others as text; a missing part counts as 0, so 1.2 equals 1.2.0.
     */
    static int compareVersions(String a, String b) {
        String[] pa = a.trim().split("[._-]");
        String[] pb = b.trim().split("[._-]");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String x = i < pa.length ? pa[i] : "0";
            String y = i < pb.length ? pb[i] : "0";
            int c;
            if (x.matches("\\d+") && y.matches("\\d+")) {
                c = new BigInteger(x).compareTo(new BigInteger(y));
            } else {
                c = x.compareTo(y);
            }
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }
}
