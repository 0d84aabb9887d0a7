/*
 * Builds a Swing form dialog for recording livestock holdings. Each row shows an animal category,
 * its Einheitswert in CHF, a CHF-per-head value, a head count and a read-only total. The
 * constructor calls configure, which builds the whole component tree at once through lazily
 * initialised getters. All entry and total fields carry "F105.._" model ids, while the dialog
 * itself reports form id F101 and reads its subtitle from that form once a model is set. Change
 * tracking goes through an SEDataChangedListener: afterModelSet registers one, and isModified asks
 * it before falling back to the superclass.
 */
package com.calbetra.steuersznp2010.dialogs.selbststaendig.landwirtschaft;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Tierbestand
 *
 */
public class Tierbestand extends FormDialog implements
		ObservedDataContainer {

	/**
	 * Fixed serialization id; keep it unchanged unless serialized forms of this dialog should stop
	 * being compatible.
	 */
	private static final long serialVersionUID = -7911308721693160800L;
	//Tier 2 text Field
	private IFTextField tier2Text = null;
	//Tier 1 text Field
	private IFTextField tier1Text = null;
	//Rinder über 2 Jahre Label
	private JLabel rinderUeber2Label = null;
	//Rinder bis 1 bis 2 Jahre Label
	private JLabel rinder1bis2Label = null;
	//Aufzuchtkälber bis 1 Jahr Label
	private JLabel aufzuchtKalberLabel = null;
	//Mastkälber Label
	private JLabel mastkalberLabel = null;
	//Mastrindvieh Label
	private JLabel mastrindviehLabel = null;
	//Fohlen/Zuchtpferde Label
	private JLabel fohlenLabel = null;
	//Kühe Label
	private JLabel kuheLabel = null;
	//Mutterschweine und Eber Label
	private JLabel mutterschweineLabel = null;
	//Mastschweine Label
	private JLabel mastschweineLabel = null;
	//Schafe/Ziegen Label
	private JLabel schafeZiegenLabel = null;
	//Anzahl Label
	private JLabel anzahlLabel = null;
	//CHF pro Stück Label
	private JLabel chfProStueckLabel = null;
	//Total CHF Label
	private JLabel totalChfLabel = null;
	//Aufzuchtkalb A-K 02 Field
	private IFIntegerField aufzuchtK02Field = null;
	//Fohlen 02 Field
	private IFIntegerField fohlen02Field = null;
	//Kuh 02 Field
	private IFIntegerField kuh02Field = null;
	//Mast K 02 Field
	private IFIntegerField mastK02Field = null;
	//Mast Rind 02 Field
	private IFIntegerField mastrind02Field = null;
	//Mast Schwein 02 Field
	private IFIntegerField mastschwein02Field = null;
	//Mutter Schwein 02 Field
	private IFIntegerField mutterschwein02Field = null;
	//Rind 1 BIS 2 02 Field
	private IFIntegerField rind1bis202Field = null;
	//Rind U 02 Field
	private IFIntegerField rindU202Field = null;
	//Weiter 102 Field
	private IFIntegerField weiter102Field = null;
	//Weiter 202 Field
	private IFIntegerField weiter202Field = null;
	//Ziegen 02 Field
	private IFIntegerField ziegen02Field = null;
	//Fr Aufzucht K 02 Field
	private IFIntegerField frAufzuchtK02Field = null;
	//Fr Fohlen 02 Field
	private IFIntegerField frFohlen02Field = null;
	//Fr Mast K 02 Field
	private IFIntegerField frMastK02Field = null;
	//Fr Mast Rind 02 Field 
	private IFIntegerField frMastrind02Field = null;
	//Fr Mast Schwein 02 Field
	private IFIntegerField frMastschwein02Field = null;
	//Fr Weiter 102 Field
	private IFIntegerField frWeiter102Field = null;
	//Fr Weiter 202 Field
	private IFIntegerField frWeiter202Field = null;
	//Bilanz Aufzucht K 02 Field
	private IFIntegerField bilanzAufzuchtK02Field = null;
	//Bilanz Fohlen 02 Field
	private IFIntegerField bilanzFohlen02Field = null;
	//Bilanz Kuh02 Field
	private IFIntegerField bilanzKuh02Field = null;
	//Bilanz Mast K 02 Field
	private IFIntegerField bilanzMastK02Field = null;
	//Bilanz Mastrind 02 Field
	private IFIntegerField bilanzMastrind02Field = null;
	//Bilanz Mastschwein 02 Field
	private IFIntegerField bilanzMastschwein02Field = null;
	//Bilanz MutterSchwein 02 Field
	private IFIntegerField bilanzMutterSchwein02Field = null;
	//Bilanz Rind1bis2 02 Field
	private IFIntegerField bilanzRind1bis202Field = null;
	//Bilanz Rind U 02 Field
	private IFIntegerField bilanzRindU202Field = null;
	//Bilanz Weiter 1 02 Field
	private IFIntegerField bilanzWeiter102Field = null;
	//Bilanz Weiter 2 02 Field
	private IFIntegerField bilanzWeiter202Field = null;
	//Bilanz Ziegen 02 Field
	private IFIntegerField bilanzZiegen02Field = null;
	//Content Panel
	private JPanel contentPanel = null;
	//Fields Panel
	private JPanel fieldsPanel = null;
	//Fr Kuh Label 2100
	private JLabel frKuhLabel = null;
	//Fr Mutter Schwein Label 350
	private JLabel frMutterSchweinLabel = null;
	//Fr Rind 1 bis 2 Label 1250
	private JLabel frRind1bis2Label = null;
	//Fr Rind U Label 1900
	private JLabel frRindULabel = null;
	//Fr Ziegen Label 150
	private JLabel frZiegenLabel = null;
	//Einheitswert CHF Label
	private JLabel einheitswertLabel = null;
	/**
	 * Column-1 Einheitswert labels, created inline in getFieldsPanel rather than by getters; each
	 * field name repeats the text the label shows, and they stay null until that method runs.
	 */
	private JLabel label2100 = null;
	private JLabel label1900 = null;
	private JLabel label1250 = null;
	/**
	 * Range labels such as this one mark rows whose CHF-per-head cell is an editable field, while
	 * single-value labels sit beside a fixed price label with the same number.
	 */
	private JLabel label300to850 = null;
	private JLabel label550to950 = null;
	private JLabel label550to2100 = null;
	private JLabel label1000to4000 = null;
	private JLabel label350 = null;
	private JLabel label80to260 = null;
	/**
	 * Bottom entry of the Einheitswert column, in row 15 beside the sheep/goat price label, which
	 * also reads 150.
	 */
	private JLabel label150 = null;
	//Einheitswert Tier 1 Field
	private IFTextField einheitswertTier1Field = null;
	//Einheitswert Tier 2 Field
	private IFTextField einheitswertTier2Field = null;
	//Total Label
	private JLabel totalSteuerwertLabel = null;
	//Tierbestand Total Field
	private IFIntegerField tierbestandTotalField = null;
	//Header
	private SEHeader header;
	
	/**
	 * Horizontal rule drawn in the totals column between the per-row totals and the grand total.
	 */
	private IFLine line = null; 
	
	/**
	 * Listener that both registers the dialog's fields for change tracking and answers isModified;
	 * it stays null until afterModelSet or addDataChangedListener sets it.
	 */
	private SEDataChangedListener dataChangedListener;
	
	/**
	 * This is the default constructor
	 */
	public Tierbestand() {
		// The superclass must be constructed before configure, because configure calls inherited
		// setters such as setHelpId and add.
		super();
		// Builds the full component tree eagerly, so every lazy getter below has already run once
		// before the constructor returns.
		configure();
	}


	/**
	 * This method initializes aufzuchtK02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getAufzuchtK02Field() {
		// Lazy creation: the first call builds and configures the field, and later calls return
		// the same instance, so it is added to the panel only once. This count field sits in
		// column 3, row 5, the Aufzuchtkälber row.
		if (aufzuchtK02Field == null) {
			aufzuchtK02Field = new IFIntegerField();
			aufzuchtK02Field.setName("AnzAufzuchtK02");
			aufzuchtK02Field.setUpdateMode(3);
			// The model id ties this count to its matching price field (PreisProAufzuchtkalb) and
			// read-only total (TotCHFAufzuchtkalb) that share the Aufzuchtkalb suffix.
			aufzuchtK02Field.setModelId("F105.._AnzAufzuchtkalb");
			// Count fields take 5 columns, price fields 6 and total fields 8, so the widest values
			// sit in the totals column.
			aufzuchtK02Field.setColumns(5);
		}
		return aufzuchtK02Field;
	}

	/**
	 * This method initializes fohlen02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFohlen02Field() {
		// Count field for row 9, Fohlen/Zuchtpferde. It is created once and reused, and it pairs
		// with frFohlen02Field in column 2 and bilanzFohlen02Field in column 5.
		if (fohlen02Field == null) {
			fohlen02Field = new IFIntegerField();
			fohlen02Field.setName("AnzFohlen02");
			fohlen02Field.setUpdateMode(3);
			fohlen02Field.setModelId("F105.._AnzFohlenOdZucht");
			fohlen02Field.setColumns(5);
		}
		return fohlen02Field;
	}

	/**
	 * This method initializes kuh02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getKuh02Field() {
		// Count field for row 2, the Kühe row. Its price is the fixed label frKuhLabel (2100), not
		// an editable field, so only the count can be entered for this row.
		if (kuh02Field == null) {
			kuh02Field = new IFIntegerField();
			kuh02Field.setName("AnzKuh02");
			kuh02Field.setUpdateMode(3);
			kuh02Field.setModelId("F105.._AnzKuehe");
			kuh02Field.setColumns(5);
		}
		return kuh02Field;
	}

	/**
	 * This method initializes mastK02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMastK02Field() {
		// Count field for row 6, Mastkälber. That row's price is editable through frMastK02Field
		// because its Einheitswert is shown as a range, 550 - 950.
		if (mastK02Field == null) {
			mastK02Field = new IFIntegerField();
			mastK02Field.setName("AnzMastK02");
			mastK02Field.setUpdateMode(3);
			mastK02Field.setModelId("F105.._AnzMastkalb");
			mastK02Field.setColumns(5);
		}
		return mastK02Field;
	}

	/**
	 * This method initializes mastrind02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMastrind02Field() {
		// Count field for row 7, Mastrindvieh, whose Einheitswert is the range 550 - 2100. It
		// pairs with the editable price frMastrind02Field.
		if (mastrind02Field == null) {
			mastrind02Field = new IFIntegerField();
			mastrind02Field.setName("AnzMastRind02");
			mastrind02Field.setUpdateMode(3);
			mastrind02Field.setModelId("F105.._AnzMastrindvieh");
			mastrind02Field.setColumns(5);
		}
		return mastrind02Field;
	}

	/**
	 * This method initializes mastschwein02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMastschwein02Field() {
		// Count field for row 12, Mastschweine. Row 12 follows row 10 in the grid; the empty row
		// 11 holds no component and so takes no height in the GridBagLayout.
		if (mastschwein02Field == null) {
			mastschwein02Field = new IFIntegerField();
			mastschwein02Field.setName("AnzMastSchwein02");
			mastschwein02Field.setUpdateMode(3);
			mastschwein02Field.setModelId("F105.._AnzMastschwein");
			mastschwein02Field.setColumns(5);
		}
		return mastschwein02Field;
	}

	/**
	 * This method initializes mutterschwein02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getMutterschwein02Field() {
		// Count field for row 10, Mutterschweine und Eber. Its price is the fixed label
		// frMutterSchweinLabel (350), matching the single Einheitswert label in column 1.
		if (mutterschwein02Field == null) {
			mutterschwein02Field = new IFIntegerField();
			mutterschwein02Field.setName("AnzMutterSchwein02");
			mutterschwein02Field.setUpdateMode(3);
			mutterschwein02Field.setModelId("F105.._AnzMamaPapaSchweine");
			mutterschwein02Field.setColumns(5);
		}
		return mutterschwein02Field;
	}

	/**
	 * This method initializes rind1bis202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRind1bis202Field() {
		// Count field for row 4, Rinder 1 bis 2 Jahre. Its price is the fixed label
		// frRind1bis2Label showing 1250.
		if (rind1bis202Field == null) {
			rind1bis202Field = new IFIntegerField();
			rind1bis202Field.setName("AnzRind1Bis202");
			rind1bis202Field.setUpdateMode(3);
			rind1bis202Field.setModelId("F105.._AnzRind1bis2Jahre");
			rind1bis202Field.setColumns(5);
		}
		return rind1bis202Field;
	}

	/**
	 * This method initializes rindU202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getRindU202Field() {
		// Count field for row 3, Rinder über 2 Jahre. Its price is the fixed label frRindULabel
		// showing 1900.
		if (rindU202Field == null) {
			rindU202Field = new IFIntegerField();
			rindU202Field.setName("AnzRindU202");
			rindU202Field.setUpdateMode(3);
			rindU202Field.setModelId("F105.._AnzRindUe2Jahre");
			rindU202Field.setColumns(5);
		}
		return rindU202Field;
	}

	/**
	 * This method initializes weiter102Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWeiter102Field() {
		// Count for the first free-form animal in row 19. The animal's name is typed into
		// tier1Text in column 0 and its unit value into einheitswertTier1Field in column 1.
		if (weiter102Field == null) {
			weiter102Field = new IFIntegerField();
			weiter102Field.setName("AnzWeiter102");
			weiter102Field.setUpdateMode(3);
			weiter102Field.setModelId("F105.._AnzTier1");
			weiter102Field.setColumns(5);
		}
		return weiter102Field;
	}

	/**
	 * This method initializes weiter202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getWeiter202Field() {
		// Count for the second free-form animal in row 20, laid out the same way as row 19 but
		// bound to the Tier2 model ids.
		if (weiter202Field == null) {
			weiter202Field = new IFIntegerField();
			weiter202Field.setName("AnzWeiter202");
			weiter202Field.setUpdateMode(3);
			weiter202Field.setModelId("F105.._AnzTier2");
			weiter202Field.setColumns(5);
		}
		return weiter202Field;
	}

	/**
	 * This method initializes ziegen02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getZiegen02Field() {
		// Count field for row 15, Schafe/Ziegen. Its model id uses the Schaf suffix, matching
		// bilanzZiegen02Field's TotCHFSchaf, so edits here must keep both ids in step.
		if (ziegen02Field == null) {
			ziegen02Field = new IFIntegerField();
			ziegen02Field.setName("AnzZiegen02");
			ziegen02Field.setUpdateMode(3);
			ziegen02Field.setModelId("F105.._AnzSchaf");
			ziegen02Field.setColumns(5);
		}
		return ziegen02Field;
	}

	/**
	 * This method initializes frAufzuchtK02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrAufzuchtK02Field() {
		// Editable CHF-per-head field for the Aufzuchtkälber row (column 2, row 5). The
		// Einheitswert there is the range 300 - 850, so the user supplies the value rather than
		// reading a fixed one.
		if (frAufzuchtK02Field == null) {
			frAufzuchtK02Field = new IFIntegerField();
			frAufzuchtK02Field.setName("FrAufzuchtK02");
			frAufzuchtK02Field.setUpdateMode(3);
			frAufzuchtK02Field.setModelId("F105.._PreisProAufzuchtkalb");
			frAufzuchtK02Field.setColumns(6);
		}
		return frAufzuchtK02Field;
	}

	/**
	 * This method initializes frFohlen02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrFohlen02Field() {
		// Editable price for the Fohlen row (column 2, row 9), whose Einheitswert shows the range
		// 1000 - 4000.
		if (frFohlen02Field == null) {
			frFohlen02Field = new IFIntegerField();
			frFohlen02Field.setName("FrFohlen02");
			frFohlen02Field.setUpdateMode(3);
			frFohlen02Field.setModelId("F105.._PreisProFohlenOdZucht");
			frFohlen02Field.setColumns(6);
		}
		return frFohlen02Field;
	}

	/**
	 * This method initializes frKuhLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFrKuhLabel() {
		// Fixed price label for the Kühe row. It displays the same 2100 as label2100 in column 1,
		// so changing one without the other leaves the two columns disagreeing.
		if (frKuhLabel == null) {
			frKuhLabel = new JLabel();
			// The component name follows the same scheme as the editable price fields (Fr...02),
			// although this is a plain label with no model id.
			frKuhLabel.setName("FrKuh02");
			frKuhLabel.setText("2100");
		}
		return frKuhLabel;
	}

	/**
	 * This method initializes frMastK02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrMastK02Field() {
		// Editable price for the Mastkälber row (column 2, row 6).
		if (frMastK02Field == null) {
			frMastK02Field = new IFIntegerField();
			frMastK02Field.setName("FrMastK02");
			frMastK02Field.setUpdateMode(3);
			frMastK02Field.setModelId("F105.._PreisProMastkalb");
			frMastK02Field.setColumns(6);
		}
		return frMastK02Field;
	}

	/**
	 * This method initializes frMastrind02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrMastrind02Field() {
		// Editable price for the Mastrindvieh row (column 2, row 7).
		if (frMastrind02Field == null) {
			frMastrind02Field = new IFIntegerField();
			frMastrind02Field.setName("FrMastRind02");
			frMastrind02Field.setUpdateMode(3);
			frMastrind02Field.setModelId("F105.._PreisProMastrindvieh");
			frMastrind02Field.setColumns(6);
		}
		return frMastrind02Field;
	}

	/**
	 * This method initializes frMastschwein02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrMastschwein02Field() {
		// Editable price for the Mastschweine row (column 2, row 12), whose Einheitswert is the
		// range 80 - 260.
		if (frMastschwein02Field == null) {
			frMastschwein02Field = new IFIntegerField();
			frMastschwein02Field.setName("FrMastSchwein02");
			frMastschwein02Field.setUpdateMode(3);
			frMastschwein02Field.setModelId("F105.._PreisProMastschwein");
			frMastschwein02Field.setColumns(6);
		}
		return frMastschwein02Field;
	}

	/**
	 * This method initializes frMutterSchweinLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFrMutterSchweinLabel() {
		// Fixed price label for the Mutterschweine row, mirroring label350 in column 1; like the
		// other fixed price labels, it has no model id.
		if (frMutterSchweinLabel == null) {
			frMutterSchweinLabel = new JLabel();
			frMutterSchweinLabel.setName("FrMutterSchwein02");
			frMutterSchweinLabel.setText("350");
		}
		return frMutterSchweinLabel;
	}

	/**
	 * This method initializes frRind1bis2Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFrRind1bis2Label() {
		// Fixed price label for the Rinder 1 bis 2 Jahre row, mirroring label1250.
		if (frRind1bis2Label == null) {
			frRind1bis2Label = new JLabel();
			frRind1bis2Label.setName("FrRind1Bis202");
			frRind1bis2Label.setText("1250");
		}
		return frRind1bis2Label;
	}

	/**
	 * This method initializes frRindULabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFrRindULabel() {
		// Fixed price label for the Rinder über 2 Jahre row, mirroring label1900.
		if (frRindULabel == null) {
			frRindULabel = new JLabel();
			frRindULabel.setName("FrRindU202");
			frRindULabel.setText("1900");
		}
		return frRindULabel;
	}

	/**
	 * This method initializes frWeiter102Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrWeiter102Field() {
		// Editable price for the first free-form animal (column 2, row 19), bound to
		// PreisProTier1.
		if (frWeiter102Field == null) {
			frWeiter102Field = new IFIntegerField();
			frWeiter102Field.setName("FrWeiter102");
			frWeiter102Field.setUpdateMode(3);
			frWeiter102Field.setModelId("F105.._PreisProTier1");
			frWeiter102Field.setColumns(6);
		}
		return frWeiter102Field;
	}

	/**
	 * This method initializes frWeiter202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getFrWeiter202Field() {
		// Editable price for the second free-form animal (column 2, row 20), bound to
		// PreisProTier2.
		if (frWeiter202Field == null) {
			frWeiter202Field = new IFIntegerField();
			frWeiter202Field.setName("FrWeiter202");
			frWeiter202Field.setUpdateMode(3);
			frWeiter202Field.setModelId("F105.._PreisProTier2");
			frWeiter202Field.setColumns(6);
		}
		return frWeiter202Field;
	}

	/**
	 * This method initializes frZiegenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFrZiegenLabel() {
		// Fixed price label for the Schafe/Ziegen row, mirroring label150.
		if (frZiegenLabel == null) {
			frZiegenLabel = new JLabel();
			frZiegenLabel.setName("FrZiegen02");
			frZiegenLabel.setText("150");
		}
		return frZiegenLabel;
	}

	/**
	 * This method initializes tier2Text	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getTier2Text() {
		// Free-text name for the second extra animal. It occupies column 0 of row 20, where the
		// other rows have fixed category labels, and its 15 columns set its preferred width.
		if (tier2Text == null) {
			tier2Text = new IFTextField();
			tier2Text.setName("IFTextField");
			tier2Text.setUpdateMode(3);
			tier2Text.setModelId("F105.._Tier2");
			tier2Text.setColumns(15);
		}
		return tier2Text;
	}

	/**
	 * This method initializes tier1Text	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getTier1Text() {
		// Free-text name for the first extra animal in column 0, row 19; together with tier2Text
		// it is one of the only two editable cells in the label column.
		if (tier1Text == null) {
			tier1Text = new IFTextField();
			tier1Text.setName("IFTextField1");
			tier1Text.setUpdateMode(3);
			tier1Text.setModelId("F105.._Tier1");
			tier1Text.setColumns(15);
		}
		return tier1Text;
	}

	/**
	 * This method initializes rinderUeber2Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRinderUeber2Label() {
		// Category label for row 3; the label getters set only a component name and the display
		// text.
		if (rinderUeber2Label == null) {
			rinderUeber2Label = new JLabel();
			rinderUeber2Label.setName("JLabel11");
			rinderUeber2Label.setText("Rinder über 2 Jahre");
		}
		return rinderUeber2Label;
	}

	/**
	 * This method initializes rinder1bis2Label	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getRinder1bis2Label() {
		// Category label for row 4.
		if (rinder1bis2Label == null) {
			rinder1bis2Label = new JLabel();
			rinder1bis2Label.setName("JLabel12");
			rinder1bis2Label.setText("Rinder 1 bis 2 Jahre");
		}
		return rinder1bis2Label;
	}

	/**
	 * This method initializes aufzuchtKalberLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAufzuchtKalberLabel() {
		// Category label for row 5.
		if (aufzuchtKalberLabel == null) {
			aufzuchtKalberLabel = new JLabel();
			aufzuchtKalberLabel.setName("JLabel15");
			aufzuchtKalberLabel.setText("Aufzuchtkälber bis 1 Jahr");
		}
		return aufzuchtKalberLabel;
	}

	/**
	 * This method initializes mastkalberLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMastkalberLabel() {
		// Category label for row 6.
		if (mastkalberLabel == null) {
			mastkalberLabel = new JLabel();
			mastkalberLabel.setName("JLabel16");
			mastkalberLabel.setText("Mastkälber");
		}
		return mastkalberLabel;
	}

	/**
	 * This method initializes mastrindviehLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMastrindviehLabel() {
		// Category label for row 7.
		if (mastrindviehLabel == null) {
			mastrindviehLabel = new JLabel();
			mastrindviehLabel.setName("JLabel17");
			mastrindviehLabel.setText("Mastrindvieh");
		}
		return mastrindviehLabel;
	}

	/**
	 * This method initializes fohlenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getFohlenLabel() {
		// Category label for row 9.
		if (fohlenLabel == null) {
			fohlenLabel = new JLabel();
			fohlenLabel.setName("JLabel19");
			fohlenLabel.setText("Fohlen/Zuchtpferde");
		}
		return fohlenLabel;
	}

	/**
	 * This method initializes kuheLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getKuheLabel() {
		// Category label for row 2, the first data row under the column headers in row 1.
		if (kuheLabel == null) {
			kuheLabel = new JLabel();
			kuheLabel.setName("JLabel2");
			kuheLabel.setText("Kühe");
		}
		return kuheLabel;
	}

	/**
	 * This method initializes mutterschweineLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMutterschweineLabel() {
		// Category label for row 10.
		if (mutterschweineLabel == null) {
			mutterschweineLabel = new JLabel();
			mutterschweineLabel.setName("JLabel20");
			mutterschweineLabel.setText("Mutterschweine und Eber");
		}
		return mutterschweineLabel;
	}

	/**
	 * This method initializes mastschweineLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMastschweineLabel() {
		// Category label for row 12.
		if (mastschweineLabel == null) {
			mastschweineLabel = new JLabel();
			mastschweineLabel.setName("JLabel22");
			mastschweineLabel.setText("Mastschweine");
		}
		return mastschweineLabel;
	}

	/**
	 * This method initializes schafeZiegenLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getSchafeZiegenLabel() {
		// Category label for row 15, the last fixed category before the two free-form rows 19 and
		// 20.
		if (schafeZiegenLabel == null) {
			schafeZiegenLabel = new JLabel();
			schafeZiegenLabel.setName("JLabel24");
			schafeZiegenLabel.setText("Schafe/Ziegen");
		}
		return schafeZiegenLabel;
	}

	/**
	 * This method initializes anzahlLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getAnzahlLabel() {
		// Column header above the counts in column 3, row 1.
		if (anzahlLabel == null) {
			anzahlLabel = new JLabel();
			anzahlLabel.setName("JLabel33");
			anzahlLabel.setText("Anzahl");
		}
		return anzahlLabel;
	}

	/**
	 * This method initializes chfProStueckLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getChfProStueckLabel() {
		// Column header above the per-head values in column 2, row 1.
		if (chfProStueckLabel == null) {
			chfProStueckLabel = new JLabel();
			chfProStueckLabel.setName("JLabel34");
			chfProStueckLabel.setText("CHF pro Stück");
		}
		return chfProStueckLabel;
	}

	/**
	 * This method initializes totalChfLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getTotalChfLabel() {
		// Column header above the read-only totals in column 5, row 1.
		if (totalChfLabel == null) {
			totalChfLabel = new JLabel();
			totalChfLabel.setName("JLabel35");
			totalChfLabel.setText("Total CHF");
		}
		return totalChfLabel;
	}

	/**
	 * This method initializes fieldsPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getFieldsPanel() {
		// Builds the grid only once. Its columns are 0 for names, 1 for Einheitswert, 2 for CHF
		// per head, 3 for count and 5 for totals. Rows are 1 for headers, 2 to 15 for fixed
		// categories, 19 and 20 for free-form animals, 21 for the rule and 22 for the grand total.
		// No component sits in column 4 or in rows 8, 11, 13, 14 or 16 to 18, so the layout gives
		// those gaps no size.
		if (fieldsPanel == null) {
			// Constraints are numbered in no grid order and each object is passed to exactly one
			// add call below; edit a cell by finding the add that uses its constraint, not by the
			// number.
			GridBagConstraints gridBagConstraints70 = new GridBagConstraints();
			// The separator cell in the totals column; its 6-pixel top and bottom insets put space
			// around the rule above the grand total.
			gridBagConstraints70.gridx = 5;
			gridBagConstraints70.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints70.insets = new Insets(6, 8, 6, 0);
			gridBagConstraints70.gridy = 21;
			GridBagConstraints gridBagConstraints69 = new GridBagConstraints();
			// The grand total keeps its preferred width because fill is NONE, unlike the per-row
			// totals above it, which stretch across column 5.
			gridBagConstraints69.fill = GridBagConstraints.NONE;
			gridBagConstraints69.gridy = 22;
			gridBagConstraints69.insets = new Insets(0, 8, 0, 0);
			gridBagConstraints69.gridx = 5;
			GridBagConstraints gridBagConstraints68 = new GridBagConstraints();
			gridBagConstraints68.gridx = 0;
			gridBagConstraints68.insets = new Insets(0, 0, 0, 4);
			gridBagConstraints68.anchor = GridBagConstraints.WEST;
			gridBagConstraints68.gridy = 22;
			// This label is created here rather than in a getter, so the field is non-null only
			// after getFieldsPanel has run; afterModelSet relies on the constructor having already
			// built the panel.
			totalSteuerwertLabel = new JLabel();
			totalSteuerwertLabel.setName("totalLabel");
			totalSteuerwertLabel.setText("Total Steuerwert des Tierbestandes");
			GridBagConstraints gridBagConstraints67 = new GridBagConstraints();
			gridBagConstraints67.gridy = 20;
			gridBagConstraints67.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints67.gridx = 1;
			GridBagConstraints gridBagConstraints66 = new GridBagConstraints();
			gridBagConstraints66.gridy = 19;
			gridBagConstraints66.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints66.gridx = 1;
			GridBagConstraints gridBagConstraints65 = new GridBagConstraints();
			gridBagConstraints65.gridx = 1;
			gridBagConstraints65.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints65.gridy = 15;
			// Column-1 labels are created in bottom-to-top order here, but the constraint attached
			// to each one fixes its row, so creation order does not affect the layout.
			label150 = new JLabel();
			label150.setName("JLabel33");
			label150.setText("150");
			GridBagConstraints gridBagConstraints64 = new GridBagConstraints();
			gridBagConstraints64.gridx = 1;
			gridBagConstraints64.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints64.gridy = 12;
			// The dash-separated range texts are not numbers, so parseLabelNumber returns null for
			// this label while it returns a Long for single values such as label150.
			label80to260 = new JLabel();
			label80to260.setName("JLabel33");
			label80to260.setText("80 - 260");
			GridBagConstraints gridBagConstraints63 = new GridBagConstraints();
			gridBagConstraints63.gridx = 1;
			gridBagConstraints63.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints63.gridy = 10;
			label350 = new JLabel();
			label350.setName("JLabel33");
			label350.setText("350");
			GridBagConstraints gridBagConstraints62 = new GridBagConstraints();
			gridBagConstraints62.gridx = 1;
			gridBagConstraints62.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints62.gridy = 9;
			label1000to4000 = new JLabel();
			label1000to4000.setName("JLabel33");
			label1000to4000.setText("1000 - 4000");
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 1;
			gridBagConstraints61.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints61.gridy = 7;
			label550to2100 = new JLabel();
			label550to2100.setName("JLabel33");
			label550to2100.setText("550 - 2100");
			GridBagConstraints gridBagConstraints60 = new GridBagConstraints();
			gridBagConstraints60.gridx = 1;
			gridBagConstraints60.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints60.gridy = 6;
			label550to950 = new JLabel();
			label550to950.setName("JLabel33");
			label550to950.setText("550 - 950");
			GridBagConstraints gridBagConstraints59 = new GridBagConstraints();
			gridBagConstraints59.gridx = 1;
			gridBagConstraints59.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints59.gridy = 5;
			label300to850 = new JLabel();
			label300to850.setName("JLabel33");
			label300to850.setText("300 - 850");
			GridBagConstraints gridBagConstraints58 = new GridBagConstraints();
			gridBagConstraints58.gridx = 1;
			gridBagConstraints58.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints58.gridy = 4;
			label1250 = new JLabel();
			label1250.setName("JLabel33");
			label1250.setText("1250");
			GridBagConstraints gridBagConstraints57 = new GridBagConstraints();
			gridBagConstraints57.gridx = 1;
			gridBagConstraints57.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints57.gridy = 3;
			label1900 = new JLabel();
			label1900.setName("JLabel33");
			label1900.setText("1900");
			GridBagConstraints gridBagConstraints56 = new GridBagConstraints();
			gridBagConstraints56.gridx = 1;
			gridBagConstraints56.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints56.gridy = 2;
			label2100 = new JLabel();
			label2100.setName("JLabel33");
			label2100.setText("2100");
			GridBagConstraints gridBagConstraints55 = new GridBagConstraints();
			gridBagConstraints55.gridx = 1;
			gridBagConstraints55.insets = new Insets(0, 0, 2, 0);
			gridBagConstraints55.gridy = 1;
			// Header of column 1, sitting in row 1 with the other column headers.
			einheitswertLabel = new JLabel();
			einheitswertLabel.setName("JLabel33");
			einheitswertLabel.setText("Einheitswert CHF");
			GridBagConstraints gridBagConstraints54 = new GridBagConstraints();
			gridBagConstraints54.anchor = GridBagConstraints.WEST;
			gridBagConstraints54.gridx = 0;
			gridBagConstraints54.gridy = 20;
			// Only the two free-text name cells carry weightx 1, which makes column 0 the column
			// that takes any extra horizontal width, and fill HORIZONTAL stretches both text
			// fields across it.
			gridBagConstraints54.weightx = 1.0D;
			gridBagConstraints54.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints54.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints53 = new GridBagConstraints();
			gridBagConstraints53.anchor = GridBagConstraints.WEST;
			gridBagConstraints53.gridx = 0;
			gridBagConstraints53.gridy = 19;
			gridBagConstraints53.weightx = 1.0D;
			gridBagConstraints53.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints53.insets = new Insets(0, 0, 2, 8);
			GridBagConstraints gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.gridy = 15;
			// Category labels use a 4-pixel right inset, separating them from the Einheitswert
			// column.
			gridBagConstraints52.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.anchor = GridBagConstraints.WEST;
			gridBagConstraints51.gridx = 0;
			gridBagConstraints51.gridy = 12;
			gridBagConstraints51.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints50 = new GridBagConstraints();
			gridBagConstraints50.anchor = GridBagConstraints.WEST;
			gridBagConstraints50.gridx = 0;
			gridBagConstraints50.gridy = 10;
			gridBagConstraints50.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints49 = new GridBagConstraints();
			gridBagConstraints49.anchor = GridBagConstraints.WEST;
			gridBagConstraints49.gridx = 0;
			gridBagConstraints49.gridy = 9;
			gridBagConstraints49.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints48 = new GridBagConstraints();
			gridBagConstraints48.anchor = GridBagConstraints.WEST;
			gridBagConstraints48.gridx = 0;
			gridBagConstraints48.gridy = 7;
			gridBagConstraints48.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints47 = new GridBagConstraints();
			gridBagConstraints47.anchor = GridBagConstraints.WEST;
			gridBagConstraints47.gridx = 0;
			gridBagConstraints47.gridy = 6;
			gridBagConstraints47.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints46 = new GridBagConstraints();
			gridBagConstraints46.anchor = GridBagConstraints.WEST;
			gridBagConstraints46.gridx = 0;
			gridBagConstraints46.gridy = 5;
			gridBagConstraints46.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints45 = new GridBagConstraints();
			gridBagConstraints45.anchor = GridBagConstraints.WEST;
			gridBagConstraints45.gridx = 0;
			gridBagConstraints45.gridy = 4;
			gridBagConstraints45.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints44 = new GridBagConstraints();
			gridBagConstraints44.anchor = GridBagConstraints.WEST;
			gridBagConstraints44.gridx = 0;
			gridBagConstraints44.gridy = 3;
			gridBagConstraints44.insets = new Insets(0, 0, 2, 4);
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			gridBagConstraints43.gridx = 0;
			gridBagConstraints43.gridy = 2;
			gridBagConstraints43.insets = new Insets(0, 0, 2, 4);
			// Creating the panel midway through is harmless because the constraints built before
			// it are plain objects, and nothing is added until the add calls below.
			fieldsPanel = new JPanel();
			fieldsPanel.setName("JPanel02");
			fieldsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints40 = new GridBagConstraints();
			gridBagConstraints40.gridx = 3;
			gridBagConstraints40.gridy = 1;
			// Count cells use an 8-pixel left inset to separate them from the price column, plus a
			// 2-pixel right inset.
			gridBagConstraints40.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 3;
			gridBagConstraints1.gridy = 3;
			gridBagConstraints1.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 3;
			gridBagConstraints2.gridy = 4;
			gridBagConstraints2.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.gridy = 5;
			gridBagConstraints3.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 3;
			gridBagConstraints4.gridy = 6;
			gridBagConstraints4.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 3;
			gridBagConstraints5.gridy = 7;
			gridBagConstraints5.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 3;
			gridBagConstraints6.gridy = 9;
			gridBagConstraints6.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 10;
			gridBagConstraints7.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 3;
			gridBagConstraints8.gridy = 12;
			gridBagConstraints8.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 3;
			gridBagConstraints9.gridy = 15;
			gridBagConstraints9.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 19;
			gridBagConstraints10.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.gridy = 20;
			gridBagConstraints11.insets = new Insets(0, 8, 2, 2);
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 2;
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 2;
			gridBagConstraints13.gridy = 2;
			gridBagConstraints13.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 2;
			gridBagConstraints14.gridy = 3;
			gridBagConstraints14.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridx = 2;
			gridBagConstraints15.gridy = 4;
			gridBagConstraints15.insets = new Insets(0, 8, 2, 0);
			// The add calls fill the grid column by column: counts first, then prices and totals,
			// then the category labels, the Einheitswert column, the total row and the rule. Each
			// getter call here is the first one, so this is where those components are created.
			fieldsPanel.add(getAnzahlLabel(), gridBagConstraints40);
			fieldsPanel.add(getKuh02Field(), gridBagConstraints);
			fieldsPanel.add(getRindU202Field(), gridBagConstraints1);
			fieldsPanel.add(getRind1bis202Field(), gridBagConstraints2);
			fieldsPanel.add(getAufzuchtK02Field(), gridBagConstraints3);
			fieldsPanel.add(getMastK02Field(), gridBagConstraints4);
			fieldsPanel.add(getMastrind02Field(), gridBagConstraints5);
			fieldsPanel.add(getFohlen02Field(), gridBagConstraints6);
			fieldsPanel.add(getMutterschwein02Field(), gridBagConstraints7);
			fieldsPanel.add(getMastschwein02Field(), gridBagConstraints8);
			fieldsPanel.add(getZiegen02Field(), gridBagConstraints9);
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.gridx = 2;
			gridBagConstraints16.gridy = 5;
			gridBagConstraints16.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 2;
			gridBagConstraints17.gridy = 6;
			gridBagConstraints17.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getWeiter102Field(), gridBagConstraints10);
			fieldsPanel.add(getWeiter202Field(), gridBagConstraints11);
			// Fixed price labels and editable price fields share column 2; whether a row is
			// editable depends only on which getter is added at that row.
			fieldsPanel.add(getChfProStueckLabel(), gridBagConstraints12);
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridx = 2;
			gridBagConstraints18.gridy = 7;
			gridBagConstraints18.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getFrKuhLabel(), gridBagConstraints13);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridx = 2;
			gridBagConstraints19.gridy = 9;
			gridBagConstraints19.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.gridx = 2;
			gridBagConstraints20.gridy = 10;
			gridBagConstraints20.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 2;
			gridBagConstraints21.gridy = 12;
			gridBagConstraints21.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 2;
			gridBagConstraints22.gridy = 15;
			gridBagConstraints22.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getFrRindULabel(), gridBagConstraints14);
			fieldsPanel.add(getFrRind1bis2Label(), gridBagConstraints15);
			fieldsPanel.add(getFrAufzuchtK02Field(), gridBagConstraints16);
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 2;
			gridBagConstraints23.gridy = 19;
			gridBagConstraints23.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			gridBagConstraints24.gridx = 2;
			gridBagConstraints24.gridy = 20;
			gridBagConstraints24.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
			gridBagConstraints25.gridx = 5;
			gridBagConstraints25.gridy = 1;
			gridBagConstraints25.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getFrMastK02Field(), gridBagConstraints17);
			fieldsPanel.add(getFrMastrind02Field(), gridBagConstraints18);
			fieldsPanel.add(getFrFohlen02Field(), gridBagConstraints19);
			GridBagConstraints gridBagConstraints26 = new GridBagConstraints();
			gridBagConstraints26.gridx = 5;
			gridBagConstraints26.gridy = 2;
			gridBagConstraints26.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints26.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getFrMutterSchweinLabel(), gridBagConstraints20);
			fieldsPanel.add(getFrMastschwein02Field(), gridBagConstraints21);
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 5;
			gridBagConstraints27.gridy = 3;
			gridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints27.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints28 = new GridBagConstraints();
			gridBagConstraints28.gridx = 5;
			gridBagConstraints28.gridy = 4;
			gridBagConstraints28.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints28.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints29 = new GridBagConstraints();
			gridBagConstraints29.gridx = 5;
			gridBagConstraints29.gridy = 5;
			gridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints29.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getFrZiegenLabel(), gridBagConstraints22);
			fieldsPanel.add(getFrWeiter102Field(), gridBagConstraints23);
			fieldsPanel.add(getFrWeiter202Field(), gridBagConstraints24);
			GridBagConstraints gridBagConstraints30 = new GridBagConstraints();
			gridBagConstraints30.gridx = 5;
			gridBagConstraints30.gridy = 6;
			gridBagConstraints30.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints30.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 5;
			gridBagConstraints31.gridy = 7;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getTotalChfLabel(), gridBagConstraints25);
			// Totals column cells use fill HORIZONTAL so every read-only total takes the width of
			// the widest cell in column 5.
			fieldsPanel.add(getBilanzKuh02Field(), gridBagConstraints26);
			fieldsPanel.add(getBilanzRindU202Field(), gridBagConstraints27);
			GridBagConstraints gridBagConstraints32 = new GridBagConstraints();
			gridBagConstraints32.gridx = 5;
			gridBagConstraints32.gridy = 9;
			gridBagConstraints32.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints32.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			gridBagConstraints33.gridx = 5;
			gridBagConstraints33.gridy = 10;
			gridBagConstraints33.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints33.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getBilanzRind1bis202Field(), gridBagConstraints28);
			fieldsPanel.add(getBilanzAufzuchtK02Field(), gridBagConstraints29);
			GridBagConstraints gridBagConstraints34 = new GridBagConstraints();
			gridBagConstraints34.gridx = 5;
			gridBagConstraints34.gridy = 12;
			gridBagConstraints34.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints34.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getBilanzMastK02Field(), gridBagConstraints30);
			GridBagConstraints gridBagConstraints35 = new GridBagConstraints();
			gridBagConstraints35.gridx = 5;
			gridBagConstraints35.gridy = 15;
			gridBagConstraints35.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints35.insets = new Insets(0, 8, 2, 0);
			fieldsPanel.add(getBilanzMastrind02Field(), gridBagConstraints31);
			GridBagConstraints gridBagConstraints36 = new GridBagConstraints();
			gridBagConstraints36.gridx = 5;
			gridBagConstraints36.gridy = 19;
			gridBagConstraints36.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints36.insets = new Insets(0, 8, 2, 0);
			GridBagConstraints gridBagConstraints37 = new GridBagConstraints();
			gridBagConstraints37.gridx = 5;
			gridBagConstraints37.gridy = 20;
			gridBagConstraints37.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints37.insets = new Insets(0, 8, 0, 0);
			fieldsPanel.add(getBilanzFohlen02Field(), gridBagConstraints32);
			fieldsPanel.add(getBilanzMutterSchwein02Field(), gridBagConstraints33);
			fieldsPanel.add(getBilanzMastschwein02Field(), gridBagConstraints34);
			fieldsPanel.add(getBilanzZiegen02Field(), gridBagConstraints35);
			fieldsPanel.add(getBilanzWeiter102Field(), gridBagConstraints36);
			// The last per-row total has no bottom inset, since the separator's own 6-pixel top
			// inset supplies the gap.
			fieldsPanel.add(getBilanzWeiter202Field(), gridBagConstraints37);
			fieldsPanel.add(getKuheLabel(), gridBagConstraints43);
			fieldsPanel.add(getRinderUeber2Label(), gridBagConstraints44);
			fieldsPanel.add(getRinder1bis2Label(), gridBagConstraints45);
			fieldsPanel.add(getAufzuchtKalberLabel(), gridBagConstraints46);
			fieldsPanel.add(getMastkalberLabel(), gridBagConstraints47);
			fieldsPanel.add(getMastrindviehLabel(), gridBagConstraints48);
			fieldsPanel.add(getFohlenLabel(), gridBagConstraints49);
			fieldsPanel.add(getMutterschweineLabel(), gridBagConstraints50);
			fieldsPanel.add(getMastschweineLabel(), gridBagConstraints51);
			fieldsPanel.add(getSchafeZiegenLabel(), gridBagConstraints52);
			// These two text fields sit in column 0 in place of fixed labels, so rows 19 and 20
			// take a user-typed animal name.
			fieldsPanel.add(getTier1Text(), gridBagConstraints53);
			fieldsPanel.add(getTier2Text(), gridBagConstraints54);
			// The Einheitswert labels are added through their fields rather than getters, which
			// works only because they were assigned earlier in this method.
			fieldsPanel.add(einheitswertLabel, gridBagConstraints55);
			fieldsPanel.add(label2100, gridBagConstraints56);
			fieldsPanel.add(label1900, gridBagConstraints57);
			fieldsPanel.add(label1250, gridBagConstraints58);
			fieldsPanel.add(label300to850, gridBagConstraints59);
			fieldsPanel.add(label550to950, gridBagConstraints60);
			fieldsPanel.add(label550to2100, gridBagConstraints61);
			fieldsPanel.add(label1000to4000, gridBagConstraints62);
			fieldsPanel.add(label350, gridBagConstraints63);
			fieldsPanel.add(label80to260, gridBagConstraints64);
			fieldsPanel.add(label150, gridBagConstraints65);
			// Rows 19 and 20 take a typed Einheitswert instead of a fixed label, because the
			// animal in those rows is not fixed.
			fieldsPanel.add(getEinheitswertTier1Field(), gridBagConstraints66);
			fieldsPanel.add(getEinheitswertTier2Field(), gridBagConstraints67);
			fieldsPanel.add(totalSteuerwertLabel, gridBagConstraints68);
			// The grand total sits in row 22, below the separator in row 21, and lines up with the
			// per-row totals in column 5.
			fieldsPanel.add(getTierbestandTotalField(), gridBagConstraints69);
			
			fieldsPanel.add(getLine(), gridBagConstraints70);
		}
		return fieldsPanel;
	}

	/**
	 * This method initializes bilanzAufzuchtK02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzAufzuchtK02Field() {
		// Read-only total for the Aufzuchtkälber row. setEditable(false) stops users from typing a
		// value here, while the field still carries a model id like the entry fields.
		if (bilanzAufzuchtK02Field == null) {
			bilanzAufzuchtK02Field = new IFIntegerField();
			bilanzAufzuchtK02Field.setName("TBilanzAufzuchtK02");
			bilanzAufzuchtK02Field.setEditable(false);
			bilanzAufzuchtK02Field.setColumns(8);
			// The TotCHF prefix, with the same suffix as the count and price ids, is what links
			// this total to its row's inputs in the model.
			bilanzAufzuchtK02Field.setModelId("F105.._TotCHFAufzuchtkalb");
			bilanzAufzuchtK02Field.setUpdateMode(3);
		}
		return bilanzAufzuchtK02Field;
	}

	/**
	 * This method initializes bilanzFohlen02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzFohlen02Field() {
		// Read-only total for the Fohlen row (column 5, row 9).
		if (bilanzFohlen02Field == null) {
			bilanzFohlen02Field = new IFIntegerField();
			bilanzFohlen02Field.setName("TBilanzFohlen02");
			bilanzFohlen02Field.setEditable(false);
			bilanzFohlen02Field.setColumns(8);
			bilanzFohlen02Field.setModelId("F105.._TotCHFFohlenOdZucht");
			bilanzFohlen02Field.setUpdateMode(3);
		}
		return bilanzFohlen02Field;
	}

	/**
	 * This method initializes bilanzKuh02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzKuh02Field() {
		// Read-only total for the Kühe row (column 5, row 2), the first cell under the Total CHF
		// header.
		if (bilanzKuh02Field == null) {
			bilanzKuh02Field = new IFIntegerField();
			bilanzKuh02Field.setName("TBilanzKuh02");
			bilanzKuh02Field.setEditable(false);
			bilanzKuh02Field.setColumns(8);
			bilanzKuh02Field.setModelId("F105.._TotCHFKuehe");
			bilanzKuh02Field.setUpdateMode(3);
		}
		return bilanzKuh02Field;
	}

	/**
	 * This method initializes bilanzMastK02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzMastK02Field() {
		// Read-only total for the Mastkälber row (column 5, row 6).
		if (bilanzMastK02Field == null) {
			bilanzMastK02Field = new IFIntegerField();
			bilanzMastK02Field.setName("TBilanzMastK02");
			bilanzMastK02Field.setEditable(false);
			bilanzMastK02Field.setColumns(8);
			bilanzMastK02Field.setModelId("F105.._TotCHFMastkalb");
			bilanzMastK02Field.setUpdateMode(3);
		}
		return bilanzMastK02Field;
	}

	/**
	 * This method initializes bilanzMastrind02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzMastrind02Field() {
		// Read-only total for the Mastrindvieh row (column 5, row 7).
		if (bilanzMastrind02Field == null) {
			bilanzMastrind02Field = new IFIntegerField();
			bilanzMastrind02Field.setName("TBilanzMastrind02");
			bilanzMastrind02Field.setEditable(false);
			bilanzMastrind02Field.setColumns(8);
			bilanzMastrind02Field.setModelId("F105.._TotCHFMastrindvieh");
			bilanzMastrind02Field.setUpdateMode(3);
		}
		return bilanzMastrind02Field;
	}

	/**
	 * This method initializes bilanzMastschwein02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzMastschwein02Field() {
		// Read-only total for the Mastschweine row (column 5, row 12).
		if (bilanzMastschwein02Field == null) {
			bilanzMastschwein02Field = new IFIntegerField();
			bilanzMastschwein02Field.setName("TBilanzMastschwein02");
			bilanzMastschwein02Field.setEditable(false);
			bilanzMastschwein02Field.setColumns(8);
			bilanzMastschwein02Field.setModelId("F105.._TotCHFMastschwein");
			bilanzMastschwein02Field.setUpdateMode(3);
		}
		return bilanzMastschwein02Field;
	}

	/**
	 * This method initializes bilanzMutterSchwein02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzMutterSchwein02Field() {
		// Read-only total for the Mutterschweine row (column 5, row 10), bound to the
		// MamaPapaSchweine id that the count field also uses.
		if (bilanzMutterSchwein02Field == null) {
			bilanzMutterSchwein02Field = new IFIntegerField();
			bilanzMutterSchwein02Field.setName("TBilanzMutterSchwein02");
			bilanzMutterSchwein02Field.setEditable(false);
			bilanzMutterSchwein02Field.setColumns(8);
			bilanzMutterSchwein02Field.setModelId("F105.._TotCHFMamaPapaSchweine");
			bilanzMutterSchwein02Field.setUpdateMode(3);
		}
		return bilanzMutterSchwein02Field;
	}

	/**
	 * This method initializes bilanzRind1bis202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzRind1bis202Field() {
		// Read-only total for the Rinder 1 bis 2 Jahre row (column 5, row 4).
		if (bilanzRind1bis202Field == null) {
			bilanzRind1bis202Field = new IFIntegerField();
			bilanzRind1bis202Field.setName("TBilanzRind1Bis202");
			bilanzRind1bis202Field.setEditable(false);
			bilanzRind1bis202Field.setColumns(8);
			bilanzRind1bis202Field.setModelId("F105.._TotCHFRind1bis2Jahre");
			bilanzRind1bis202Field.setUpdateMode(3);
		}
		return bilanzRind1bis202Field;
	}

	/**
	 * This method initializes bilanzRindU202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzRindU202Field() {
		// Read-only total for the Rinder über 2 Jahre row (column 5, row 3).
		if (bilanzRindU202Field == null) {
			bilanzRindU202Field = new IFIntegerField();
			bilanzRindU202Field.setName("TBilanzRindU202");
			bilanzRindU202Field.setEditable(false);
			bilanzRindU202Field.setColumns(8);
			bilanzRindU202Field.setModelId("F105.._TotCHFRindUe2Jahre");
			bilanzRindU202Field.setUpdateMode(3);
		}
		return bilanzRindU202Field;
	}

	/**
	 * This method initializes bilanzWeiter102Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzWeiter102Field() {
		// Read-only total for the first free-form animal (column 5, row 19).
		if (bilanzWeiter102Field == null) {
			bilanzWeiter102Field = new IFIntegerField();
			bilanzWeiter102Field.setName("TBilanzWeitere102");
			bilanzWeiter102Field.setEditable(false);
			bilanzWeiter102Field.setColumns(8);
			bilanzWeiter102Field.setModelId("F105.._TotCHFTier1");
			bilanzWeiter102Field.setUpdateMode(3);
		}
		return bilanzWeiter102Field;
	}

	/**
	 * This method initializes bilanzWeiter202Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzWeiter202Field() {
		// Read-only total for the second free-form animal (column 5, row 20), the last row before
		// the separator.
		if (bilanzWeiter202Field == null) {
			bilanzWeiter202Field = new IFIntegerField();
			bilanzWeiter202Field.setName("TBilanzWeitere202");
			bilanzWeiter202Field.setEditable(false);
			bilanzWeiter202Field.setColumns(8);
			bilanzWeiter202Field.setModelId("F105.._TotCHFTier2");
			bilanzWeiter202Field.setUpdateMode(3);
		}
		return bilanzWeiter202Field;
	}

	/**
	 * This method initializes bilanzZiegen02Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getBilanzZiegen02Field() {
		// Read-only total for the Schafe/Ziegen row (column 5, row 15).
		if (bilanzZiegen02Field == null) {
			bilanzZiegen02Field = new IFIntegerField();
			bilanzZiegen02Field.setName("TBilanzZiegen02");
			bilanzZiegen02Field.setEditable(false);
			bilanzZiegen02Field.setColumns(8);
			bilanzZiegen02Field.setModelId("F105.._TotCHFSchaf");
			bilanzZiegen02Field.setUpdateMode(3);
		}
		return bilanzZiegen02Field;
	}

	/**
	 * Lazily builds the outer panel that configure adds to the dialog. The header sits in row 1,
	 * spanning two columns, and the fields panel sits from row 4, spanning 3 columns and 21 rows.
	 * Because the fields panel takes weightx and weighty 1 with fill BOTH, it absorbs all extra
	 * space. The header is added after the fields panel, but its constraints, not the add order,
	 * decide its position above it.
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			GridBagConstraints gridBagConstraints38 = new GridBagConstraints();
			gridBagConstraints38.gridx = 2;
			gridBagConstraints38.gridwidth = 2;
			gridBagConstraints38.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints38.weightx = 1.0D;
			gridBagConstraints38.gridy = 1;
			contentPanel = new JPanel();
			contentPanel.setName("Tierbestand");
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints39 = new GridBagConstraints();
			gridBagConstraints39.gridx = 2;
			gridBagConstraints39.gridy = 4;
			// The large row and column spans only reserve grid cells in the outer layout; no other
			// component in this panel uses them.
			gridBagConstraints39.gridheight = 21;
			gridBagConstraints39.fill = GridBagConstraints.BOTH;
			gridBagConstraints39.weightx = 1.0D;
			gridBagConstraints39.weighty = 1.0D;
			gridBagConstraints39.gridwidth = 3;
			gridBagConstraints39.insets = new Insets(8, 0, 0, 0);
			contentPanel.add(getFieldsPanel(), gridBagConstraints39);
			contentPanel.add(getHeader(), gridBagConstraints38);
		}
		return contentPanel;
	}

	// Parses the label text as a number; returns null if the text is not numeric.
	protected static Number parseLabelNumber(JLabel lbl) {
		// Works through Long's String constructor. For example, "2100" gives a Long of 2100, and
		// "300 - 850" or " 150" with a leading space throw NumberFormatException, which is caught
		// so the method returns null. A null label text also ends in that exception and gives
		// null, but a null label itself throws NullPointerException.
		Number nmb = null;
		try {
			nmb = new Long(lbl.getText());
		} catch(NumberFormatException nmbE) {
			nmb = null;
		}
		return nmb;
	}
	
	/**
	 * Called once from the constructor. It sets the dialog's metadata and fixed size, then adds
	 * the content panel; the getContentPanel call creates every component before any model is set.
	 */
	private void configure() {
		setHelpId("nach_obligationenreacht_zur_buchfuehrung_tierbestand");
		setName("ZusammenstellungGeschaeftsAktiv");
		// With resizing turned off, the 642 by 384 size is the only space the grid gets, so the
		// weights above matter only within it.
		setResizable(false);
		setSize(642, 384);
		setFormTitle("Tierbestand");
		// The dialog reports form id F101, the form whose Bezeichnung afterModelSet reads, while
		// every field binds to F105 ids.
		setFormId("F101");
		setNoteKey("NotizTierbestand");
		setNoteGroup("Hauptnotizen");
		// The null constraint adds the content panel with whatever layout the FormDialog content
		// pane uses.
		add(getContentPanel(), null);
	}


	/**
	 * This method initializes einheitswertTier1Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getEinheitswertTier1Field() {
		// Unit value for the first free-form animal, entered as text in column 1, row 19, where
		// the fixed rows show a read-only label.
		if (einheitswertTier1Field == null) {
			einheitswertTier1Field = new IFTextField();
			einheitswertTier1Field.setName("AnzWeiter102");
			einheitswertTier1Field.setModelId("F105.._EinheitswertTier1");
			einheitswertTier1Field.setUpdateMode(3);
			einheitswertTier1Field.setColumns(5);
		}
		return einheitswertTier1Field;
	}

	/**
	 * This method initializes einheitswertTier2Field	
	 * 	
	 * @return com.calbetra.swing.IFTextField	
	 */
	private IFTextField getEinheitswertTier2Field() {
		// Unit value for the second free-form animal, entered as text in column 1, row 20.
		if (einheitswertTier2Field == null) {
			einheitswertTier2Field = new IFTextField();
			einheitswertTier2Field.setName("AnzWeiter102");
			einheitswertTier2Field.setModelId("F105.._EinheitswertTier2");
			einheitswertTier2Field.setUpdateMode(3);
			einheitswertTier2Field.setColumns(5);
		}
		return einheitswertTier2Field;
	}

	/**
	 * This method initializes tierbestandTotalField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTierbestandTotalField() {
		// Grand-total field in row 22, bound to TierbestCHFTot and read-only like the per-row
		// totals.
		if (tierbestandTotalField == null) {
			tierbestandTotalField = new IFIntegerField();
			tierbestandTotalField.setName("TBilanzWeitere202");
			tierbestandTotalField.setColumns(8);
			tierbestandTotalField.setModelId("F105.._TierbestCHFTot");
			tierbestandTotalField.setUpdateMode(3);
			tierbestandTotalField.setEditable(false);
		}
		return tierbestandTotalField;
	}

	/**
	 * This method initializes Header
	 * 
	 * @return com.calbetra.steuersznp2010.dialogs.selbststaendig.utils.SEHeader
	 */
	private SEHeader getHeader() {
		// Created once with placeholder title and subtitle; afterModelSet later replaces the
		// subtitle with the model's Bezeichnung.
		if (header == null) {
			header = new SEHeader();
			header.setSubtitle("Geschäft");
			header.setTitle("Tierbestand");
		}
		return header;
	}

	/**
	 * Forwards the given index unchanged to the superclass as the instance index; nothing else in
	 * the dialog reads it here.
	 */
	public void setMode(int i) {
		super.setInstanceIndex(i);

	}


	/**
	 * Runs after a model is assigned. It reads the Bezeichnung from form F101 into the header
	 * subtitle, bolds the grand-total label and attaches change tracking once.
	 */
	@Override
	protected void afterModelSet() {
		// The cast throws ClassCastException if the stored value is not a String; a null value
		// passes the cast and is handed on to setSubtitle.
		String title = (String)getModel().getValue("F101.._Bezeichnung");
		getHeader().setSubtitle(title);
		
		// totalSteuerwertLabel exists by now because the constructor already ran getFieldsPanel
		// through configure.
		this.totalSteuerwertLabel.setFont(AppFonts.getBoldFont());
		// The null check keeps repeated model assignments from registering a second listener,
		// because addDataChangedListener stores the listener in this field.
		if(dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);

		}
	}


	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		// Lazily created separator; its layout is set by the constraints in getFieldsPanel, not
		// here.
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}


	/**
	 * Registers the listener on this dialog's components through
	 * SEDataChangedListener.addListeners, then keeps it as the source for isModified.
	 */
	@Override
	public void addDataChangedListener(DataChangedListener l) {
		SEDataChangedListener.addListeners(this, l);
		// The argument must be an SEDataChangedListener; any other listener type throws
		// ClassCastException, and only after addListeners has already run. Each call replaces the
		// stored listener, so isModified reports only the most recently added one.
		this.dataChangedListener = (SEDataChangedListener) l;
	}

	/**
	 * Gives the tracking listener precedence: once one is stored, its isChanged result decides the
	 * answer and the superclass state is not consulted.
	 */
	@Override
	public boolean isModified() {
		if(dataChangedListener != null) {
			return dataChangedListener.isChanged();
		}

		// Before afterModelSet or addDataChangedListener has stored a listener, the superclass
		// decides whether the dialog counts as modified.
		return super.isModified();
	}
	
	

}
