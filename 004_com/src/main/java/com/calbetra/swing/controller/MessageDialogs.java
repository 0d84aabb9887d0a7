package com.calbetra.swing.controller;

public final class MessageDialogs {

	private MessageDialogs() {
	}
}
