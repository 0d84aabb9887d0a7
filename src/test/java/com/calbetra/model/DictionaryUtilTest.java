package com.calbetra.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

/**
 * Dictionary values keep a user override beside an entry under the key with "-ovr" appended.
 */
public class DictionaryUtilTest {

    private static Hashtable dictionary() {
        Hashtable entries = new Hashtable();
        entries.put("A", Integer.valueOf(100));
        entries.put("B", Integer.valueOf(200));
        entries.put("B-ovr", Integer.valueOf(250));
        return entries;
    }

    @Test
    public void overrideWinsOverTheEntry() {
        Hashtable entries = dictionary();
        assertEquals(Integer.valueOf(100), DictionaryUtil.resolve(entries, "A"));
        assertEquals(Integer.valueOf(250), DictionaryUtil.resolve(entries, "B"));
        assertEquals(Integer.valueOf(250), DictionaryUtil.getValue(entries, "B"));
        assertNull(DictionaryUtil.resolve(entries, "C"));
    }

    @Test
    public void keysLeaveOutTheOverrides() {
        Vector keys = DictionaryUtil.entries(dictionary());
        assertEquals(2, keys.size());
        assertTrue(keys.contains("A"));
        assertTrue(keys.contains("B"));
    }

    @Test
    public void missingDictionaryIsEmpty() {
        assertNull(DictionaryUtil.resolve(null, "A"));
        assertTrue(DictionaryUtil.getKeys(null).isEmpty());
    }
}
