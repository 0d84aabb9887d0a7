package com.calbetra.swing.controller;

public final class ModalDialogController {

	private ModalDialogController() {
	}
}
