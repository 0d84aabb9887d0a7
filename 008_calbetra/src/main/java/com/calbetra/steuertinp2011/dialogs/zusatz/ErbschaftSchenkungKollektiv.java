/*
 * Builds a fixed-size dialog of four yes/no questions and moves the answers between the form model
 * and the radio buttons. Each question is a label in the left column and an IFRadioPanel in the
 * right, and each panel holds a 'no' and a 'si' button and carries its own model id. Components
 * are created lazily by getters, but the constructor's call to initialize pulls the whole tree in
 * through getMainPanel. afterModelSet copies stored booleans onto the buttons, validateMandatory
 * fails until every panel has a value, and afterSave writes the selections back as true, false or
 * null under a second set of model keys.
 */
package com.calbetra.steuertinp2011.dialogs.zusatz;

import com.calbetra.calc.NumberMath;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFRadioButton;
import com.calbetra.swing.IFRadioPanel;
import com.calbetra.util.Alert;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

public class ErbschaftSchenkungKollektiv extends FormsMainPanel {
	private javax.swing.JLabel comunioneLabel = null;
	private javax.swing.JLabel erbschaftLabel = null;
	private javax.swing.JLabel schenkungLabel = null;
	private javax.swing.JLabel kollektivLabel = null;
	private javax.swing.JPanel mainPanel = null;
	/**
	 * Each radio panel groups one 'no'/'si' button pair from the fields below. afterModelSet and
	 * afterSave read and set those buttons directly, while validateMandatory checks only the
	 * panel's getValue.
	 */
	private IFRadioPanel comunioneRadioPanel = null;
	private IFRadioPanel erbschaftRadioPanel = null;
	private IFRadioPanel kollektivRadioPanel = null;
	private IFRadioPanel verschenktRadioPanel = null;
	private IFRadioButton collettivoNoButton = null;
	private IFRadioButton collettivoSiButton = null;
	private IFRadioButton comunEredNoButton = null;
	private IFRadioButton comunEredSiButton = null;
	private IFRadioButton donazioniNoButton = null;
	private IFRadioButton donazioniSiButton = null;
	private IFRadioButton ereditaNoButton = null;
	private IFRadioButton ereditaSiButton = null;
	/**
	 * initialize reaches every getter through getMainPanel, so all components exist once the
	 * constructor returns, and later getter calls only return the cached instances.
	 */
	public ErbschaftSchenkungKollektiv() {
		super();
		initialize();
	}

