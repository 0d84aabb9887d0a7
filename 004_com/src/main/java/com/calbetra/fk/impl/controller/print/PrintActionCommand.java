package com.calbetra.fk.impl.controller.print;

public class PrintActionCommand extends java.lang.String {

	public PrintActionCommand(com.calbetra.model.adapter.response.PrintAction printAction) {
	}
}
