/*
 * Builds a dialog form listing five private-share amounts (car, travel and representation, rent,
 * private staff wages, other costs) above a separator and a total field, all on one GridBagLayout
 * panel created eagerly in the constructor. setParameters then switches between two modes using
 * the "booked" entry. It sets the title, note text, note key and styling, and binds each field to
 * a model id built as "F10" plus a mode infix plus a fixed suffix. afterModelSet shows the model's
 * designation in the title label. After addDataChangedListener, change detection is delegated to
 * that listener.
 */
package com.calbetra.steuersznp2011.dialogs.selbststaendig;

import com.calbetra.util.AppFonts;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2011.dialogs.selbststaendig.utils.SEDataChangedListener;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.common.InputTableListener;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class PrivatanteileDetail extends FormDialog implements ObservedDataContainer
{
	private static final long serialVersionUID = -4243883995333379672L;
	/**
	 * This is the infix placed between "F10" and each field suffix. setParameters assigns it in
	 * both branches before building ids. For example, unbooked gives "F10" + "1.._" + "AUTOKOST02"
	 * = "F101.._AUTOKOST02", and booked gives "F103.._PVTAUTOKOST02".
	 */
	private String modelPeriod = "3.._PVT";
	/**
	 * noteLabel and totalLabel stay blank until setParameters sets their text, and titleLabel
	 * stays blank until afterModelSet fills it.
	 */
	private JLabel noteLabel = null;
	private JLabel totalLabel = null;
	private JLabel titleLabel = null;
	private JLabel headerLabel = null;
	private JPanel contentPanel;
	private JLabel carCostsLabel = null;
	private IFIntegerField carCostsField = null;
	private JLabel travelLabel = null;
	private IFIntegerField travelField = null;
	private JLabel rentLabel = null;
	private IFIntegerField rentField = null;
	private JLabel staffWagesLabel = null;
	private IFIntegerField staffWagesField = null;
	private JLabel otherCostsLabel = null;
	private IFIntegerField otherCostsField = null;
	private IFLine line = null;
	private IFIntegerField totalField = null;
	private JPanel fillerPanel = null;
	/**
	 * This is set by addDataChangedListener. While it is null, isModified uses FormDialog's own
	 * answer.
	 */
	private SEDataChangedListener listener;

	public PrivatanteileDetail()
	{
		super();
		initialize();
	}

	/**
	 * The content panel is built here, inside the constructor, so every label and field already
	 * exists when setParameters or afterModelSet write to them directly.
	 */
	private void initialize()
	{
		add(getContentPanel(), BorderLayout.CENTER);
		setFormId("F101");
		setNoteGroup("Hauptnotizen");
	}
	
	/**
	 * The panel is built once and then reused. Column 0 holds the labels and column 2 the amounts.
	 * Row 0 has the header and title, row 1 the note, rows 2 to 6 the five items, row 7 the
	 * separator and row 8 the total. Column 1 holds the filler panel spanning rows 3 to 8, with
	 * weight 1 on both axes, so it absorbs any extra space.
	 */
	private JPanel getContentPanel()
	{
		if (contentPanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.fill = GridBagConstraints.BOTH;
			constraints.weightx = 1.0D;
			constraints.weighty = 1.0D;
			constraints.gridheight = 6;
			constraints.gridy = 3;
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.NONE;
			constraints1.gridy = 8;
			constraints1.weightx = 0.0D;
			constraints1.gridx = 2;
			// This replaces the NONE set a few lines above, because only the last assignment to
			// fill counts. So the total field stretches to the width of column 2.
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			// The vertical insets of 4 leave space between the last item, the separator and the
			// total.
			constraints2.insets = new Insets(4, 0, 4, 0);
			constraints2.gridy = 7;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 0;
			constraints3.gridy = 8;
			constraints3.anchor = GridBagConstraints.WEST;
			constraints3.insets = new Insets(0, 0, 0, 4);
			// The text is left empty here because setParameters chooses a different wording for
			// each mode.
			totalLabel = new JLabel();
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.fill = GridBagConstraints.NONE;
			constraints4.gridy = 6;
			constraints4.weightx = 0.0D;
			constraints4.insets = new Insets(0, 0, 4, 0);
			constraints4.gridx = 2;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 0;
			constraints5.anchor = GridBagConstraints.WEST;
			constraints5.insets = new Insets(0, 0, 4, 0);
			constraints5.gridy = 6;
			otherCostsLabel = new JLabel();
			otherCostsLabel.setName("JLabel12");
			otherCostsLabel.setText("\u2022 andere Unkosten");
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.fill = GridBagConstraints.NONE;
			constraints6.gridy = 5;
			constraints6.weightx = 0.0D;
			constraints6.insets = new Insets(0, 0, 4, 0);
			constraints6.gridx = 2;
			constraints6.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.gridx = 0;
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.insets = new Insets(0, 0, 4, 4);
			constraints7.gridy = 5;
			staffWagesLabel = new JLabel();
			staffWagesLabel.setName("JLabel11");
			staffWagesLabel.setText("\u2022 Löhne privates Personal");
			// Unlike the other amount constraints, this one never switches fill to HORIZONTAL, so
			// the rent field keeps its preferred width.
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.fill = GridBagConstraints.NONE;
			constraints8.gridy = 4;
			constraints8.weightx = 0.0D;
			constraints8.insets = new Insets(0, 0, 4, 0);
			constraints8.gridx = 2;
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.gridx = 0;
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.insets = new Insets(0, 0, 4, 0);
			constraints9.gridy = 4;
			rentLabel = new JLabel();
			rentLabel.setName("JLabel10");
			rentLabel.setText("\u2022 Miete/Eigenwohnung");
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.fill = GridBagConstraints.NONE;
			constraints10.gridy = 3;
			constraints10.weightx = 0.0D;
			constraints10.insets = new Insets(0, 0, 4, 0);
			constraints10.gridx = 2;
			constraints10.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 0;
			constraints11.insets = new Insets(0, 0, 4, 4);
			constraints11.anchor = GridBagConstraints.WEST;
			constraints11.gridy = 3;
			travelLabel = new JLabel();
			travelLabel.setName("JLabel9");
			travelLabel.setText("\u2022 Reise- und Repräsentationsspesen");
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridy = 2;
			constraints12.weightx = 0.0D;
			constraints12.insets = new Insets(4, 0, 4, 0);
			constraints12.gridx = 2;
			constraints12.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.anchor = GridBagConstraints.WEST;
			constraints13.insets = new Insets(4, 0, 4, 0);
			constraints13.gridy = 2;
			carCostsLabel = new JLabel();
			carCostsLabel.setName("JLabel7");
			carCostsLabel.setText("\u2022 Autokosten");
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.gridx = 0;
			constraints14.anchor = GridBagConstraints.WEST;
			constraints14.gridy = 0;
			constraints14.insets = new Insets(0, 0, 8, 0);
			headerLabel = new JLabel();
			// This is the initial header text. setParameters rewrites it in both branches,
			// dropping the "(informativ)" suffix in unbooked mode.
			headerLabel.setText("<html><b><font size=4>Privatanteile <font size=2>(informativ)</html>");
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 1;
			constraints15.gridy = 0;
			constraints15.anchor = GridBagConstraints.EAST;
			constraints15.gridwidth = 2;
			constraints15.insets = new Insets(0, 0, 8, 0);
			titleLabel = new JLabel();
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.gridx = 0;
			constraints16.gridy = 1;
			constraints16.weightx = 0.0D;
			constraints16.insets = new Insets(0, 0, 0, 4);
			constraints16.gridwidth = 2;
			constraints16.anchor = GridBagConstraints.WEST;
			noteLabel = new JLabel();
			// Each component's cell comes from its constraints object, not from the order of the
			// add calls. The field getters here create their fields on first call.
			contentPanel.add(headerLabel, constraints14);
			contentPanel.add(titleLabel, constraints15);
			contentPanel.add(noteLabel, constraints16);
			contentPanel.add(carCostsLabel, constraints13);
			contentPanel.add(getCarCostsField(), constraints12);
			contentPanel.add(travelLabel, constraints11);
			contentPanel.add(getTravelField(), constraints10);
			contentPanel.add(rentLabel, constraints9);
			contentPanel.add(getRentField(), constraints8);
			contentPanel.add(staffWagesLabel, constraints7);
			contentPanel.add(getStaffWagesField(), constraints6);
			contentPanel.add(otherCostsLabel, constraints5);
			contentPanel.add(getOtherCostsField(), constraints4);
			contentPanel.add(getLine(), constraints2);
			contentPanel.add(getTotalField(), constraints1);
			contentPanel.add(totalLabel, constraints3);
			contentPanel.add(getFillerPanel(), constraints);
		}
		return contentPanel;
	}
	

	
	@Override
	public void setParameters(Hashtable hashtable)
	{
		// "booked": the private shares are already charged to the private account
		boolean booked = hashtable != null && "yes".equals(hashtable.get("booked"));
		// A null table, a missing key or any value other than "yes" selects the unbooked wording
		// and unbooked model ids.
		setFormTitle(booked ? "Privatkonto / bereits berücksichtigte Privatanteile" : "Bei Erfolgsrechnung nicht verbuchte Privatanteile");
		noteLabel.setText(booked ? "Dem Privatkonto belastete Privatanteile:" : "Bei der Erfolgsrechnung noch nicht verbuchte Privatanteile:");
		totalLabel.setText(booked ? "Total Privatanteile" : "Total zu berücksichtigende Privatanteile");
		// In unbooked mode the amounts use the "1.._" infix, a longer explanation for other costs,
		// and their own note key.
		if(!booked) {
			modelPeriod = "1.._";
			headerLabel.setText("<html><b><font size=4>Privatanteile <font size=2></html>");
			otherCostsLabel.setText("\u2022 andere Unkosten (Strom, Heizung, Reinigung, Telefon usw.)");
			setNoteKey("NotizNichtVerbuchtePrivatanteile");
	    } 
		else {
  		    // In booked mode the "3.._PVT" infix applies. The header is drawn in the info colour
  		    // and every amount field, including the total, gets the informative border colour.
  		    modelPeriod = "3.._PVT";
  		    headerLabel.setText("<html><b><font size=4>Privatanteile <font size=2>(informativ)</html>");
  		    headerLabel.setForeground(DialogUtilities.getInfoColor());
  		    otherCostsLabel.setText("\u2022 andere Unkosten");
  		    carCostsField.setBorder(new LineBorder(DialogUtilities.getInformativeBorderColor()));
  		    travelField.setBorder(new LineBorder(DialogUtilities.getInformativeBorderColor()));
  		    rentField.setBorder(new LineBorder(DialogUtilities.getInformativeBorderColor()));
  		    staffWagesField.setBorder(new LineBorder(DialogUtilities.getInformativeBorderColor()));
  		    otherCostsField.setBorder(new LineBorder(DialogUtilities.getInformativeBorderColor()));
  		    totalField.setBorder(new LineBorder(DialogUtilities.getInformativeBorderColor()));
  		    setNoteKey("NotizBeruecksichtigtePrivatanteile");
  		}
		// The ids are recomputed on every call, so calling setParameters again with the other mode
		// rebinds all six fields. For example, the total becomes "F101.._Privatanteile" or
		// "F103.._PVTPrivatanteile".
		getCarCostsField().setModelId("F10" + modelPeriod + "AUTOKOST02");
		getTravelField().setModelId("F10" + modelPeriod + "REISESPESEN02");
		getRentField().setModelId("F10" + modelPeriod + "MIETZINS02");
		getStaffWagesField().setModelId("F10" + modelPeriod + "LOEHNE02");
		getOtherCostsField().setModelId("F10" + modelPeriod + "ANDEREUNKOST02");
		getTotalField().setModelId("F10" + modelPeriod + "Privatanteile");
	}
	
	@Override
	protected void afterModelSet()
	{
		// The emphasis font is applied here rather than when the labels are created.
		noteLabel.setFont(AppFonts.emphasisFont());
		totalLabel.setFont(AppFonts.emphasisFont());
		// The designation value is cast to String, so a value of another type throws
		// ClassCastException. A null value is rendered as the text "null" by the string
		// concatenation.
		String t = (String) model.getValue("F101.._Bezeichnung");
		titleLabel.setText("<html><b><i>" + t + "</i></b></html>"); 
	}	
	
	/**
	 * The car-costs field and the four amount fields below share the same setup: update mode 3, 8
	 * columns, and no model id until setParameters assigns one.
	 */
	private IFIntegerField getCarCostsField()
	{
		if (carCostsField == null) {
			carCostsField = new IFIntegerField();
			carCostsField.setName("Auto02");
			carCostsField.setUpdateMode(3);
			carCostsField.setColumns(8);
		}
		return carCostsField;
	}

	private IFIntegerField getTravelField()
	{
		if (travelField == null) {
			travelField = new IFIntegerField();
			travelField.setName("Reise02");
			travelField.setUpdateMode(3);
			travelField.setColumns(8);
		}
		return travelField;
	}

	private IFIntegerField getRentField()
	{
		if (rentField == null) {
			rentField = new IFIntegerField();
			rentField.setName("Miete02");
			rentField.setUpdateMode(3);
			rentField.setColumns(8);
		}
		return rentField;
	}

	private IFIntegerField getStaffWagesField()
	{
		if (staffWagesField == null) {
			staffWagesField = new IFIntegerField();
			staffWagesField.setName("Lohn02");
			staffWagesField.setUpdateMode(3);
			staffWagesField.setColumns(8);
		}
		return staffWagesField;
	}

	private IFIntegerField getOtherCostsField()
	{
		if (otherCostsField == null) {
			otherCostsField = new IFIntegerField();
			otherCostsField.setName("Unkosten02");
			otherCostsField.setUpdateMode(3);
			otherCostsField.setColumns(8);
		}
		return otherCostsField;
	}

	private IFLine getLine()
	{
		if (line == null) {
			line = new IFLine();
		}
		return line;
	}

	/**
	 * Unlike the five amount fields, the total field gets no component name. Its model id also
	 * comes from setParameters.
	 */
	private IFIntegerField getTotalField()
	{
		if (totalField == null) {
			totalField = new IFIntegerField();
			totalField.setColumns(8);
			totalField.setUpdateMode(3);
		}
		return totalField;
	}

	/**
	 * This empty panel exists only to take up the spare space assigned by its layout weights.
	 */
	private JPanel getFillerPanel()
	{
		if (fillerPanel == null) {
			fillerPanel = new JPanel();
		}
		return fillerPanel;
	}
	
	/**
	 * The listener must be an SEDataChangedListener; any other InputTableListener is still
	 * registered by addChangeListeners and then fails with ClassCastException when cast.
	 */
	public void addDataChangedListener(DataChangedListener l)
	{
		SEDataChangedListener.addChangeListeners(this, l);
		this.listener = (SEDataChangedListener)l;
	}

	/**
	 * Once a listener exists, its changed flag alone decides the result and the base dialog's
	 * state is not consulted.
	 */
	@Override
	public boolean isModified()
	{
		if (listener != null) {
			return listener.isChanged();
		}
		return super.isModified(); 
	}
	

}