	/**
	 * This method initializes collettivoNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getCollettivoNoButton() {
		// The null check means the button is created once. afterModelSet and afterSave call this
		// getter repeatedly and must get the same instance that sits in the kollektiv panel.
		if (collettivoNoButton == null) {
			try {
				collettivoNoButton = new IFRadioButton();
				collettivoNoButton.setName("CollettivoNo");
				collettivoNoButton.setText("no");
				// Zero insets remove the button's default margin around its text.
				collettivoNoButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				// A failure is only logged. The field then stays null, or holds a partly
				// configured button if the constructor succeeded, and the getter returns that from
				// now on without retrying.
				logError(e);
			}
		}
		return collettivoNoButton;
	}

	/**
	 * This method initializes collettivoSiButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getCollettivoSiButton() {
		// Same lazy pattern as the 'no' button; this 'si' button sits to its right in the
		// kollektiv panel.
		if (collettivoSiButton == null) {
			try {
				collettivoSiButton = new IFRadioButton();
				collettivoSiButton.setName("CollettivoSi");
				collettivoSiButton.setText("si");
				collettivoSiButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return collettivoSiButton;
	}

	/**
	 * This method initializes comunEredNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getComunEredNoButton() {
		// The comunEred pair belongs to the comunione panel in row 1 of the main grid.
		if (comunEredNoButton == null) {
			try {
				comunEredNoButton = new IFRadioButton();
				comunEredNoButton.setName("ComunEredNo");
				comunEredNoButton.setText("no");
				comunEredNoButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return comunEredNoButton;
	}

	/**
	 * This method initializes comunEredSiButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getComunEredSiButton() {
		// Placed to the right of comunEredNo; afterSave tests this button before the 'no' one.
		if (comunEredSiButton == null) {
			try {
				comunEredSiButton = new IFRadioButton();
				comunEredSiButton.setName("ComunEredSi");
				comunEredSiButton.setText("si");
				comunEredSiButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return comunEredSiButton;
	}

	/**
	 * This method initializes donazioniNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getDonazioniNoButton() {
		// The donazioni pair belongs to the verschenkt panel in row 2 of the main grid.
		if (donazioniNoButton == null) {
			try {
				donazioniNoButton = new IFRadioButton();
				donazioniNoButton.setName("DonazioniNo");
				donazioniNoButton.setText("no");
				donazioniNoButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return donazioniNoButton;
	}

	/**
	 * This method initializes donazioniSiButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getDonazioniSiButton() {
		// Placed to the right of donazioniNo; its state is written to two model keys in afterSave.
		if (donazioniSiButton == null) {
			try {
				donazioniSiButton = new IFRadioButton();
				donazioniSiButton.setName("DonazioniSi");
				donazioniSiButton.setText("si");
				donazioniSiButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return donazioniSiButton;
	}

	/**
	 * This method initializes comunioneRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getComunioneRadioPanel() {
		if (comunioneRadioPanel == null) {
			try {
				// The field is assigned before the buttons are added, so the
				// getComunioneRadioPanel calls below find it non-null and return it at once. If
				// the assignment were moved below them, each call would re-enter construction.
				comunioneRadioPanel = new IFRadioPanel();
				comunioneRadioPanel.setName("ErbBeteiligung");
				comunioneRadioPanel.setValueType(0);
				comunioneRadioPanel.setLayout(new GridBagLayout());
				comunioneRadioPanel.setUpdateMode(3);
				// The model id names the form model entry for this panel; it differs from the
				// F21_3SiNo key that afterModelSet and afterSave use for the same buttons.
				comunioneRadioPanel.setModelId("F21_UE");
				
				GridBagConstraints no_constraints = new java.awt.GridBagConstraints();
				// gridx 1 for 'no' and 2 for 'si' puts 'no' on the left; every radio panel in this
				// class uses this order.
				no_constraints.gridx = 1;
				no_constraints.gridy = 1;
				getComunioneRadioPanel().add(getComunEredNoButton(), no_constraints);
				
				GridBagConstraints si_constraints = new java.awt.GridBagConstraints();
				si_constraints.gridx = 2;
				si_constraints.gridy = 1;
				getComunioneRadioPanel().add(getComunEredSiButton(), si_constraints);
				
			} catch (Throwable e) {
				logError(e);
			}
		}
		return comunioneRadioPanel;
	}

	/**
	 * This method initializes erbschaftRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getErbschaftRadioPanel() {
		if (erbschaftRadioPanel == null) {
			try {
				// Built like the comunione panel, but with model id F21_VE and the eredita pair;
				// it appears in row 0 of the main grid.
				erbschaftRadioPanel = new IFRadioPanel();
				erbschaftRadioPanel.setName("Erbschaft");
				erbschaftRadioPanel.setValueType(0);
				erbschaftRadioPanel.setLayout(new GridBagLayout());
				erbschaftRadioPanel.setUpdateMode(3);
				erbschaftRadioPanel.setModelId("F21_VE");
				
				GridBagConstraints no_constraints = new java.awt.GridBagConstraints();
				no_constraints.gridx = 1;
				no_constraints.gridy = 1;
				getErbschaftRadioPanel().add(getEreditaNoButton(), no_constraints);
				
				GridBagConstraints si_constraints = new java.awt.GridBagConstraints();
				si_constraints.gridx = 2;
				si_constraints.gridy = 1;
				getErbschaftRadioPanel().add(getEreditaSiButton(), si_constraints);
				
			} catch (Throwable e) {
				logError(e);
			}
		}
		return erbschaftRadioPanel;
	}

	/**
	 * This method initializes ereditaNoButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getEreditaNoButton() {
		if (ereditaNoButton == null) {
			try {
				ereditaNoButton = new IFRadioButton();
				ereditaNoButton.setName("EreditaNo");
				ereditaNoButton.setText("no");
				ereditaNoButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ereditaNoButton;
	}

	/**
	 * This method initializes ereditaSiButton	
	 * 	
	 * @return com.calbetra.swing.IFRadioButton	
	 */
	private IFRadioButton getEreditaSiButton() {
		if (ereditaSiButton == null) {
			try {
				ereditaSiButton = new IFRadioButton();
				ereditaSiButton.setName("EreditaSi");
				ereditaSiButton.setText("si");
				ereditaSiButton.setMargin(new java.awt.Insets(0,0,0,0));
			} catch (Throwable e) {
				logError(e);
			}
		}
		return ereditaSiButton;
	}

