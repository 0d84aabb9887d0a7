/*
 * Builds one form page of business assets. The top row holds a caption label and a text field.
 * Below it, label and number rows sit in a GridBagLayout, and each number field is given a model
 * id through setModelId. The constructor calls initialize, which asks getWizardContentPane for the
 * content. That getter in turn calls every other lazy getter, so each component is created once,
 * in one pass, and kept in its field. Labels sit in column 0 and take all extra width, while the
 * number fields sit in column 2 at their preferred width. The class itself holds no listeners or
 * calculations; the fields only carry model ids and an update mode, which the com.calbetra field
 * classes handle.
 */
package com.calbetra.steuersznp2009.dialogs.selbststaendig;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFTextField;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel for the Geschäftsvermögen page. Every child component is private and is reached only
 * through the lazy getters below.
 */
public class GeschaeftVermoegen extends FormMainPanel {

	public GeschaeftVermoegen() {
		super();
		// initialize must run after super() so that the field initializers below, all set to null,
		// have already run; the getters then find null and build each component. Any value that a
		// superclass constructor stored into these fields would be reset by those initializers.
		initialize();
	}

	/**
	 * Root grid panel, built by getWizardContentPane and placed in this panel by initialize.
	 */
	private JPanel wizardContentPane = null;

	private JLabel geschaeftLabel = null;

	private JLabel eigenkapitalLabel = null;

	private JLabel wertschriftenLabel = null;

	private JLabel guthabenLabel = null;

	private JLabel warenbestandLabel = null;

	private JLabel betriebseinrichtungenLabel = null;

	private JLabel geschaeftsliegenschaftenLabel = null;

	private JLabel totalAktivenLabel = null;

	private JLabel geschaeftspassivenLabel = null;

	/**
	 * Row-1 sub-panel with its own grid, so the caption label and the text field can be sized
	 * apart from the label and field columns below.
	 */
	private JPanel headerPanel = null;

	/**
	 * Number fields, one per asset or liability row, each created and configured by its getter on
	 * first use.
	 */
	private IFIntegerField betrieb02Field = null;

	private IFIntegerField eigenkapital02Field = null;

	private IFIntegerField geschaeft02Field = null;

	private IFIntegerField geschaeftPassiv02Field = null;

	private IFIntegerField guthaben02Field = null;

	private IFIntegerField totalAktiven02Field = null;

	private IFIntegerField waren02Field = null;

	private IFIntegerField wertschrift02Field = null;

