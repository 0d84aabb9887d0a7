package com.calbetra.forms.fieldlocations;

import javax.xml.bind.annotation.XmlEnum;

/**
 * What a shown model value is not used for: its content, the value imported into it, or the rules.
 */
@XmlEnum
public enum Purpose {
	CONTENT, IMPORTED_VALUE, RULES
}
