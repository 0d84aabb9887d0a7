/*
 * Builds a Swing form dialog where a self-employed taxpayer gives extra details on giving up a
 * business: a header, a panel on business properties and a panel on taxing the liquidation gain.
 * The constructor lays out the header and both panels once. Each widget comes from a lazy getter
 * that creates it on first call and binds fields and checkboxes to model keys by id. After the
 * model is attached, afterModelSet restyles both borders, puts the business name in the header and
 * registers a change listener once. isChanged then combines that listener's flag with three detail
 * actions, and setInstanceIndex passes the instance index on to the same actions.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.AndereAufstellungenAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.PrivatanteileDetailsAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEAction;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFCheckBox;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

/**
 * The form is also an ObservedDataContainer, so outside code can attach a change listener through
 * addDataChangedListener; the form keeps the last one given in dataChangedListener.
 */
public class Geschaeftsaufgabe extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = -532549742092272463L;
	private JPanel propertiesPanel = null;
	private TitledBorder propertyBorder;
	private JLabel leasedPropertiesLabel = null;
	private JLabel liquidationGainLabel = null;
	/**
	 * Created lazily by getPrivateAssetsAction; setInstanceIndex and isChanged both call that
	 * getter, so the action exists once either has run.
	 */
	private PrivatanteileDetailsAction privateAssetsAction = null; 

	private SEHeader header = null;
	private IFLine line = null;
	private JLabel plusLabel = null;
	private JLabel minusLabel = null;
	/**
	 * This field and businessIncomeAction hold the same action type built with different keys
	 * ("abzuege" and "geschaeftsertraege"), so the two can be told apart only by the key they were
	 * created with.
	 */
	private AndereAufstellungenAction deductionsAction; 
	private AndereAufstellungenAction businessIncomeAction;
	/**
	 * Null until afterModelSet or an outside call to addDataChangedListener sets it; while it is
	 * null, isChanged falls back to the superclass answer.
	 */
	private SEDataChangedListener dataChangedListener; 
	private JLabel transferQuestionLabel = null;
	private IFCheckBox transferPrivateCheckBox = null;
	private JLabel otherPropertiesLabel = null;
	private JLabel deferralLabel = null;
	private IFCheckBox transferCostCheckBox = null;
	private JPanel liquidationPanel = null;
	private TitledBorder liquidationBorder;
	private JLabel liquidationInfoLabel = null;
	private JLabel hintLabel = null;
	private JLabel currencyLabel2 = null;
	private JLabel incomeLabel = null;
	private IFIntegerField incomeTransferField = null; 
	private JLabel liquidationCostsLabel = null;
	private IFIntegerField reductionLiquidationGainField = null; 
	private IFIntegerField reductionLiquidationCostsField = null; 
	private JLabel ordinaryShareLabel = null;
	private IFIntegerField ordinaryShareField = null;
	private JLabel propertiesIconLabel = null;
	private IFIntegerField depreciationField;
	private JLabel chfLabel;
	private JLabel depreciationSumLabel;
	private JLabel depreciationLabel;

	

	/**
	 * This is the default constructor
	 */
	public Geschaeftsaufgabe() {
		// The superclass must be set up before initLayout adds children to this form and calls
		// setFormTitle, setFormId and the notes setters on it.
		super();
		initLayout();
		
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initLayout() {
		// Three constraint sets stack the header, the properties panel and the liquidation panel
		// in column 0, rows 0 to 2; the header fills only horizontally.
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.anchor = GridBagConstraints.WEST;
		gridBagConstraints3.gridy = 2;
		// The properties panel fills both ways with weightx 1.0, so it stretches with the dialog,
		// and its 10-pixel bottom inset keeps it apart from the liquidation panel below.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0D;
		gridBagConstraints2.insets = new Insets(0, 0, 10, 0);
		gridBagConstraints2.gridy = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.gridy = 0;
		gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
		
		// The GridBagLayout must be installed before the add calls below, because the
		// GridBagConstraints passed to add only take effect under that layout.
		this.setLayout(new GridBagLayout());
		setFormTitle("Geschäftsaufgabe"); //$NON-NLS-1$
		// The form id "F101" matches the prefix of most model keys below; the two checkboxes and
		// the depreciation field bind to keys that begin with "F103" instead.
		setFormId("F101"); //$NON-NLS-1$
		setNotesKey("NotizErfolgsrechnung");
		setNotesTitle("Hauptnotizen");
		this.add(getHeader(), gridBagConstraints1);
		this.add(getPropertiesPanel(), gridBagConstraints2);
		this.add(getLiquidationPanel(), gridBagConstraints3);
			
		// The form ends construction disabled, so its inputs do not accept entry until setEnabled
		// is called again with true.
		setEnabled(false);
	}

	/**
	 * This method initializes leasedPropertiesLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLeasedPropertiesLabel() {
		// Like every getter here, the label is built only when its field is still null, so later
		// calls return the same instance and never add a second copy to a panel.
		if (leasedPropertiesLabel == null) {
			leasedPropertiesLabel = new JLabel();
			leasedPropertiesLabel
					.setText("<html><i><b>Verpachtete</b> Geschäftsliegenschaft(en)</i></html>"); //$NON-NLS-1$
		}
		return leasedPropertiesLabel;
	}

	/**
	 * This method initializes liquidationGainLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLiquidationGainLabel() {
		if (liquidationGainLabel == null) {
			liquidationGainLabel = new JLabel();
			// liquidationCostsLabel is given the same component name, so a lookup by name cannot
			// tell these two labels apart.
			liquidationGainLabel.setName("JLabel6"); //$NON-NLS-1$
			liquidationGainLabel
					.setText("<html>• darin enthaltener Liquidationsgewinn (z.B. aufgelöste stille Reserven)</html>"); //$NON-NLS-1$
		}
		return liquidationGainLabel;
	}

	/**
	 * This method initializes propertiesPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPropertiesPanel() {
		// All labels and constraints of this panel are created inside this branch, so the whole
		// panel is assembled exactly once, on the first call from initLayout.
		if (propertiesPanel == null) {
			// Row 0 holds the icon across both columns (gridwidth 2); it fills horizontally and is
			// centered, so the image stays in the middle of the panel.
			GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
			gridBagConstraints22.gridx = 0;
			gridBagConstraints22.gridwidth = 2;
			gridBagConstraints22.insets = new Insets(10, 0, 14, 0);
			gridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints22.weightx = 1.0D;
			gridBagConstraints22.gridy = 0;
			propertiesIconLabel = new JLabel();
			// The resource path passes through DialogUtilities.replaceYears before the classpath
			// lookup, so the image file that loads depends on what that call returns.
			propertiesIconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/Postit_GeschaeftsaufgabeLiegenschaften.png")))); //$NON-NLS-1$
			propertiesIconLabel.setHorizontalAlignment(SwingConstants.CENTER);
			GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
			// Column 1 holds the inputs: the transfer checkbox in row 2, the cost checkbox in row
			// 4, "CHF" in row 5 and the depreciation field in row 6, each lined up beside the
			// column 0 text of its row.
			gridBagConstraints24.gridx = 1;
			gridBagConstraints24.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints24.gridy = 4;
			GridBagConstraints gridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints23.gridx = 1;
			gridBagConstraints23.insets = new Insets(0, 0, 8, 0);
			gridBagConstraints23.gridy = 6;
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.insets = new Insets(0, 4, 8, 8);
			gridBagConstraints13.gridy = 4;
			deferralLabel = new JLabel();
			deferralLabel
					.setText("<html>Beantragen Sie den Steueraufschub für den Wertzuwachsgewinn respektive die Überführung der Liegenschaft<br>zu den Anlagekosten ins Privatvermögen?</html>"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.insets = new Insets(0, 4, 3, 8);
			gridBagConstraints12.gridy = 3;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.insets = new Insets(0, 4, 3, 8);
			gridBagConstraints11.gridy = 5;
			otherPropertiesLabel = new JLabel();
			otherPropertiesLabel
					.setText("<html><i><b>Übrige</b> Geschäftsliegenschaften</i></html>"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.insets = new Insets(0, 0, 6, 0);
			gridBagConstraints6.gridy = 2;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(0, 4, 6, 8);
			gridBagConstraints5.gridy = 2;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.insets = new Insets(0, 4, 8, 8);
			gridBagConstraints4.gridy = 6;
			transferQuestionLabel = new JLabel();
			transferQuestionLabel
					.setText("Beantragen Sie die Überführung vom Geschäfts- ins Privatvermögen zum Zeitpunkt der Verpachtung?"); //$NON-NLS-1$
			minusLabel = new JLabel();
			minusLabel.setText("-"); //$NON-NLS-1$
			plusLabel = new JLabel();
			plusLabel.setText("+"); //$NON-NLS-1$
			depreciationLabel = new JLabel();
			depreciationLabel.setText("<html><i>Kumulierte <b>Abschreibungen</b> auf Geschäftsliegenschaften</i></html>"); //$NON-NLS-1$
			depreciationSumLabel = new JLabel();
			depreciationSumLabel.setText("Summe sämtlicher Abschreibungen, über die steuerlich abgerechnet werden soll"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints1.gridy = 5;
			chfLabel = new JLabel();
			chfLabel.setText("CHF"); //$NON-NLS-1$
			// The panel object is created only after the labels exist, and its border comes from
			// getPropertyBorder, so afterModelSet can later restyle the same border object.
			propertiesPanel = new JPanel();
			propertiesPanel.setLayout(new GridBagLayout());
			propertiesPanel.setBorder(getPropertyBorder());
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.insets = new Insets(0, 4, 0, 8);
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 18;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			// Resulting rows: 1 leased-property heading; 2 transfer question with checkbox; 3
			// heading for the other properties; 4 deferral question with checkbox; 5 depreciation
			// heading with "CHF"; 6 depreciation description with its amount field.
			propertiesPanel.add(getLeasedPropertiesLabel(), gridBagConstraints7);
			propertiesPanel.add(transferQuestionLabel, gridBagConstraints5);
			propertiesPanel.add(getTransferPrivateCheckBox(), gridBagConstraints6);
			propertiesPanel.add(otherPropertiesLabel, gridBagConstraints12);
			propertiesPanel.add(deferralLabel, gridBagConstraints13);
			propertiesPanel.add(depreciationLabel, gridBagConstraints11);
			propertiesPanel.add(depreciationSumLabel, gridBagConstraints4);
			propertiesPanel.add(chfLabel, gridBagConstraints1);
			propertiesPanel.add(getTransferCostCheckBox(), gridBagConstraints24);
			propertiesPanel.add(getDepreciationField(), gridBagConstraints23);
			propertiesPanel.add(propertiesIconLabel, gridBagConstraints22);
		}
		return propertiesPanel;
	}
	
	public TitledBorder getPropertyBorder() {
		// The Tahoma 11 font and black colour only serve until afterModelSet replaces them with
		// the application title font and accent colour.
		if (propertyBorder == null) {
			propertyBorder = BorderFactory.createTitledBorder(null,
					"Geschäftsliegenschaften", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Tahoma",
							Font.PLAIN, 11), Color.black);
		}
		return propertyBorder;
	}
	
	public TitledBorder getLiquidationBorder() {
		// Built lazily like the property border and restyled the same way in afterModelSet; the
		// public getter lets both panels and afterModelSet reach the one shared instance.
		if (liquidationBorder == null) {
			liquidationBorder = BorderFactory.createTitledBorder(null,
					"Privilegierte Besteuerung des Liquidationsgewinnes", TitledBorder.DEFAULT_JUSTIFICATION,
					TitledBorder.DEFAULT_POSITION, new Font("Tahoma",
							Font.PLAIN, 11), Color.black);
		}
		return liquidationBorder;
	}

	/**
	 * wird von FormDialog zum Initialisieren ausgefuehrt.
	 * @see com.calbetra.form.dialogs.FormDialog#afterModelSet()
	 */
	@Override
	protected void afterModelSet() {
		
		// Changing font and colour on the stored border objects affects both panels at once,
		// because the panels hold these same instances.
		getPropertyBorder().setTitleFont(AppFonts.getTitleFont());
		getPropertyBorder().setTitleColor(DialogUtilities.getAccentColor());
		getLiquidationBorder().setTitleFont(AppFonts.getTitleFont());
		getLiquidationBorder().setTitleColor(DialogUtilities.getAccentColor());
		// Reads the business name from the model and replaces the header's placeholder subtitle
		// "Geschäftsname"; the cast throws ClassCastException if the model holds a value that is
		// not a String.
		String s = (String) getModel().getValue(
				"F101.._Bezeichnung"); 	//$NON-NLS-1$
		getHeader().setSubtitle(s);

		// addDataChangedListener also stores the listener in this field, so the null check keeps
		// repeated afterModelSet calls from registering change listeners a second time.
		if (dataChangedListener == null) {
			dataChangedListener = new SEDataChangedListener();
			addDataChangedListener(dataChangedListener);
		}
		
	}

	@Override
	public void setInstanceIndex(int i) {
		// The superclass gets the index first; then each action receives it through its getter,
		// which creates the action if needed, and the casts match the concrete types those getters
		// build.
		super.setInstanceIndex(i);
		((PrivatanteileDetailsAction) getPrivateAssetsAction()).setTabIndex(i);
		((AndereAufstellungenAction) getDeductionsAction()).setTabIndex(i);
		((AndereAufstellungenAction) getBusinessIncomeAction()).setTabIndex(i);
	}
	
	
	private SEAction getPrivateAssetsAction() {
		// The false argument is passed to the action's constructor as given; the dialog itself is
		// passed so the action can refer back to this form.
		if (privateAssetsAction == null) {
			privateAssetsAction = new PrivatanteileDetailsAction(
					this, false);
		}
		return privateAssetsAction;
	}
	
	
	/**
	 * This method initializes header	
	 * 	
	 * @return com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEHeader	
	 */
	private SEHeader getHeader() {
		// Starts with a fixed title and the placeholder subtitle "Geschäftsname", which
		// afterModelSet overwrites with the model's business name.
		if (header == null) {
			header = new SEHeader();
			header.setTitle("Zusatzangaben bei Geschäftsaufgabe"); //$NON-NLS-1$
			header.setSubtitle("Geschäftsname"); //$NON-NLS-1$
		}
		return header;
	}

	/**
	 * This method initializes line	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine() {
		// The line sits in column 3 of the liquidation panel under the two reduction fields and
		// fills horizontally, so it spans the width of the amount column above the ordinary-share
		// result.
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	private SEAction getDeductionsAction() {
		// The same action type as businessIncomeAction, told apart only by the key "abzuege";
		// setInstanceIndex and isChanged reach it through this getter.
		if (deductionsAction == null) {
			deductionsAction = new AndereAufstellungenAction(this,
					"abzuege"); //$NON-NLS-1$
		}
		return deductionsAction;
	}

	private SEAction getBusinessIncomeAction() {
		if (businessIncomeAction == null) {
			businessIncomeAction = new AndereAufstellungenAction(
					this, "geschaeftsertraege"); //$NON-NLS-1$
		}
		return businessIncomeAction;
	}

	/**
	 * dataChangedListener setzen
	 */
	public void addDataChangedListener(DataChangedListener listener) {
		// The cast means any InputTableListener that is not an SEDataChangedListener throws
		// ClassCastException before anything is registered.
		this.dataChangedListener = (SEDataChangedListener) listener;
		// The listener is stored first and then hooked onto this form's components by the static
		// helper, so isChanged can read it even before any edit occurs.
		SEDataChangedListener.addChangeListeners(this, listener);
	}

	/**
	 * Daten geaendert oder nicht?
	 */
	@Override
	public boolean isChanged() {
		// Before any listener is attached (for example before the model is set), change tracking
		// is left wholly to FormDialog.
		if (dataChangedListener == null)
			return super.isChanged();
		
		// The result is written back into the listener, so once any action reports a change, the
		// listener keeps reporting true even if the action later resets. The || stops at the first
		// true value, so the actions are not asked once the listener already reports a change.
		dataChangedListener.setChanged(dataChangedListener.isChanged()
				|| getPrivateAssetsAction().isChanged()
				|| getBusinessIncomeAction().isChanged()
				|| getDeductionsAction().isChanged());

		return dataChangedListener.isChanged();
	}



	/**
	 * This method initializes transferPrivateCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getTransferPrivateCheckBox() {
		if (transferPrivateCheckBox == null) {
			transferPrivateCheckBox = new IFCheckBox();
			transferPrivateCheckBox
					.setModelId("F103.._UeberfuehrungPrivatvermoegen"); //$NON-NLS-1$
			// Every bound input in this form uses update mode 3; a new field should use the same
			// mode to behave like the others.
			transferPrivateCheckBox.setUpdateMode(3);
			transferPrivateCheckBox.setText("Ja"); //$NON-NLS-1$
		}
		return transferPrivateCheckBox;
	}

	/**
	 * This method initializes transferCostCheckBox	
	 * 	
	 * @return com.calbetra.swing.IFCheckBox	
	 */
	private IFCheckBox getTransferCostCheckBox() {
		if (transferCostCheckBox == null) {
			transferCostCheckBox = new IFCheckBox();
			transferCostCheckBox.setText("Ja"); //$NON-NLS-1$
			transferCostCheckBox.setUpdateMode(3);
			// Same binding pattern as the transfer checkbox: an F103 key and update mode 3.
			transferCostCheckBox
					.setModelId("F103.._UeberfuehrungAnlagekosten"); //$NON-NLS-1$
		}
		return transferCostCheckBox;
	}

	/**
	 * This method initializes liquidationPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getLiquidationPanel() {
		// As with the properties panel, the labels and constraints below are built only on the
		// first call.
		if (liquidationPanel == null) {
			GridBagConstraints gridBagConstraints27 = new GridBagConstraints();
			gridBagConstraints27.gridx = 0;
			// The icon sits in column 0 and spans rows 1 to 6, so the label, sign and amount
			// columns (1 to 3) appear to its right.
			gridBagConstraints27.gridheight = 6;
			gridBagConstraints27.insets = new Insets(0, 0, 8, 8);
			gridBagConstraints27.gridy = 1;
			liquidationIconLabel = new JLabel();
			liquidationIconLabel.setIcon(new ImageIcon(getClass().getResource(DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/Postit_GeschaeftsaufgabeLiquidationsgewinn.png")))); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			// Column 2 holds the operators: "-" in row 3 and "+" in row 4, beside the liquidation
			// gain and liquidation cost amounts, under the income amount in row 2. The layout thus
			// reads as income minus gain plus costs, with the ordinary share below the line in row
			// 6.
			gridBagConstraints10.gridx = 2;
			gridBagConstraints10.gridy = 3;
			gridBagConstraints10.insets = new Insets(0, 0, 4, 2);
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints9.gridy = 4;
			gridBagConstraints9.gridx = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridy = 6;
			gridBagConstraints8.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints8.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints8.gridx = 3;
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 1;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints21.gridy = 6;
			ordinaryShareLabel = new JLabel();
			ordinaryShareLabel
					.setText("<html><b>Ordentlich besteuerter Anteil aus selbstständiger Tätigkeit</b></html>"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			// Only the line in row 5 fills horizontally, which draws the sum line across the
			// amount column.
			gridBagConstraints20.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints20.gridx = 3;
			gridBagConstraints20.gridy = 5;
			gridBagConstraints20.insets = new Insets(0, 0, 4, 2);
			GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
			gridBagConstraints19.gridy = 4;
			gridBagConstraints19.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints19.anchor = GridBagConstraints.WEST;
			gridBagConstraints19.gridx = 3;
			GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
			gridBagConstraints18.gridy = 3;
			gridBagConstraints18.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints18.anchor = GridBagConstraints.WEST;
			gridBagConstraints18.gridx = 3;
			GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
			gridBagConstraints17.gridx = 1;
			gridBagConstraints17.anchor = GridBagConstraints.WEST;
			gridBagConstraints17.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints17.gridy = 4;
			liquidationCostsLabel = new JLabel();
			liquidationCostsLabel.setName("JLabel6"); //$NON-NLS-1$
			liquidationCostsLabel
					.setText("<html>• darin enthaltener Anteil an Liquidationskosten</html>"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
			gridBagConstraints16.anchor = GridBagConstraints.WEST;
			gridBagConstraints16.gridx = 1;
			gridBagConstraints16.gridy = 3;
			gridBagConstraints16.insets = new Insets(0, 4, 4, 8);
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.gridy = 2;
			gridBagConstraints15.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints15.anchor = GridBagConstraints.WEST;
			gridBagConstraints15.gridx = 3;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 1;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints14.gridy = 2;
			incomeLabel = new JLabel();
			incomeLabel
					.setText("<html><b>Einkommen aus selbstständiger Erwerbstätigkeit</b></html>"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.insets = new Insets(0, 0, 4, 2);
			gridBagConstraints3.gridy = 1;
			currencyLabel2 = new JLabel();
			currencyLabel2.setText("CHF"); //$NON-NLS-1$
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.anchor = GridBagConstraints.WEST;
			gridBagConstraints2.insets = new Insets(0, 4, 4, 8);
			gridBagConstraints2.gridy = 1;
			hintLabel = new JLabel();
			// getResource returns null when the image is missing; the string concatenation then
			// writes "null" into the img src attribute instead of failing.
			URL url = getClass().getResource(DialogUtilities.replaceYears("/imagesSZnP{Jahr02}/arrow_hint.png")); //$NON-NLS-1$ //$NON-NLS-2$
			hintLabel
					.setText("<html><img src=\"" + url + "\" >&nbsp;&nbsp;<i>Bitte nur ausfüllen, wenn mindestens eine der obigen Bedingungen erfüllt ist</i></html>"); //$NON-NLS-1$ //$NON-NLS-2$
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.insets = new Insets(0, 4, 18, 0);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridwidth = 4;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridy = 0;
			liquidationInfoLabel = new JLabel();
			// The fixed paragraph width of 700 makes the HTML label wrap its long text instead of
			// widening the panel; gridwidth 4 lets it span all four columns of row 0.
			liquidationInfoLabel
					.setText("<html><p width=\"700\">Wird die selbstständige Erwerbstätigkeit nach dem <b>vollendeten 55. Altersjahr</b> oder wegen Unfähigkeit zur Weiterführung infolge <b>Invalidität</b> definitiv aufgegeben, so kann die Summe der in den letzten zwei Geschäftsjahren realisierten stillen Reserven getrennt vom übrigen Einkommen privilegiert besteuert werden.</p></html>"); //$NON-NLS-1$
			liquidationPanel = new JPanel();
			liquidationPanel.setLayout(new GridBagLayout());
			liquidationPanel.setBorder(getLiquidationBorder());
			// The order of add calls has no effect on placement; each component's position comes
			// only from its constraints.
			liquidationPanel.add(liquidationInfoLabel, gridBagConstraints4);
			liquidationPanel.add(hintLabel, gridBagConstraints2);
			liquidationPanel.add(currencyLabel2, gridBagConstraints3);
			liquidationPanel.add(incomeLabel, gridBagConstraints14);
			liquidationPanel.add(getIncomeTransferField(), gridBagConstraints15);
			liquidationPanel.add(getLiquidationGainLabel(), gridBagConstraints16);
			liquidationPanel.add(liquidationCostsLabel, gridBagConstraints17);
			liquidationPanel.add(getReductionLiquidationGainField(), gridBagConstraints18);
			liquidationPanel.add(getReductionLiquidationCostsField(), gridBagConstraints19);
			liquidationPanel.add(getLine(), gridBagConstraints20);
			liquidationPanel.add(ordinaryShareLabel, gridBagConstraints21);
			liquidationPanel.add(getOrdinaryShareField(), gridBagConstraints8);
			liquidationPanel.add(plusLabel, gridBagConstraints9);
			liquidationPanel.add(minusLabel, gridBagConstraints10);
			liquidationPanel.add(liquidationIconLabel, gridBagConstraints27);
		}
		return liquidationPanel;
	}

	/**
	 * Assigned inside getLiquidationPanel, so it stays null until that panel has been built.
	 */
	private JLabel liquidationIconLabel = null;
	
	/**
	 * This method initializes incomeTransferField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getIncomeTransferField() {
		// The four amount fields share the component name "Eigensalaere02", 8 columns and update
		// mode 3; only the model id differs.
		if (incomeTransferField == null) {
			incomeTransferField = new IFIntegerField();
			incomeTransferField.setName("Eigensalaere02"); //$NON-NLS-1$
			incomeTransferField.setUpdateMode(3);
			incomeTransferField.setColumns(8);
			// Binds the income amount shown in row 2 to the F101 model key, so what the user
			// enters is stored under that key.
			incomeTransferField.setModelId("F101.._EinkommenUebertrag"); //$NON-NLS-1$
		}
		return incomeTransferField;
	}

	/**
	 * This method initializes reductionLiquidationGainField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getReductionLiquidationGainField() {
		if (reductionLiquidationGainField == null) {
			reductionLiquidationGainField = new IFIntegerField();
			reductionLiquidationGainField.setName("Eigensalaere02"); //$NON-NLS-1$
			reductionLiquidationGainField.setUpdateMode(3);
			reductionLiquidationGainField.setColumns(8);
			reductionLiquidationGainField
					.setModelId("F101.._ReduktionSELiquidationsgewinn"); //$NON-NLS-1$
		}
		return reductionLiquidationGainField;
	}

	/**
	 * This method initializes reductionLiquidationCostsField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getReductionLiquidationCostsField() {
		if (reductionLiquidationCostsField == null) {
			reductionLiquidationCostsField = new IFIntegerField();
			reductionLiquidationCostsField.setName("Eigensalaere02"); //$NON-NLS-1$
			reductionLiquidationCostsField.setUpdateMode(3);
			reductionLiquidationCostsField.setColumns(8);
			reductionLiquidationCostsField
					.setModelId("F101.._ReduktionSEAnteilLiquidationskosten"); //$NON-NLS-1$
		}
		return reductionLiquidationCostsField;
	}

	/**
	 * This method initializes ordinaryShareField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getOrdinaryShareField() {
		if (ordinaryShareField == null) {
			ordinaryShareField = new IFIntegerField();
			ordinaryShareField.setName("Eigensalaere02"); //$NON-NLS-1$
			ordinaryShareField.setUpdateMode(3);
			ordinaryShareField.setColumns(8);
			// Holds the ordinary-share amount, placed below the sum line in row 6 and anchored to
			// the top left of its cell.
			ordinaryShareField.setModelId("F101.._OrdBesteuerterAnteilSE"); //$NON-NLS-1$
		}
		return ordinaryShareField;
	}

	/**
	 * This method initializes depreciationField	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getDepreciationField() {
		if (depreciationField == null) {
			depreciationField = new IFIntegerField();
			// Unlike the other amount fields, no component name is set; the field binds to an F103
			// key like the two checkboxes in the same panel.
			depreciationField.setUpdateMode(3);
			depreciationField.setColumns(8);
			depreciationField
					.setModelId("F103.._SteuerbareAbschreibungenLieg"); //$NON-NLS-1$
		}
		return depreciationField;
	}
}