	/**
	 * This method initializes betrieb02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBetrieb02Field() {
		// Lazy creation: only the first call builds and configures the field, and later calls,
		// including the one from getWizardContentPane, return the cached instance. The other
		// getters in this class follow the same pattern.
		if (betrieb02Field == null) {
			betrieb02Field = new IFIntegerField();
			betrieb02Field.setName("Betrieb02");
			// Read-only on screen. The eigenkapital, geschaeft, totalAktiven and waren fields are
			// set the same way, while wertschrift, guthaben and geschaeftPassiv never call
			// setEditable and so keep the IFIntegerField default.
			betrieb02Field.setEditable(false);
			// Eight columns sets the preferred width of every number field here. Because the
			// fields have no fill, that preferred width is also the width they are shown at.
			betrieb02Field.setColumns(8);
			// Model key that ties this field to its value. All integer fields here use the F104
			// prefix; the header text field uses F101.
			betrieb02Field.setModelId("F104.._BETRIEBSEINR02");
			// Update mode 3 is set on every bound field in this class, including bezeichnungField,
			// so changing it here alone would make this field behave unlike its neighbours.
			betrieb02Field.setUpdateMode(3);
		}
		return betrieb02Field;
	}

	/**
	 * This method initializes eigenkapital02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getEigenkapital02Field() {
		if (eigenkapital02Field == null) {
			eigenkapital02Field = new IFIntegerField();
			eigenkapital02Field.setName("Eigenkapital02");
			eigenkapital02Field.setEditable(false);
			eigenkapital02Field.setColumns(8);
			eigenkapital02Field.setModelId("F104.._EIGENKAP02");
			eigenkapital02Field.setUpdateMode(3);
		}
		return eigenkapital02Field;
	}

	/**
	 * This method initializes geschaeft02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGeschaeft02Field() {
		if (geschaeft02Field == null) {
			geschaeft02Field = new IFIntegerField();
			geschaeft02Field.setName("Geschaeft02");
			geschaeft02Field.setEditable(false);
			geschaeft02Field.setColumns(8);
			geschaeft02Field.setModelId("F104.._GSLIEGENS02");
			geschaeft02Field.setUpdateMode(3);
		}
		return geschaeft02Field;
	}

	/**
	 * This method initializes geschaeftPassiv02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGeschaeftPassiv02Field() {
		if (geschaeftPassiv02Field == null) {
			geschaeftPassiv02Field = new IFIntegerField();
			geschaeftPassiv02Field.setName("GeschaeftPassiv02");
			
			geschaeftPassiv02Field.setColumns(8);
			geschaeftPassiv02Field.setModelId("F104.._GSPASSIV02");
			geschaeftPassiv02Field.setUpdateMode(3);
		}
		return geschaeftPassiv02Field;
	}

	/**
	 * This method initializes guthaben02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getGuthaben02Field() {
		if (guthaben02Field == null) {
			guthaben02Field = new IFIntegerField();
			guthaben02Field.setName("Guthaben02");
			
			guthaben02Field.setColumns(8);
			guthaben02Field.setModelId("F104.._GUTHABEN02");
			guthaben02Field.setUpdateMode(3);
		}
		return guthaben02Field;
	}

	/**
	 * This method initializes wizardContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getWizardContentPane() {
		if (wizardContentPane == null) {
			wizardContentPane = new JPanel();
			wizardContentPane.setName("IFWizardDialogContentPane");
			wizardContentPane.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 1;
			// Spanning three columns lays the header across the label column, the empty column 1
			// and the field column. With HORIZONTAL fill and weightx 1.0, it takes the full width
			// of the pane.
			gridBagConstraints10.gridwidth = 3;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.weightx = 1.0;
			// Bottom inset 8 separates the header from the first value row at gridy 3.
			gridBagConstraints10.insets = new Insets(0, 0, 8, 0);
			GridBagConstraints gridBagConstraints191 = new GridBagConstraints();
			gridBagConstraints191.gridx = 0;
			
			// Row numbers jump from 1 to 3 and from 7 to 9. GridBagLayout gives rows without a
			// component zero height, so the gaps add no space and only the insets set the spacing.
			gridBagConstraints191.gridy = 3;
			
			gridBagConstraints191.anchor = GridBagConstraints.WEST;
			// Every label carries weightx 1.0 while the fields keep the default 0, so all extra
			// width goes to column 0. The labels, anchored WEST, stay at the left edge and the
			// fields stay pushed to the right.
			gridBagConstraints191.weightx = 1.0;
			// A right inset of 4 here plus a left inset of 4 on each field gives an 8-pixel gap
			// between a label and its value. The bottom inset of 2 spaces the rows.
			gridBagConstraints191.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints201 = new GridBagConstraints();
			gridBagConstraints201.gridx = 0;
			
			gridBagConstraints201.gridy = 4;
			
			gridBagConstraints201.anchor = GridBagConstraints.WEST;
			gridBagConstraints201.weightx = 1.0;
			gridBagConstraints201.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints211 = new GridBagConstraints();
			gridBagConstraints211.gridx = 0;
			
			gridBagConstraints211.gridy = 5;
			
			gridBagConstraints211.anchor = GridBagConstraints.WEST;
			gridBagConstraints211.weightx = 1.0;
			gridBagConstraints211.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints221 = new GridBagConstraints();
			gridBagConstraints221.gridx = 0;
			
			gridBagConstraints221.gridy = 6;
			
			gridBagConstraints221.anchor = GridBagConstraints.WEST;
			gridBagConstraints221.weightx = 1.0;
			gridBagConstraints221.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
			gridBagConstraints231.gridx = 0;
			
			gridBagConstraints231.gridy = 7;
			
			gridBagConstraints231.anchor = GridBagConstraints.WEST;
			gridBagConstraints231.weightx = 1.0;
			gridBagConstraints231.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints241 = new GridBagConstraints();
			gridBagConstraints241.gridx = 0;
			
			gridBagConstraints241.gridy = 9;
			
			gridBagConstraints241.anchor = GridBagConstraints.WEST;
			gridBagConstraints241.weightx = 1.0;
			gridBagConstraints241.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints251 = new GridBagConstraints();
			gridBagConstraints251.gridx = 0;
			
			gridBagConstraints251.gridy = 10;
			
			gridBagConstraints251.anchor = GridBagConstraints.WEST;
			gridBagConstraints251.weightx = 1.0;
			// A bottom inset of 8 after the Geschäftspassiven row sets the Eigenkapital row at
			// gridy 11 apart. The field constraint at gridy 10 uses the same 8, so both columns
			// keep the gap.
			gridBagConstraints251.insets = new Insets(0, 0, 8, 4);
			GridBagConstraints gridBagConstraints261 = new GridBagConstraints();
			gridBagConstraints261.gridx = 0;
			gridBagConstraints261.gridy = 11;
			gridBagConstraints261.anchor = GridBagConstraints.WEST;
			gridBagConstraints261.weightx = 1.0;
			// The last row has no bottom inset, so nothing is padded below Eigenkapital.
			gridBagConstraints261.insets = new Insets(0, 0, 0, 4);
			// Adding this label before the others does not change where it appears, since
			// GridBagLayout places components by gridx and gridy, not by add order.
			wizardContentPane.add(getEigenkapitalLabel(), gridBagConstraints261);
			GridBagConstraints gridBagConstraints271 = new GridBagConstraints();
			// Field constraints leave anchor at CENTER and fill at NONE, so each field is centred
			// in column 2 at its preferred width. Each field row repeats the gridy of its label
			// row.
			gridBagConstraints271.gridx = 2;
			
			gridBagConstraints271.gridy = 3;
			
			gridBagConstraints271.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints281 = new GridBagConstraints();
			gridBagConstraints281.gridx = 2;
			
			gridBagConstraints281.gridy = 4;
			
			gridBagConstraints281.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints291 = new GridBagConstraints();
			gridBagConstraints291.gridx = 2;
			
			gridBagConstraints291.gridy = 5;
			
			gridBagConstraints291.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints301 = new GridBagConstraints();
			gridBagConstraints301.gridx = 2;
			
			gridBagConstraints301.gridy = 6;
			
			gridBagConstraints301.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 2;
			
			gridBagConstraints31.gridy = 7;
			
			gridBagConstraints31.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 2;
			
			gridBagConstraints32.gridy = 9;
			
			gridBagConstraints32.insets = new Insets(0, 4, 2, 0);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 2;
			
			gridBagConstraints33.gridy = 10;
			
			gridBagConstraints33.insets = new Insets(0, 4, 8, 0);
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 2;
			gridBagConstraints34.gridy = 11;
			gridBagConstraints34.insets = new Insets(0, 4, 0, 0);
			// Labels pair with the fields added below through matching gridy values: 3
			// Wertschriften, 4 Guthaben, 5 Warenbestand, 6 Betriebseinrichtungen, 7
			// Geschäftsliegenschaften, 9 Total Aktiven, 10 Geschäftspassiven, 11 Eigenkapital.
			wizardContentPane.add(getWertschriftenLabel(), gridBagConstraints191);
			wizardContentPane.add(getGuthabenLabel(), gridBagConstraints201);
			wizardContentPane.add(getWarenbestandLabel(), gridBagConstraints211);
			wizardContentPane.add(getBetriebseinrichtungenLabel(), gridBagConstraints221);
			wizardContentPane.add(getGeschaeftsliegenschaftenLabel(), gridBagConstraints231);
			wizardContentPane.add(getTotalAktivenLabel(), gridBagConstraints241);
			wizardContentPane.add(getGeschaeftspassivenLabel(), gridBagConstraints251);
		
			// The first call to getHeaderPanel happens here, and it also creates geschaeftLabel
			// and bezeichnungField.
			wizardContentPane.add(getHeaderPanel(), gridBagConstraints10);
			wizardContentPane.add(getWertschrift02Field(), gridBagConstraints271);
			wizardContentPane.add(getGuthaben02Field(), gridBagConstraints281);
			wizardContentPane.add(getWaren02Field(), gridBagConstraints291);
			wizardContentPane.add(getBetrieb02Field(), gridBagConstraints301);
			wizardContentPane.add(getGeschaeft02Field(), gridBagConstraints31);
			wizardContentPane.add(getTotalAktiven02Field(), gridBagConstraints32);
			wizardContentPane.add(getGeschaeftPassiv02Field(), gridBagConstraints33);
			wizardContentPane.add(getEigenkapital02Field(), gridBagConstraints34);
		}
		return wizardContentPane;
	}

	/**
	 * This method initializes geschaeftLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGeschaeftLabel() {
		// Shown only inside the header panel, not in the main grid.
		if (geschaeftLabel == null) {
			geschaeftLabel = new JLabel();
			geschaeftLabel.setName("JLabel1");
			geschaeftLabel.setText("Geschäft");
		}
		return geschaeftLabel;
	}

	/**
	 * This method initializes eigenkapitalLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getEigenkapitalLabel() {
		if (eigenkapitalLabel == null) {
			eigenkapitalLabel = new JLabel();
			eigenkapitalLabel.setName("JLabel10");
			eigenkapitalLabel.setText("Eigenkapital");
		}
		return eigenkapitalLabel;
	}

	/**
	 * This method initializes wertschriftenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWertschriftenLabel() {
		if (wertschriftenLabel == null) {
			wertschriftenLabel = new JLabel();
			wertschriftenLabel.setName("JLabel2");
			wertschriftenLabel.setText("Wertschriften des Geschäftsvermögen (Kasse, PC, Bank)");
		}
		return wertschriftenLabel;
	}

	/**
	 * This method initializes guthabenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGuthabenLabel() {
		if (guthabenLabel == null) {
			guthabenLabel = new JLabel();
			guthabenLabel.setName("JLabel3");
			guthabenLabel.setText("Guthaben und angefangene Arbeiten laut Ihrer Zusammenstellung");
		}
		return guthabenLabel;
	}

	/**
	 * This method initializes warenbestandLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getWarenbestandLabel() {
		if (warenbestandLabel == null) {
			warenbestandLabel = new JLabel();
			warenbestandLabel.setName("JLabel4");
			warenbestandLabel.setText("Warenbestand");
		}
		return warenbestandLabel;
	}

	/**
	 * This method initializes betriebseinrichtungenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getBetriebseinrichtungenLabel() {
		if (betriebseinrichtungenLabel == null) {
			betriebseinrichtungenLabel = new JLabel();
			betriebseinrichtungenLabel.setName("JLabel5");
			betriebseinrichtungenLabel.setText("Betriebseinrichtungen laut Abschreibungstabelle");
		}
		return betriebseinrichtungenLabel;
	}

	/**
	 * This method initializes geschaeftsliegenschaftenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGeschaeftsliegenschaftenLabel() {
		if (geschaeftsliegenschaftenLabel == null) {
			geschaeftsliegenschaftenLabel = new JLabel();
			geschaeftsliegenschaftenLabel.setName("JLabel6");
			geschaeftsliegenschaftenLabel.setText("Geschäftsliegenschaften");
		}
		return geschaeftsliegenschaftenLabel;
	}

	

	

	/**
	 * This method initializes totalAktivenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalAktivenLabel() {
		if (totalAktivenLabel == null) {
			totalAktivenLabel = new JLabel();
			totalAktivenLabel.setName("JLabel8");
			totalAktivenLabel.setText("Total Aktiven");
		}
		return totalAktivenLabel;
	}

	/**
	 * This method initializes geschaeftspassivenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getGeschaeftspassivenLabel() {
		if (geschaeftspassivenLabel == null) {
			geschaeftspassivenLabel = new JLabel();
			geschaeftspassivenLabel.setName("JLabel9");
			geschaeftspassivenLabel.setText("Geschäftspassiven");
		}
		return geschaeftspassivenLabel;
	}

	/**
	 * This method initializes headerPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getHeaderPanel() {
		if (headerPanel == null) {
			// Constraints for bezeichnungField: column 1 with weightx 1.0 and HORIZONTAL fill, so
			// the text field takes all the width that the label in column 0 does not use.
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints50.gridy = 0;
			gridBagConstraints50.weightx = 1.0;
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.gridx = 1;
			headerPanel = new JPanel();
			headerPanel.setName("JPanel1");
			headerPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			// A right inset of 8 keeps the header label clear of the text field.
			gridBagConstraints11.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints11.gridy = 0;
			headerPanel.add(getGeschaeftLabel(), gridBagConstraints11);
			// The text field is created on this first call to its getter, after the label has been
			// added at column 0.
			headerPanel.add(getBezeichnungField(), gridBagConstraints50);
		}
		return headerPanel;
	}

	
	
	/**
	 * This method initializes totalAktiven02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotalAktiven02Field() {
		if (totalAktiven02Field == null) {
			totalAktiven02Field = new IFIntegerField();
			totalAktiven02Field.setName("TotalAktiven02");
			totalAktiven02Field.setEditable(false);
			
			totalAktiven02Field.setColumns(8);
			totalAktiven02Field.setModelId("F104.._TOTALAKT02");
			totalAktiven02Field.setUpdateMode(3);
		}
		return totalAktiven02Field;
	}

	/**
	 * This method initializes waren02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWaren02Field() {
		if (waren02Field == null) {
			waren02Field = new IFIntegerField();
			waren02Field.setName("Waren02");
			waren02Field.setEditable(false);
			waren02Field.setColumns(8);
			waren02Field.setModelId("F104.._WARENBEST02");
			waren02Field.setUpdateMode(3);
		}
		return waren02Field;
	}

	/**
	 * This method initializes wertschrift02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWertschrift02Field() {
		if (wertschrift02Field == null) {
			wertschrift02Field = new IFIntegerField();
			wertschrift02Field.setName("Wertschrift02");
			wertschrift02Field.setColumns(8);
			wertschrift02Field.setModelId("F104.._WERTSCHRIFT02");
			wertschrift02Field.setUpdateMode(3);
		}
		return wertschrift02Field;
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
        // setHelpTopic, setScrollable and setCaption are inherited from FormMainPanel and are
        // called before any content is added.
        setHelpTopic("allgemeine_erlaeuterungen_vermoegen");
		this.setName("GeschaeftVermoegen");
		this.setScrollable(false);
		// Fixed initial size in pixels; a parent layout may still resize the panel.
		this.setSize(658, 426);
        setCaption("Geschäftsvermögen");
		// Building the content pane here triggers creation of every component. The
		// BorderLayout.CENTER constraint only works if this panel has a BorderLayout, and this
		// class does not set one itself.
		this.add(getWizardContentPane(), BorderLayout.CENTER);
	}

	/**
	 * Although declared after the methods, this field is still set to null before the constructor
	 * body runs, because all instance initializers execute right after super().
	 */
	private IFTextField bezeichnungField = null;

	/**
	 * This method initializes bezeichnungField	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getBezeichnungField() {
		if (bezeichnungField == null) {
			bezeichnungField = new IFTextField();
			// Thirty columns gives the text field a wide preferred size, but its actual width
			// comes from the HORIZONTAL fill in the header panel.
			bezeichnungField.setColumns(30);
			bezeichnungField.setUpdateMode(3);
			bezeichnungField.setModelId("F101.._Bezeichnung");
		}
		return bezeichnungField;
	}
}
