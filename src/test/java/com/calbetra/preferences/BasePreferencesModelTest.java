/*
 * Checks that writing an empty Vector through setStringList replaces an earlier two-element list
 * instead of leaving it stored.
 */
package com.calbetra.preferences;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;

/** String lists are stored as one "|"-separated value and read back as a Vector. */
public class BasePreferencesModelTest {

    @Test
    public void anEmptyListClearsTheStoredList() {
        final Map<String, Object> values = new HashMap<String, Object>();
        // getValue and setValue are overridden to use a plain map, so setStringList and
        // getStringList meet only through what they store there.
        BasePreferencesModel model = new FilePreferencesModel("test", "prefs") {
            public Object getValue(String key) { return values.get(key); }
            public void setValue(String key, Object value) { values.put(key, value); }
        };
        Vector list = new Vector();
        list.add("a");
        list.add("b");
        model.setStringList("recent", list);
        model.setStringList("recent", new Vector());
        assertEquals(new Vector(), model.getStringList("recent", null));
    }
}
