/*
 * Builds a dialog that lists support payments between ex-partners in a table, with an info button
 * and a read-only total field underneath. The constructor lays out the table and footer through
 * lazy getters, each of which creates its component once and reuses it. The table has no columns
 * until setParameters receives a "type" value. That value is spliced into every model id as "AU1_"
 * + type + suffix, so one class serves both the paid and the received form. The received-payment
 * title, note id and info text set during construction stay in place unless the type is "Bezahlt".
 */
package com.calbetra.steuersznp2011.dialogs.alimente;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.importer.SheetImporter;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.table.IFTableColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.ColumnTable;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.NumberColumn;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Hashtable;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AlimenteEltern
extends FormDialog
{
	
	private static final long serialVersionUID = -4657207356267473122L;

	private ColumnTable contentPanel = null;
	private JPanel amountPanel = null;
	private JLabel titleLabel = null;
	private IFInfoButton infoButton = null;
	private IFIntegerField amountField = null;
	
	/**
	 * Key that setParameters looks up. Its value must be a String, which becomes the middle part
	 * of every model id, e.g. "Bezahlt" gives "AU1_BezahltTable".
	 */
	public static final Object typeKey = "type";

	public AlimenteEltern()
	{
		super();
		initialize();
	}

	private void initialize()
	{
		this.setSize(new Dimension(558, 357));
		this.add(getContentPanel(), BorderLayout.CENTER);
		this.setName("UnterhaltZoomAdresse");
		this.setHelpTopic("Hauptnotizen");
		this.setNoteId("NotizErhAlimenteEltern");
		this.setTitle("Erhaltene Unterhaltsbeiträge von Ex-Partner");
	}

	/**
	 * Created once. The amount panel is docked at the south edge of the table component itself,
	 * not of the dialog, so the total sits directly below the rows.
	 */
	private ColumnTable getContentPanel()
	{
		if(contentPanel == null)
		{
			contentPanel = new ColumnTable();
			contentPanel.setUpdateMode(3);
			contentPanel.add(getAmountPanel(), BorderLayout.SOUTH);
			contentPanel.setVisibleRowCount(6);
		}
		return contentPanel;
	}

	/**
	 * Label in grid column 0, info button in column 1, amount field in column 4. Only the field
	 * has weightx 1.0, so it gets all spare width and, anchored EAST with a 16-pixel right inset,
	 * sits at the right edge.
	 */
	private JPanel getAmountPanel()
	{
		if(amountPanel == null)
		{
			GridBagConstraints fieldConstraints = new GridBagConstraints();
			fieldConstraints.anchor = GridBagConstraints.EAST;
			fieldConstraints.gridx = 4;
			fieldConstraints.gridy = 1;
			fieldConstraints.weightx = 1.0D;
			fieldConstraints.insets = new Insets(0, 0, 0, 16);
			GridBagConstraints buttonConstraints = new GridBagConstraints();
			buttonConstraints.anchor = GridBagConstraints.WEST;
			buttonConstraints.gridx = 1;
			buttonConstraints.gridy = 1;
			buttonConstraints.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints labelConstraints = new GridBagConstraints();
			labelConstraints.anchor = GridBagConstraints.WEST;
			labelConstraints.gridx = 0;
			labelConstraints.gridy = 1;
			labelConstraints.insets = new Insets(0, 0, 0, 4);
			titleLabel = new JLabel();
			titleLabel.setText("Unterhaltsbeiträge (Alimente)");
			amountPanel = new JPanel();
			amountPanel.setLayout(new GridBagLayout());
			amountPanel.add(titleLabel, labelConstraints);
			amountPanel.add(getInfoButton(), buttonConstraints);
			amountPanel.add(getAmountField(), fieldConstraints);
		}
		return amountPanel;
	}

	private IFInfoButton getInfoButton()
	{
		if(infoButton == null)
		{
			infoButton = new IFInfoButton();
			infoButton.setName("FormsInfoButton1");
			infoButton.setInfoText("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n"
							+ "\n"
							+ "Entsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Gutschriftsanzeige.");
			infoButton.setText("");
		}
		return infoButton;
	}

	/**
	 * Not editable: it only shows the value bound to the "AU1_<type>Partner" model id that
	 * setParameters assigns.
	 */
	private IFIntegerField getAmountField()
	{
		if(amountField == null)
		{
			amountField = new IFIntegerField();
			amountField.setName("Unterhalt02");
			amountField.setColumns(8);
			amountField.setUpdateMode(6);
			amountField.setEditable(false);
		}
		return amountField;
	}

	@Override
	public void setParameters(Hashtable hashtable)
	{
		// The hashtable must not be null, since containsKey is called on it directly. Without the
		// key, the dialog keeps an empty table and an unbound total field.
		if(hashtable.containsKey(typeKey))
		{
			// The cast requires a String value; any other type throws ClassCastException.
			String s = (String) hashtable.get(typeKey);
			// For type "Bezahlt" the ids are "AU1_BezahltTable", "AU1_BezahltName",
			// "AU1_BezahltPLZOrt", "AU1_BezahltBeginn", "AU1_BezahltEnde", "AU1_BezahltBetrag"
			// and, for the total field, "AU1_BezahltPartner".
			getContentPanel().setTableModelId((new StringBuilder()).append(
						"AU1_").append(s).append("Table").toString());
			TextColumn textColumn = new TextColumn("Name, Vorname",
						(new StringBuilder()).append("AU1_").append(s).append(
									"Name").toString(), 25);
			getContentPanel().addColumn(textColumn);
			textColumn = new TextColumn("Wohnort", (new StringBuilder())
						.append("AU1_").append(s).append("PLZOrt").toString(),
						10);
			getContentPanel().addColumn(textColumn);
			
			IFTableColumn beginColumn =
				new DateColumn("Datum\nder erstmaligen\nUnterhaltszahlung", 
						(new StringBuilder()).append("AU1_").append(s).append(
							"Beginn").toString(), 12);
			beginColumn.setAlignment(0);
			getContentPanel().addColumn(beginColumn);
			
			IFTableColumn endColumn =
				new DateColumn(
						"Datum\nder letzten\nUnterhaltszahlung",
						(new StringBuilder()).append("AU1_").append(s).append(
							"Ende").toString(), 12);
			endColumn.setAlignment(0);
			getContentPanel().addColumn(endColumn);
			
			NumberColumn amountColumn =
				new NumberColumn("Unterhaltszahlungen\n2011",
						(new StringBuilder()).append("AU1_").append(s).append(
						"Betrag").toString(), 14);
			getContentPanel().addColumn(amountColumn);
			
			getAmountField().setModelId((new StringBuilder()).append("AU1_")
						.append(s).append("Partner").toString());
			// The match is exact and case-sensitive. Any other type keeps the received-payment
			// texts from initialize and getInfoButton; only the last sentence of the info text
			// differs between the two variants.
			if("Bezahlt".equals(s))
			{
				getInfoButton()
						.setInfoText("Bitte legen Sie der Steuererklärung eine Kopie der Trennungsvereinbarung resp. des Scheidungsurteils bei (falls nicht bereits geschehen).\n"
											+ "\n"
											+ "Entsprechen die Leistungen nicht der Vereinbarung, benötigen wir eine Aufstellung der Zahlungen resp. die Zahlungsbelege.");
				setName("UnterhaltZoomAdresse");
				setNoteId("NotizBezAlimenteEltern");
				setTitle("Bezahlte Unterhaltsleistungen an den Ex-Partner");
			}
			
			// The importer is attached only after the model id and all columns have been set.
			getContentPanel().setImporter(SheetImporter.getInstance());
		}
	}
	
}