	/**
	 * This method initializes comunioneLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getComunioneLabel() {
		if (comunioneLabel == null) {
			try {
				comunioneLabel = new javax.swing.JLabel();
				comunioneLabel.setName("JLabel");
				comunioneLabel.setText("Partecipate a una comunione ereditaria indivisa?");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return comunioneLabel;
	}

	/**
	 * This method initializes erbschaftLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getErbschaftLabel() {
		if (erbschaftLabel == null) {
			try {
				erbschaftLabel = new javax.swing.JLabel();
				erbschaftLabel.setName("JLabel1");
				erbschaftLabel.setText("Avete ricevuto nel 2011 un'eredità o un legato?");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return erbschaftLabel;
	}

	/**
	 * This method initializes schenkungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getSchenkungLabel() {
		if (schenkungLabel == null) {
			try {
				schenkungLabel = new javax.swing.JLabel();
				schenkungLabel.setName("JLabel3");
				schenkungLabel.setText("Avete partecipato a donazioni nel 2011?");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return schenkungLabel;
	}

	/**
	 * This method initializes kollektivLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private javax.swing.JLabel getKollektivLabel() {
		if (kollektivLabel == null) {
			try {
				kollektivLabel = new javax.swing.JLabel();
				kollektivLabel.setName("JLabel4");
				kollektivLabel.setText("Partecipate ad una società in nome colletivo o in accomandita?");
			} catch (Throwable e) {
				logError(e);
			}
		}
		return kollektivLabel;
	}

	/**
	 * This method initializes mainPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private javax.swing.JPanel getMainPanel() {
		if (mainPanel == null) {
			try {
				// Builds a four-row grid: column 0 holds the question labels and column 1 the
				// radio panels, in the order eredità, comunione, donazioni, collettivo, which is
				// also the order validateMandatory and afterSave use.
				mainPanel = new javax.swing.JPanel();
				mainPanel.setName("JPanel1");
				mainPanel.setLayout(new GridBagLayout());

				GridBagConstraints erbschaftLabelConstraints = new java.awt.GridBagConstraints();
				erbschaftLabelConstraints.gridx = 0;
				erbschaftLabelConstraints.gridy = 0;
				erbschaftLabelConstraints.anchor = java.awt.GridBagConstraints.WEST;
				// weightx 1.0 on the label column gives it all extra horizontal space because the
				// radio panel cells carry no weight, and WEST keeps the text left-aligned in that
				// wider cell.
				erbschaftLabelConstraints.weightx = 1.0D;
				erbschaftLabelConstraints.insets = new java.awt.Insets(0,0,4,12);
				getMainPanel().add(getErbschaftLabel(), erbschaftLabelConstraints);

				GridBagConstraints erbschaftJCheckBoxConstraints = new java.awt.GridBagConstraints();
				erbschaftJCheckBoxConstraints.gridx = 1;
				erbschaftJCheckBoxConstraints.gridy = 0;
				// fill BOTH lets the radio panel take the whole height of its row and the full
				// width of column 1.
				erbschaftJCheckBoxConstraints.fill = GridBagConstraints.BOTH;
				erbschaftJCheckBoxConstraints.insets = new java.awt.Insets(0,4,4,0);
				getMainPanel().add(getErbschaftRadioPanel(), erbschaftJCheckBoxConstraints);
				
				GridBagConstraints jLabel1Constraints = new GridBagConstraints();
				jLabel1Constraints.gridx = 0;
				jLabel1Constraints.gridy = 1;
				jLabel1Constraints.anchor = java.awt.GridBagConstraints.WEST;
				jLabel1Constraints.weightx = 1.0D;
				jLabel1Constraints.insets = new java.awt.Insets(0,0,4,12);
				getMainPanel().add(getComunioneLabel(), jLabel1Constraints);
				
				GridBagConstraints comunioneJCheckBoxConstraints = new GridBagConstraints();
				comunioneJCheckBoxConstraints.gridx = 1;
				comunioneJCheckBoxConstraints.gridy = 1;
				comunioneJCheckBoxConstraints.fill = GridBagConstraints.BOTH;
				comunioneJCheckBoxConstraints.insets = new java.awt.Insets(0,4,4,0);
				getMainPanel().add(getComunioneRadioPanel(), comunioneJCheckBoxConstraints);

				GridBagConstraints jLabel2Constraints = new GridBagConstraints();
				jLabel2Constraints.gridx = 0;
				jLabel2Constraints.gridy = 2;
				jLabel2Constraints.anchor = java.awt.GridBagConstraints.WEST;
				jLabel2Constraints.weightx = 1.0D;
				jLabel2Constraints.insets = new java.awt.Insets(0,0,4,12);
				getMainPanel().add(getSchenkungLabel(), jLabel2Constraints);

				GridBagConstraints schenkungJCheckBoxConstraints = new GridBagConstraints();
				schenkungJCheckBoxConstraints.gridx = 1;
				schenkungJCheckBoxConstraints.gridy = 2;
				schenkungJCheckBoxConstraints.fill = GridBagConstraints.BOTH;
				schenkungJCheckBoxConstraints.insets = new java.awt.Insets(0,4,4,0);
				getMainPanel().add(getVerschenktRadioPanel(), schenkungJCheckBoxConstraints);
				
				GridBagConstraints jLabel3Constraints = new GridBagConstraints();
				jLabel3Constraints.gridx = 0;
				jLabel3Constraints.gridy = 3;
				jLabel3Constraints.anchor = java.awt.GridBagConstraints.WEST;
				jLabel3Constraints.weightx = 1.0D;
				// The last row drops the 4-pixel bottom inset that rows 0 to 2 use, so no gap is
				// left below the grid.
				jLabel3Constraints.insets = new java.awt.Insets(0,0,0,12);
				getMainPanel().add(getKollektivLabel(), jLabel3Constraints);

				GridBagConstraints kollektivJCheckBoxConstraints = new GridBagConstraints();
				kollektivJCheckBoxConstraints.gridx = 1;
				kollektivJCheckBoxConstraints.gridy = 3;
				kollektivJCheckBoxConstraints.fill = GridBagConstraints.BOTH;
				kollektivJCheckBoxConstraints.insets = new java.awt.Insets(0,4,0,0);
				getMainPanel().add(getKollektivRadioPanel(), kollektivJCheckBoxConstraints);

			} catch (Throwable e) {
				logError(e);
			}
		}
		return mainPanel;
	}

	/**
	 * This method initializes kollektivRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getKollektivRadioPanel() {
		if (kollektivRadioPanel == null) {
			try {
				// Built like the other radio panels, with model id F21_KOL and the collettivo
				// pair; it fills row 3 of the main grid.
				kollektivRadioPanel = new IFRadioPanel();
				kollektivRadioPanel.setName("Kollektiv");
				kollektivRadioPanel.setValueType(0);
				kollektivRadioPanel.setLayout(new GridBagLayout());
				kollektivRadioPanel.setUpdateMode(3);
				kollektivRadioPanel.setModelId("F21_KOL");
				
				GridBagConstraints no_constraints = new java.awt.GridBagConstraints();
				no_constraints.gridx = 1;
				no_constraints.gridy = 1;
				getKollektivRadioPanel().add(getCollettivoNoButton(), no_constraints);
				
				GridBagConstraints si_constraints = new java.awt.GridBagConstraints();
				si_constraints.gridx = 2;
				si_constraints.gridy = 1;
				getKollektivRadioPanel().add(getCollettivoSiButton(), si_constraints);
				
			} catch (Throwable e) {
				logError(e);
			}
		}
		return kollektivRadioPanel;
	}

	/**
	 * This method initializes verschenktRadioPanel	
	 * 	
	 * @return com.calbetra.swing.IFRadioPanel	
	 */
	private IFRadioPanel getVerschenktRadioPanel() {
		if (verschenktRadioPanel == null) {
			try {
				// Built like the other radio panels, with model id F21_VV and the donazioni pair;
				// it fills row 2 of the main grid.
				verschenktRadioPanel = new IFRadioPanel();
				verschenktRadioPanel.setName("Verschenkt");
				verschenktRadioPanel.setValueType(0);
				verschenktRadioPanel.setLayout(new GridBagLayout());
				verschenktRadioPanel.setUpdateMode(3);
				verschenktRadioPanel.setModelId("F21_VV");
				
				GridBagConstraints no_constraints = new java.awt.GridBagConstraints();
				no_constraints.gridx = 1;
				no_constraints.gridy = 1;
				getVerschenktRadioPanel().add(getDonazioniNoButton(), no_constraints);
				
				GridBagConstraints si_constraints = new java.awt.GridBagConstraints();
				si_constraints.gridx = 2;
				si_constraints.gridy = 1;
				getVerschenktRadioPanel().add(getDonazioniSiButton(), si_constraints);
				
			} catch (Throwable e) {
				logError(e);
			}
		}
		return verschenktRadioPanel;
	}

