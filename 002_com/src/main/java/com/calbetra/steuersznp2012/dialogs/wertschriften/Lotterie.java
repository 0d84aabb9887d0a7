package com.calbetra.steuersznp2012.dialogs.wertschriften;

/**
 * Form for the lottery, sports pool and lotto winnings of 2012: 2011's form, its draws dated and
 * its gross wins headed in 2012.
 */
public class Lotterie extends com.calbetra.steuersznp2011.dialogs.wertschriften.Lotterie {

	@Override
	protected int getTaxYear() {
		return 2012;
	}
}
