package com.calbetra.forms.casemanager;

import org.junit.BeforeClass;

/** The case manager job of CaseManagerJobTest in the Ticino program (locale it_CH). */
public class TicinoCaseManagerJobTest extends CaseManagerJobTest {

	@BeforeClass
	public static void start() throws Exception {
		start("it", "com.calbetra.steuertinp.model.SteuerApplication", "TInP2012", ".tinp2012");
	}
}
