/*
 * Builds the closing panel titled "Fine": one read-only, word-wrapped Italian text that explains
 * how to view, complete and print the forms. It uses the same lazy getters as the other panels,
 * with initialize() placing the content panel in the centre of a fixed 609 by 348 area.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.forms.model.FormsActions;
import com.calbetra.forms.swing.FormsMainPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JTextArea;

public class Abschluss extends FormsMainPanel implements FormsActions {

	private static final long serialVersionUID = 3538214588779140386L;
	private JPanel contentPanel = null;
	private JTextArea infoTextArea = null;
	
	public Abschluss() {
		super();
		initialize();
	}


	/**
	 * This method initializes contentPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			// Spans three grid columns even though it is the only component, and with fill BOTH
			// and both weights at 1.0 it takes all the panel's space.
			constraints.gridwidth = 3;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			// Padding of 12 on top and sides but 0 at the bottom.
			constraints.insets = new Insets(12,12,0,12);
			this.getContentPanel().add(getInfoTextArea(), constraints);
		}
		return contentPanel;
	}

	/**
	 * This method initializes infoTextArea	
	 * 	
	 * @return javax.swing.JTextArea	
	 */
	private JTextArea getInfoTextArea() {
		if (infoTextArea == null) {
			infoTextArea = new JTextArea();
			infoTextArea.setName("JTextArea1");
			infoTextArea.setLineWrap(true);
			// Non-opaque, so the parent's background shows through and the text reads as a plain
			// message instead of an input box.
			infoTextArea.setOpaque(false);
			infoTextArea.setWrapStyleWord(true);
			infoTextArea.setText("La compilazione guidata dai dialoghi è teminata. " +
					"Per visualizzare i moduli cliccare sui numeri che li rappresentano" +
					" sulla barra di controllo situata sulla destra. Scegliere il modulo" +
					" dal menu 'Gestione dei moduli' di questo dialogo.\n" +
					"\n" +
					"Se si ritiene di non aver inserito tutti i dati necessari, " +
					"la completazione può avvenire richiamando il dialogo necessario" +
					" dal menu 'Dialoghi'.\n" +
					"\n" +
					"La stampa della dichiarazione (completa di tutti gli allegati)" + 
					" è possibile scegliendo 'Gestione dei moduli' di questo dialogo");
			infoTextArea.setColumns(60);
			// Disabled text would otherwise be painted in the look-and-feel's greyed colour;
			// forcing black keeps this disabled, uneditable area easy to read.
			infoTextArea.setDisabledTextColor(Color.black);
			infoTextArea.setEditable(false);
			infoTextArea.setEnabled(false);
		}
		return infoTextArea;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		this.setName("Abschluss");
		this.setTitle("Fine");
		this.setSize(609, 348);
		this.setResizable(false);
		this.add(getContentPanel(), BorderLayout.CENTER);
	}

}
