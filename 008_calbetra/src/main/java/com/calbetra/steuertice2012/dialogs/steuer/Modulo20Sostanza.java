/*
 * Builds the wealth and income form as a grid of labelled integer fields for assets, liabilities,
 * gross income and deductions, grouped under headings. Asset and debt rows use model keys starting
 * F202_, and income and deduction rows use keys starting F203_. The constructor calls initialize,
 * whose first getContentPane call builds mainPanel along with every label, field and button.
 * initialize then restyles two headings and registers this panel as listener on the two detail
 * buttons. Their commands AZIENDALE and MOBILIARE are handled in executeCommand, which opens a
 * dialog around a new RedditoAziendale or AttivoMobiliareAziendale panel and hands it this panel's
 * model.
 */
package com.calbetra.steuertice2012.dialogs.steuer;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.forms.swing.WizardFormDialog;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFDialogButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.util.PlatformUtils;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class Modulo20Sostanza extends FormsMainPanel {
	
	private static final long serialVersionUID2 = 2425708146675304626L;
	/**
	 * Outer wrapper whose only child is mainPanel. It is created on the first getContentPane call.
	 */
	private JPanel contentPane = null;
	private JPanel mainPanel = null;
	/**
	 * These labels have no getters: getMainPanel creates them, so any use before it runs sees
	 * null.
	 */
	private JLabel mobiliareLabel = null;
	/**
	 * Shares its model key with the total field of AttivoMobiliareAziendale.
	 */
	private IFIntegerField mobiliareTotalField = null;
	private JLabel partecipazioniLabel = null;
	private JLabel altriBeniLabel = null;
	private JLabel debitiComunioniLabel = null;
	private JLabel redditoAgricolturaLabel = null;
	private JLabel redditoComunioniLabel = null;
	private JLabel altriRedditiLabel = null;
	private JLabel speseTitoliLabel = null;
	private JLabel deduzioniComunioniLabel = null;
	private IFIntegerField partecipazioneField = null;
	private IFIntegerField altriBeniField = null;
	private IFIntegerField debitiComunioniField = null;
	private IFIntegerField redditoAgricolaField = null;
	private IFIntegerField redditoComunioniField = null;
	private IFIntegerField altriRedditiField = null;
	private IFIntegerField speseTitoliField = null;
	private IFIntegerField altroDeduzioniField = null;
	private JLabel situazioneLabel = null;
	private JLabel dataLabel = null;
	private JLabel passivoLabel = null;
	private JLabel redditoLordoLabel = null;
	private JLabel deduzioniLabel = null;
	private JLabel redditiSvizzeraLabel = null;
	private JLabel sostanzaLabel = null;
	private JLabel attivoLabel = null;
	private JLabel redditoAziendaleLabel = null;
	private IFIntegerField redditoAziendaleField = null;
	/**
	 * The two buttons open the detail dialogs. Their action commands are the strings that
	 * executeCommand compares.
	 */
	private IFDialogButton aziendaleButton = null;
	private IFDialogButton mobiliareButton = null;
	
	/**
	 * initialize builds the whole component tree, so all fields exist once construction finishes.
	 */
	public Modulo20Sostanza() {
		super();
		initialize();
	}
	
	/**
	 * This method initializes contentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getContentPane() {
		// A single cell filling both directions with full weight, so mainPanel receives all the
		// space the wrapper gets.
		if(contentPane == null) {
			contentPane = new JPanel();
			contentPane.setName("IFDialogContentPane");
			contentPane.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0;
			constraints.weighty = 1.0;
			contentPane.add(getMainPanel(), constraints);
		}
		return contentPane;
	}
	
	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getMainPanel() {
		// Every label, constraint and component is created inside this null check, so the grid is
		// built only once; later calls just return the cached panel.
		if(mainPanel == null) {
			GridBagConstraints mobiliareButtonConstraints = new GridBagConstraints();
			redditoAziendaleLabel = new JLabel();
			GridBagConstraints redditoAziendaleLabelConstraints = new GridBagConstraints();
			GridBagConstraints redditoAziendaleFieldConstraints = new GridBagConstraints();
			GridBagConstraints aziendaleButtonConstraints = new GridBagConstraints();
			passivoLabel = new JLabel();
			attivoLabel = new JLabel();
			sostanzaLabel = new JLabel();
			redditiSvizzeraLabel = new JLabel();
			deduzioniLabel = new JLabel();
			redditoLordoLabel = new JLabel();
			GridBagConstraints passivoLabelConstraints = new GridBagConstraints();
			GridBagConstraints redditoLordoLabelConstraints = new GridBagConstraints();
			GridBagConstraints deduzioniLabelConstraints = new GridBagConstraints();
			GridBagConstraints redditiSvizzeraLabelConstraints = new GridBagConstraints();
			GridBagConstraints sostanzaLabelConstraints = new GridBagConstraints();
			GridBagConstraints attivoLabelConstraints = new GridBagConstraints();
			dataLabel = new JLabel();
			situazioneLabel = new JLabel();
			GridBagConstraints situazioneLabelConstraints = new GridBagConstraints();
			GridBagConstraints dataLabelConstraints = new GridBagConstraints();
			GridBagConstraints altroDeduzioniFieldConstraints = new GridBagConstraints();
			GridBagConstraints speseTitoliFieldConstraints = new GridBagConstraints();
			GridBagConstraints altriRedditiFieldConstraints = new GridBagConstraints();
			GridBagConstraints redditoComunioniFieldConstraints = new GridBagConstraints();
			GridBagConstraints redditoAgricolaFieldConstraints = new GridBagConstraints();
			GridBagConstraints debitiComunioniFieldConstraints = new GridBagConstraints();
			GridBagConstraints altriBeniFieldConstraints = new GridBagConstraints();
			GridBagConstraints partecipazioneFieldConstraints = new GridBagConstraints();
			deduzioniComunioniLabel = new JLabel();
			speseTitoliLabel = new JLabel();
			altriRedditiLabel = new JLabel();
			redditoComunioniLabel = new JLabel();
			redditoAgricolturaLabel = new JLabel();
			debitiComunioniLabel = new JLabel();
			altriBeniLabel = new JLabel();
			partecipazioniLabel = new JLabel();
			mobiliareLabel = new JLabel();
			GridBagConstraints mobiliareLabelConstraints = new GridBagConstraints();
			GridBagConstraints mobiliareTotalFieldConstraints = new GridBagConstraints();
			GridBagConstraints partecipazioniLabelConstraints = new GridBagConstraints();
			GridBagConstraints altriBeniLabelConstraints = new GridBagConstraints();
			GridBagConstraints debitiComunioniLabelConstraints = new GridBagConstraints();
			GridBagConstraints redditoAgricolturaLabelConstraints = new GridBagConstraints();
			GridBagConstraints redditoComunioniLabelConstraints = new GridBagConstraints();
			GridBagConstraints altriRedditiLabelConstraints = new GridBagConstraints();
			GridBagConstraints speseTitoliLabelConstraints = new GridBagConstraints();
			GridBagConstraints deduzioniComunioniLabelConstraints = new GridBagConstraints();
			mainPanel = new JPanel();
			mainPanel.setName("JPanel1");
			mainPanel.setLayout(new GridBagLayout());
			mobiliareLabelConstraints.gridx = 0;
			mobiliareLabelConstraints.gridy = 4;
			mobiliareLabelConstraints.insets = new Insets(0, 0, 0, 4);
			mobiliareLabelConstraints.anchor = GridBagConstraints.WEST;
			mobiliareLabel.setText("1.2 Attivo mobiliare aziendale");
			mobiliareTotalFieldConstraints.gridx = 1;
			mobiliareTotalFieldConstraints.gridy = 4;
			// fill NONE with anchor EAST keeps each field at its preferred 12-column width, pushed
			// to the right edge of its cell rather than stretched.
			mobiliareTotalFieldConstraints.fill = GridBagConstraints.NONE;
			mobiliareTotalFieldConstraints.insets = new Insets(0, 0, 0, 4);
			mobiliareTotalFieldConstraints.anchor = GridBagConstraints.EAST;
			partecipazioniLabelConstraints.gridx = 0;
			partecipazioniLabelConstraints.gridy = 5;
			partecipazioniLabelConstraints.insets = new Insets(0, 0, 4, 8);
			partecipazioniLabelConstraints.anchor = GridBagConstraints.WEST;
			partecipazioniLabel.setText("1.4 Partecipazioni a comunioni ereditarie e indivisioni");
			altriBeniLabelConstraints.gridx = 0;
			altriBeniLabelConstraints.gridy = 6;
			altriBeniLabelConstraints.insets = new Insets(0, 0, 4, 4);
			altriBeniLabelConstraints.anchor = GridBagConstraints.WEST;
			altriBeniLabel.setText("1.5 Altri beni mobili");
			debitiComunioniLabelConstraints.gridx = 0;
			debitiComunioniLabelConstraints.gridy = 8;
			debitiComunioniLabelConstraints.insets = new Insets(0, 0, 4, 4);
			debitiComunioniLabelConstraints.anchor = GridBagConstraints.WEST;
			debitiComunioniLabel.setText("2.3 Debiti da comunioni ereditarie o altre indivisioni");
			redditoAgricolturaLabelConstraints.gridx = 0;
			redditoAgricolturaLabelConstraints.gridy = 12;
			redditoAgricolturaLabelConstraints.insets = new Insets(0, 0, 4, 4);
			redditoAgricolturaLabelConstraints.anchor = GridBagConstraints.WEST;
			redditoAgricolturaLabel.setText("3.4 Reddito da agricoltura e selvicoltura");
			redditoComunioniLabelConstraints.gridx = 0;
			redditoComunioniLabelConstraints.gridy = 13;
			redditoComunioniLabelConstraints.insets = new Insets(0, 0, 4, 4);
			redditoComunioniLabelConstraints.anchor = GridBagConstraints.WEST;
			redditoComunioniLabel.setText("3.5 Reddito da comunioni ereditarie e indivisioni");
			altriRedditiLabelConstraints.gridx = 0;
			altriRedditiLabelConstraints.gridy = 14;
			altriRedditiLabelConstraints.insets = new Insets(0, 0, 4, 4);
			altriRedditiLabelConstraints.anchor = GridBagConstraints.WEST;
			altriRedditiLabel.setText("3.6 Altri redditi");
			speseTitoliLabelConstraints.gridx = 0;
			speseTitoliLabelConstraints.gridy = 16;
			speseTitoliLabelConstraints.insets = new Insets(0, 0, 4, 4);
			speseTitoliLabelConstraints.anchor = GridBagConstraints.WEST;
			speseTitoliLabel.setText("4.2 Spese di amministrazione dei titoli");
			deduzioniComunioniLabelConstraints.gridx = 0;
			deduzioniComunioniLabelConstraints.gridy = 17;
			deduzioniComunioniLabelConstraints.insets = new Insets(0, 0, 0, 4);
			deduzioniComunioniLabelConstraints.anchor = GridBagConstraints.WEST;
			deduzioniComunioniLabel.setText("4.4 Deduzioni da comunioni ereditarie e indivisioni");
			partecipazioneFieldConstraints.gridx = 1;
			partecipazioneFieldConstraints.gridy = 5;
			partecipazioneFieldConstraints.fill = GridBagConstraints.NONE;
			partecipazioneFieldConstraints.anchor = GridBagConstraints.EAST;
			partecipazioneFieldConstraints.insets = new Insets(0, 0, 4, 4);
			altriBeniFieldConstraints.gridx = 1;
			altriBeniFieldConstraints.gridy = 6;
			altriBeniFieldConstraints.fill = GridBagConstraints.NONE;
			altriBeniFieldConstraints.anchor = GridBagConstraints.EAST;
			altriBeniFieldConstraints.insets = new Insets(0, 0, 4, 4);
			debitiComunioniFieldConstraints.gridx = 1;
			debitiComunioniFieldConstraints.gridy = 8;
			debitiComunioniFieldConstraints.fill = GridBagConstraints.NONE;
			debitiComunioniFieldConstraints.anchor = GridBagConstraints.EAST;
			debitiComunioniFieldConstraints.insets = new Insets(0, 0, 4, 4);
			redditoAgricolaFieldConstraints.gridx = 1;
			redditoAgricolaFieldConstraints.gridy = 12;
			redditoAgricolaFieldConstraints.fill = GridBagConstraints.NONE;
			redditoAgricolaFieldConstraints.anchor = GridBagConstraints.EAST;
			redditoAgricolaFieldConstraints.insets = new Insets(0, 0, 4, 4);
			redditoComunioniFieldConstraints.gridy = 13;
			redditoComunioniFieldConstraints.gridx = 1;
			redditoComunioniFieldConstraints.fill = GridBagConstraints.NONE;
			redditoComunioniFieldConstraints.anchor = GridBagConstraints.EAST;
			redditoComunioniFieldConstraints.insets = new Insets(0, 0, 4, 4);
			altriRedditiFieldConstraints.gridx = 1;
			altriRedditiFieldConstraints.gridy = 14;
			altriRedditiFieldConstraints.fill = GridBagConstraints.NONE;
			altriRedditiFieldConstraints.anchor = GridBagConstraints.EAST;
			altriRedditiFieldConstraints.insets = new Insets(0, 0, 4, 4);
			speseTitoliFieldConstraints.gridx = 1;
			speseTitoliFieldConstraints.gridy = 16;
			speseTitoliFieldConstraints.fill = GridBagConstraints.NONE;
			speseTitoliFieldConstraints.anchor = GridBagConstraints.EAST;
			speseTitoliFieldConstraints.insets = new Insets(0, 0, 4, 4);
			altroDeduzioniFieldConstraints.gridx = 1;
			altroDeduzioniFieldConstraints.gridy = 17;
			altroDeduzioniFieldConstraints.fill = GridBagConstraints.NONE;
			altroDeduzioniFieldConstraints.anchor = GridBagConstraints.EAST;
			// Row 17 is the last line and its cells get no bottom inset, unlike the 4-pixel bottom
			// gap on rows 5, 6, 8 and 11 to 16.
			altroDeduzioniFieldConstraints.insets = new Insets(0, 0, 0, 4);
			// No anchor is set, so the two column-1 heading texts stay at the default CENTER
			// position above the fields.
			situazioneLabelConstraints.gridx = 1;
			situazioneLabelConstraints.gridy = 0;
			situazioneLabelConstraints.insets = new Insets(0, 0, 0, 4);
			situazioneLabel.setText("Situazione al");
			dataLabelConstraints.gridx = 1;
			dataLabelConstraints.gridy = 1;
			dataLabelConstraints.insets = new Insets(0, 0, 0, 4);
			dataLabel.setText("31.12.2012");
			passivoLabelConstraints.gridx = 0;
			passivoLabelConstraints.gridy = 7;
			passivoLabelConstraints.anchor = GridBagConstraints.WEST;
			// Section headings get 8 pixels above them (12 for the income heading at row 9, 4 for
			// "Reddito lordo:") and 2 below, setting each group apart from the lines before it.
			passivoLabelConstraints.insets = new Insets(8, 0, 2, 4);
			passivoLabel.setText("Passivo:");
			redditoLordoLabelConstraints.gridx = 0;
			redditoLordoLabelConstraints.gridy = 10;
			redditoLordoLabelConstraints.anchor = GridBagConstraints.WEST;
			redditoLordoLabelConstraints.insets = new Insets(4, 0, 2, 4);
			redditoLordoLabel.setText("Reddito lordo:");
			deduzioniLabelConstraints.gridx = 0;
			deduzioniLabelConstraints.gridy = 15;
			deduzioniLabelConstraints.anchor = GridBagConstraints.WEST;
			deduzioniLabelConstraints.insets = new Insets(8, 0, 2, 4);
			deduzioniLabel.setText("Deduzioni:");
			redditiSvizzeraLabelConstraints.gridx = 0;
			redditiSvizzeraLabelConstraints.gridy = 9;
			redditiSvizzeraLabelConstraints.anchor = GridBagConstraints.WEST;
			redditiSvizzeraLabelConstraints.insets = new Insets(12, 0, 0, 4);
			redditiSvizzeraLabel.setText("Redditi in Svizzera e all'estero:");
			sostanzaLabelConstraints.gridx = 0;
			sostanzaLabelConstraints.gridy = 2;
			sostanzaLabelConstraints.anchor = GridBagConstraints.WEST;
			sostanzaLabelConstraints.insets = new Insets(0, 0, 0, 4);
			sostanzaLabel.setText("Sostanza in Svizzera e all'estero:");
			attivoLabelConstraints.gridx = 0;
			attivoLabelConstraints.gridy = 3;
			attivoLabelConstraints.insets = new Insets(8, 0, 2, 4);
			attivoLabelConstraints.anchor = GridBagConstraints.WEST;
			attivoLabel.setText("Attivo:");
			redditoAziendaleLabelConstraints.gridx = 0;
			redditoAziendaleLabelConstraints.gridy = 11;
			redditoAziendaleLabelConstraints.insets = new Insets(0, 0, 4, 4);
			redditoAziendaleLabelConstraints.anchor = GridBagConstraints.WEST;
			redditoAziendaleLabel.setText("3.3 Reddito aziendale");
			redditoAziendaleFieldConstraints.gridx = 1;
			redditoAziendaleFieldConstraints.gridy = 11;
			redditoAziendaleFieldConstraints.fill = GridBagConstraints.NONE;
			redditoAziendaleFieldConstraints.insets = new Insets(0, 0, 4, 4);
			redditoAziendaleFieldConstraints.anchor = GridBagConstraints.EAST;
			// Each button shares a row with the field it details: row 4 for 1.2 and row 11 for
			// 3.3. With default anchor and fill they are centred in column 2.
			aziendaleButtonConstraints.gridx = 2;
			aziendaleButtonConstraints.gridy = 11;
			aziendaleButtonConstraints.insets = new Insets(0, 0, 4, 0);
			mobiliareButtonConstraints.gridx = 2;
			mobiliareButtonConstraints.gridy = 4;
			mobiliareButtonConstraints.insets = new Insets(0, 0, 4, 0);
			mainPanel.add(mobiliareLabel, mobiliareLabelConstraints);
			mainPanel.add(getMobiliareTotalField(), mobiliareTotalFieldConstraints);
			mainPanel.add(partecipazioniLabel, partecipazioniLabelConstraints);
			mainPanel.add(altriBeniLabel, altriBeniLabelConstraints);
			mainPanel.add(debitiComunioniLabel, debitiComunioniLabelConstraints);
			mainPanel.add(redditoAgricolturaLabel, redditoAgricolturaLabelConstraints);
			mainPanel.add(redditoComunioniLabel, redditoComunioniLabelConstraints);
			mainPanel.add(altriRedditiLabel, altriRedditiLabelConstraints);
			mainPanel.add(speseTitoliLabel, speseTitoliLabelConstraints);
			mainPanel.add(deduzioniComunioniLabel, deduzioniComunioniLabelConstraints);
			// The field getters are first called here, so each field is created while the grid is
			// built.
			mainPanel.add(getPartecipazioneField(), partecipazioneFieldConstraints);
			mainPanel.add(getAltriBeniField(), altriBeniFieldConstraints);
			mainPanel.add(getDebitiComunioniField(), debitiComunioniFieldConstraints);
			mainPanel.add(getRedditoAgricolaField(), redditoAgricolaFieldConstraints);
			mainPanel.add(getRedditoComunioniField(), redditoComunioniFieldConstraints);
			mainPanel.add(getAltriRedditiField(), altriRedditiFieldConstraints);
			mainPanel.add(getSpeseTitoliField(), speseTitoliFieldConstraints);
			mainPanel.add(getAltroDeduzioniField(), altroDeduzioniFieldConstraints);
			mainPanel.add(situazioneLabel, situazioneLabelConstraints);
			mainPanel.add(dataLabel, dataLabelConstraints);
			mainPanel.add(passivoLabel, passivoLabelConstraints);
			mainPanel.add(redditoLordoLabel, redditoLordoLabelConstraints);
			mainPanel.add(deduzioniLabel, deduzioniLabelConstraints);
			mainPanel.add(redditiSvizzeraLabel, redditiSvizzeraLabelConstraints);
			mainPanel.add(sostanzaLabel, sostanzaLabelConstraints);
			mainPanel.add(attivoLabel, attivoLabelConstraints);
			mainPanel.add(redditoAziendaleLabel, redditoAziendaleLabelConstraints);
			mainPanel.add(getRedditoAziendaleField(), redditoAziendaleFieldConstraints);
			mainPanel.add(getAziendaleButton(), aziendaleButtonConstraints);
			mainPanel.add(getMobiliareButton(), mobiliareButtonConstraints);
		}
		return mainPanel;
	}
	
	
	/**
	 * This method initializes this form
	 * 
	 */
	private void initialize() {
		this.setName("ProcuraStranieriDialog");
		this.setDialogTitle("Sostanza in Svizzera e all'estero");
		this.setHelpText("Note");
		this.setFooterText("NotaSostanza");
		// Adding contentPane calls getContentPane, which triggers getMainPanel and so creates
		// every label and field.
		this.add(getContentPane(), BorderLayout.CENTER);
		
		// These two heading labels switch to the platform default font. The calls must stay after
		// getContentPane, because both labels are null until getMainPanel creates them; moved
		// earlier they would throw NullPointerException.
		sostanzaLabel.setFont(PlatformUtils.getDefaultFont());
		redditiSvizzeraLabel.setFont(PlatformUtils.getDefaultFont());
		// The buttons get this panel as their ActionListener. Their action commands are the same
		// strings that executeCommand tests.
		getAziendaleButton().addActionListener(this);
		getMobiliareButton().addActionListener(this);
		
		// Only the 3.4 and 3.5 income fields get a NaN minimum. The getters return the instances
		// already placed by getMainPanel, so the setting reaches the components on screen.
		getRedditoAgricolaField().setMinValue(Double.NaN);
		getRedditoComunioniField().setMinValue(Double.NaN);
	}

	
	/**
	 * Same model key as AttivoMobiliareAziendale's total field, so the 1.2 line here and that
	 * dialog's total are bound to one key.
	 */
	private IFIntegerField getMobiliareTotalField() {
		if (mobiliareTotalField == null) {
			mobiliareTotalField = new IFIntegerField();
			mobiliareTotalField.setColumns(12);
			mobiliareTotalField.setUpdateMode(3);
			mobiliareTotalField.setModelId("F202_AttivoMobiliareAziendaleTotal");
		}
		return mobiliareTotalField;
	}

	/**
	 * Every field getter follows one pattern. It creates the field on the first call with 12
	 * columns, update mode 3 and its own model key, then returns the cached instance.
	 */
	private IFIntegerField getPartecipazioneField() {
		if (partecipazioneField == null) {
			partecipazioneField = new IFIntegerField();
			partecipazioneField.setColumns(12);
			partecipazioneField.setUpdateMode(3);
			partecipazioneField.setModelId("F202_Partecipazione");
		}
		return partecipazioneField;
	}

	private IFIntegerField getAltriBeniField() {
		if (altriBeniField == null) {
			altriBeniField = new IFIntegerField();
			altriBeniField.setColumns(12);
			altriBeniField.setUpdateMode(3);
			altriBeniField.setModelId("F202_AltriBeni");
		}
		return altriBeniField;
	}

	private IFIntegerField getDebitiComunioniField() {
		if (debitiComunioniField == null) {
			debitiComunioniField = new IFIntegerField();
			debitiComunioniField.setColumns(12);
			debitiComunioniField.setUpdateMode(3);
			debitiComunioniField.setModelId("F202_DebitiComunioni");
		}
		return debitiComunioniField;
	}

	private IFIntegerField getRedditoAgricolaField() {
		if (redditoAgricolaField == null) {
			redditoAgricolaField = new IFIntegerField();
			redditoAgricolaField.setColumns(12);
			redditoAgricolaField.setUpdateMode(3);
			redditoAgricolaField.setModelId("F203_RedditoAgricolta");
		}
		return redditoAgricolaField;
	}

	private IFIntegerField getRedditoComunioniField() {
		if (redditoComunioniField == null) {
			redditoComunioniField = new IFIntegerField();
			redditoComunioniField.setColumns(12);
			redditoComunioniField.setUpdateMode(3);
			redditoComunioniField.setModelId("F203_RedditoAltroComunioni");
		}
		return redditoComunioniField;
	}

	private IFIntegerField getAltriRedditiField() {
		if (altriRedditiField == null) {
			altriRedditiField = new IFIntegerField();
			altriRedditiField.setColumns(12);
			altriRedditiField.setUpdateMode(3);
			altriRedditiField.setModelId("F203_RedditoAltri");
		}
		return altriRedditiField;
	}

	private IFIntegerField getSpeseTitoliField() {
		if (speseTitoliField == null) {
			speseTitoliField = new IFIntegerField();
			speseTitoliField.setColumns(12);
			speseTitoliField.setUpdateMode(3);
			speseTitoliField.setModelId("F203_SpeseTitoli");
		}
		return speseTitoliField;
	}

	private IFIntegerField getAltroDeduzioniField() {
		if (altroDeduzioniField == null) {
			altroDeduzioniField = new IFIntegerField();
			altroDeduzioniField.setColumns(12);
			altroDeduzioniField.setUpdateMode(3);
			altroDeduzioniField.setModelId("F203_AltroDeduzioniComunioni");
		}
		return altroDeduzioniField;
	}

	private IFIntegerField getRedditoAziendaleField() {
		if (redditoAziendaleField == null) {
			redditoAziendaleField = new IFIntegerField();
			redditoAziendaleField.setColumns(12);
			redditoAziendaleField.setUpdateMode(3);
			redditoAziendaleField.setModelId("F203_RedditoAziendaleTotal");
		}
		return redditoAziendaleField;
	}

	/**
	 * The action command is set once at creation and must stay equal to the string compared in
	 * executeCommand.
	 */
	private IFDialogButton getAziendaleButton() {
		if (aziendaleButton == null) {
			aziendaleButton = new IFDialogButton();
			aziendaleButton.setAddMode(false);
			aziendaleButton.setActionCommand("AZIENDALE");
		}
		return aziendaleButton;
	}

	/**
	 * Dispatches with cmd.equals, so cmd must not be null. Each recognised command builds a new
	 * panel and dialog parented to getParentFrame(), and any other command goes to FormsMainPanel
	 * unchanged.
	 */
	@Override
	public void executeCommand(Component cmpt, String cmd, Object param) {
		if (cmd.equals("AZIENDALE")) {
			// A new RedditoAziendale is built on every click, so a panel object from an earlier
			// opening is never reused.
			IFDialog dlg = WizardFormDialog.createFromPanel(new RedditoAziendale(), getParentFrame());
			// The model is set before setVisible. If the dialog is modal, setVisible does not
			// return until it closes, so a model set afterwards would come too late.
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else if (cmd.equals("MOBILIARE")) {
			// Same sequence as the AZIENDALE branch, but with a new AttivoMobiliareAziendale
			// panel, whose total shares its key with the 1.2 field.
			IFDialog dlg = WizardFormDialog.createFromPanel(new AttivoMobiliareAziendale(), getParentFrame());
			dlg.setModel2(getModel());
			dlg.setVisible(true);
		} else {
			super.executeCommand(cmpt, cmd, param);
		}
	}

	/**
	 * Counterpart of getAziendaleButton for the 1.2 line at row 4, sending MOBILIARE instead.
	 */
	private IFDialogButton getMobiliareButton() {
		if (mobiliareButton == null) {
			mobiliareButton = new IFDialogButton();
			mobiliareButton.setAddMode(false);
			mobiliareButton.setActionCommand("MOBILIARE");
		}
		return mobiliareButton;
	}
}
