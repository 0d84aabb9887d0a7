/*
 * Shows the closing page of the guided dialogs: a read-only, word-wrapped message in a text area
 * that fills the content panel.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * Schlussdialog
 */

public class Abschluss extends FormsMainPanel implements FormsActions {

	private static final long serialVersionUID = 3538214588779140386L;

	private JPanel contentPanel = null;
	private JTextArea textArea = null;
	
	/**
	 * Constructor
	 */
	public Abschluss() {
		super();
		initialize();
	}

	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			gridBagConstraints14.gridwidth = 3;
			gridBagConstraints14.fill = GridBagConstraints.BOTH;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.weighty = 1.0D;
			// The text area spans three grid columns and fills both directions with weights 1.0,
			// so it takes all the space. The insets leave 12 pixels at the top and sides and none
			// at the bottom.
			gridBagConstraints14.insets = new Insets(12, 12, 0, 12);
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.add(getTextArea(), gridBagConstraints14);
		}
		return contentPanel;
	}

	private JTextArea getTextArea() {
		if (textArea == null) {
			textArea = new JTextArea();
			textArea.setName("JTextArea1");
			// Line wrap together with word wrap breaks the message at word boundaries instead of
			// mid-word.
			textArea.setLineWrap(true);
			// Non-opaque, so the panel background shows through and the area reads like a label.
			textArea.setOpaque(false);
			textArea.setWrapStyleWord(true);
			textArea.setText("La compilazione guidata dai dialoghi è teminata. Per visualizzare i moduli cliccare sui numeri che li rappresentano sulla barra di controllo situata sulla destra. "+
			"Scegliere il modulo dal menu 'Gestione dei moduli' di questo dialogo."+
			"\n\nSe si ritiene di non aver inserito tutti i dati necessari, la completazione può avvenire richiamando il dialogo necessario dal menu 'Dialoghi'."+
			"\n\nLa stampa della dichiarazione (completa di tutti gli allegati) è possibile scegliendo 'Gestione dei moduli' di questo dialogo");
			textArea.setColumns(60);
			// The area is disabled, so it takes no input. The black disabled-text colour keeps
			// Swing from greying out the message.
			textArea.setDisabledTextColor(Color.black);
			textArea.setEditable(false);
			textArea.setEnabled(false);
		}
		return textArea;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("Abschluss");
		this.setTitle("Fine");
		this.setSize(609, 348);
		this.setResizable(false);
		// CENTER lets the content panel take the whole area of a BorderLayout container.
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

}