	/**
	 * This is the initialize method
	 */
	private void initialize() {
		try {
			this.setName("ErbschaftSchenkungKollektiv");
			this.setResizable(false);
			// The dialog is fixed at 565 by 145 and cannot be resized, so the four question rows
			// must still fit that area if labels or rows are changed.
			this.setSize(565, 145);
			this.setTitle("Eredità / Successioni / Donazioni");
			// getMainPanel here triggers creation of every label, panel and button.
			this.add(getMainPanel(), java.awt.BorderLayout.CENTER);
		} catch (Throwable e) {
			// Any failure is only logged, leaving the dialog partly set up.
			logError(e);
		}
	}

	@Override
	public boolean validateMandatory(){
		// Starts true and ANDs in one check per question. Because &= does not short-circuit, all
		// four panels are queried and a single dialog is shown however many are unanswered.
		// Example: with eredità and comunione answered but donazioni and collettivo not, ok goes
		// true, true, false, false, the dialog appears once and false is returned.
		boolean ok = true;
       
        ok &= this.getErbschaftRadioPanel().getValue() != null;
        ok &= this.getComunioneRadioPanel().getValue() != null;
        ok &= this.getVerschenktRadioPanel().getValue() != null;
        ok &= this.getKollektivRadioPanel().getValue() != null;
        
        if (!ok) Alert.showErrorDialog(this, "Per favore risponda a tutte le domande con 'si' o 'no'.");
        
		return ok;
	}
	
