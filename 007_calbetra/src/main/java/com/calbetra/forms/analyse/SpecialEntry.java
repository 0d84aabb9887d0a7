package com.calbetra.forms.analyse;

import com.calbetra.forms.model.EntrySource;

/**
 * An entry source that the analysis shows apart from the plain values.
 */
public interface SpecialEntry extends EntrySource {
}
