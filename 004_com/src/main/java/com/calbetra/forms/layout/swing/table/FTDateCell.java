package com.calbetra.forms.layout.swing.table;

public class FTDateCell {

	public void setDefaultYear(int index) {
		
	}

	public void setYear2kTakeover(int index) {
		
	}

	public void setDateLength(int index) {
		
	}

	public void setDisplayDefaultYear(boolean flag) {
		
	}
}