	@Override
	public void afterModelSet() {

		// Each model value is applied only when present; a null leaves both buttons of that pair
		// as they were.
		Object F21_2SiNo = getModel().getValue("F21_2SiNo");
		if (F21_2SiNo != null) {
			// Both buttons are set explicitly, so the pair ends with exactly one choice shown
			// whatever state it had before; NumberMath.isTrue turns the stored object into the
			// boolean.
			boolean checked = NumberMath.isTrue(F21_2SiNo);
			getEreditaSiButton().setSelected(checked);
			getEreditaNoButton().setSelected(!checked);
		}
		
		Object F21_3SiNo = getModel().getValue("F21_3SiNo");
		if (F21_3SiNo != null) {
			boolean checked = NumberMath.isTrue(F21_3SiNo);
			getComunEredSiButton().setSelected(checked);
			getComunEredNoButton().setSelected(!checked);
		}

		// The donations answer is read from HatSchenkungen, while afterSave writes it to F21_4SiNo
		// and F21_5SiNo.
		Object HatSchenkungen = getModel().getValue("HatSchenkungen");
		if (HatSchenkungen != null) {
			final boolean selected = NumberMath.isTrue(HatSchenkungen);	
			getDonazioniSiButton().setSelected(selected);
			getDonazioniNoButton().setSelected(!selected);
		}

		// The collettivo answer is read from HatKollektiv and saved by afterSave as F21_6SiNo.
		Object HatKollektiv = getModel().getValue("HatKollektiv");
		if (HatKollektiv != null) {
			final boolean selected = NumberMath.isTrue(HatKollektiv);
			getCollettivoSiButton().setSelected(selected);
			getCollettivoNoButton().setSelected(!selected);
		}
	}

	@Override
	public void afterSave() {
		
		// Each pair maps to three states: Boolean true when 'si' is selected, false when 'no' is,
		// and null when neither is, which clears any earlier value. 'si' is tested first, so if
		// both were selected, true would be written.
		if (this.getEreditaSiButton().isSelected()) {
			this.getModel().setValue("F21_2SiNo", new Boolean(true));
		} else if (this.getEreditaNoButton().isSelected()) {
			this.getModel().setValue("F21_2SiNo", new Boolean(false));
		} else {
			this.getModel().setValue("F21_2SiNo", null);
		}

		if (this.getComunEredSiButton().isSelected()) {
			this.getModel().setValue("F21_3SiNo", new Boolean(true));
		} else if (this.getComunEredNoButton().isSelected()) {
			this.getModel().setValue("F21_3SiNo", new Boolean(false));
		} else {
			this.getModel().setValue("F21_3SiNo", null);
		}

		// The single donations answer is written to two keys, F21_4SiNo and F21_5SiNo, with the
		// same value in every branch, so both keys change together.
		if (this.getDonazioniSiButton().isSelected()) {
			this.getModel().setValue("F21_4SiNo", new Boolean(true));
			this.getModel().setValue("F21_5SiNo", new Boolean(true));
		} else if (this.getDonazioniNoButton().isSelected()) {
			this.getModel().setValue("F21_4SiNo", new Boolean(false));
			this.getModel().setValue("F21_5SiNo", new Boolean(false));
		} else {
			this.getModel().setValue("F21_4SiNo", null);
			this.getModel().setValue("F21_5SiNo", null);
		}
		
		if (this.getCollettivoSiButton().isSelected()) {
			this.getModel().setValue("F21_6SiNo", new Boolean(true));
		} else if (this.getCollettivoNoButton().isSelected()) {
			this.getModel().setValue("F21_6SiNo", new Boolean(false));
		} else {
			this.getModel().setValue("F21_6SiNo", null);
		}
}

	
}
