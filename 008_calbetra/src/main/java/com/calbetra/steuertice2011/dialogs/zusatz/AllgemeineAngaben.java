/*
 * Builds a form panel of four yes/no check boxes, each given a model id and the same update mode.
 * The constructor calls initialize, which names the panel, makes it non-resizable, sets its title
 * and adds the content panel under BorderLayout.CENTER. The content panel and every box are built
 * lazily: each getter creates its object on the first call and returns that same instance
 * afterwards, so the layout code adds each box exactly once. Row order on screen comes from the
 * gridy values in the GridBag constraints, not from the order of the add calls.
 */
package com.calbetra.steuertice2011.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Dialog zur Eingabe von allgemeinen  Angaben
 * (Zusatzangaben) für Erben
 * 
 */
public class AllgemeineAngaben extends FormsMainPanel
{
	private static final long serialVersion = 9201246326063324581L;

	/**
	 * Konstruktor
	 */
	public AllgemeineAngaben() {
		super();
		// initialize runs after super() and after the field initializers at the end of the class,
		// so every lazy field is still null when the getters first run.
		this.initialize();
	}

	/**
	 * Oberfläche initialisieren
	 */
	private void initialize() {
		this.setName("ErbschaftSchenkungKollektiv");
		this.setResizable(false);
		this.setTitle("Indicazioni generali");
		this.add(this.getContentPanel(), BorderLayout.CENTER);
	}

	/**
	 * Inhaltspanel mit Oberobjekten
	 * 
	 * @return JPanel
	 */
	private JPanel getContentPanel() {
		// The null check makes this a one-time build; the four constraint objects exist only for
		// the add calls below and are each used once.
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setName("IFWizardDialogContentPane");
			contentPanel.setLayout(new GridBagLayout());
			// Every row uses the same three settings: weightx 1.0 hands column 0 the spare width
			// and HORIZONTAL fill stretches the box across it.
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			// The boxes are added as representative, debts, donations, real estate, but gridy 0,
			// 2, 3 and 1 place them on screen as representative, real estate, debts, donations.
			contentPanel.add(getRepresentativeCheckBox(), gridBagConstraints3);
			contentPanel.add(getDebtsCheckBox(), gridBagConstraints2);
			contentPanel.add(getDonationsCheckBox(), gridBagConstraints1);
			contentPanel.add(getRealEstateCheckBox(), gridBagConstraints);
		}
		return contentPanel;
	}

	/**
	 * Checkbox "Rappresentante"
	 * 
	 * @return IFCheckBox
	 */
	private IFCheckBox getRepresentativeCheckBox() {
		// Only this box gets a component name; the other three getters leave theirs unnamed. The
		// zero margin removes the default padding around the box, as in all four getters.
		if (representativeCheckBox == null) {
			representativeCheckBox = new IFCheckBox();
			representativeCheckBox.setName("Rappresentante");
			representativeCheckBox.setText("Agisce in qualità di rappresentante dell'indivisa ?");
			representativeCheckBox.setUpdateMode(3);
			representativeCheckBox.setMargin(new Insets(0, 0, 0, 0));
			representativeCheckBox.setModelId("HatVertreter");
		}
		return representativeCheckBox;
	}

	/**
	 * Checkbox "Possiede terreni o immobili"
	 * 
	 * @return IFCheckBox
	 */
	private IFCheckBox getRealEstateCheckBox() {
		if (realEstateCheckBox == null) {
			realEstateCheckBox = new IFCheckBox();
			realEstateCheckBox.setText("Possiede  terreni o immobili?");
			realEstateCheckBox.setModelId("HatLiegenschaften");
			realEstateCheckBox.setUpdateMode(3);
			realEstateCheckBox.setMargin(new Insets(0, 0, 0, 0));
		}
		return realEstateCheckBox;
	}

	/**
	 * Checkbox "Deduce debiti"
	 * 
	 * @return IFCheckBox
	 */
	private IFCheckBox getDebtsCheckBox() {
		if (debtsCheckBox == null) {
			debtsCheckBox = new IFCheckBox();
			debtsCheckBox.setText("Deduce debiti e interessi passivi (privati o aziendali)?");
			debtsCheckBox.setModelId("HatSchulden");
			debtsCheckBox.setUpdateMode(3);
			debtsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		}
		return debtsCheckBox;
	}

	/**
	 * Checkbox "Deduce liberalità"
	 * 
	 * @return IFCheckBox
	 */
	private IFCheckBox getDonationsCheckBox() {
		if (donationsCheckBox == null) {
			donationsCheckBox = new IFCheckBox();
			donationsCheckBox.setText("Deduce liberalità ad enti di pubblica utilità ?");
			donationsCheckBox.setUpdateMode(3);
			donationsCheckBox.setModelId("HatFreiwZuwend");
			donationsCheckBox.setMargin(new Insets(0, 0, 0, 0));
		}
		return donationsCheckBox;
	}

	// Variablendeklarationen:
	private JPanel contentPanel = null;
	/**
	 * Lazy slots filled by the getters; null means the component has not been built yet.
	 */
	private IFCheckBox representativeCheckBox = null;
	private IFCheckBox realEstateCheckBox = null;
	private IFCheckBox debtsCheckBox = null;
	private IFCheckBox donationsCheckBox = null;
}
