/*
 * Builds the form dialog for care and nursing-home costs and keeps it in step with the dialog's
 * model. The form is a grid of integer fields, each bound by a model id, with one value column for
 * Besa01 and one for Besa24, plus sign labels and rule lines. The constructor builds the main
 * panel and cost table through lazy getters. initFromModel then loads marital data and, for
 * married couples, adds a matching wife panel and binds it to the model. Editable fields report
 * changes to listeners passed to addDataChangedListener, and afterSave derives the F62_BezugHeim02
 * flag from the two Besa24 results.
 */
package com.calbetra.steuersznp2010.dialogs.abzuege;

import com.calbetra.util.AppFonts;
import com.calbetra.util.AppSettings;
import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.steuersznp2010.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2010.observer.DataChangedListener;
import com.calbetra.steuersznp2010.observer.ObservedDataContainer;
import com.calbetra.swing.IFInfoButton;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFLine;
import com.calbetra.swing.IFPanel;
import com.calbetra.swing.IFPlaceholderPanel;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Extends FormDialog and meets ObservedDataContainer by forwarding listeners to its input fields.
 * Nearly every component sits in a field that a getter creates on its first call and returns
 * unchanged afterwards. Layout code and listener code can therefore call the getters in any order
 * and still share one component each.
 */
public class Pflegekosten extends FormDialog implements ObservedDataContainer {

	private static final long serialVersionUID = -8130318389103143186L;
	/**
	 * Constraints for row 2 of the main grid. buildLayout sets column 0, horizontal fill and
	 * weightx 1. initFromModel widens gridwidth to 2 for married couples, when column 1 of that
	 * grid holds the wife panel.
	 */
	private GridBagConstraints layoutConstraints = new GridBagConstraints();
	/**
	 * Outer grid of the dialog: the heading goes in row 0, the cost table in row 1 column 0, and
	 * for married couples the wife panel in row 1 column 1. It stays null until getSummaryPanel
	 * runs, which the constructor triggers through buildLayout.
	 */
	private JPanel mainPanel = null;
	/**
	 * Grid for the husband's or single person's figures, created once by getCostTablePanel
	 * together with most labels declared below. buildLayout, refreshFonts and initFromModel all
	 * use labels that exist only after it has run.
	 */
	private JPanel costTablePanel = null;
	private JLabel pflegekostenLabel = null; 
	private JLabel heimKostenLabel = null;
	private JLabel zusammenstellungLabel = null; 
	private JLabel totalLabel = null; 
	/**
	 * One button instance serves the home-cost row of the cost table and is also handed to
	 * pflegekostenInfoPlaceholder in the wife panel.
	 */
	private IFInfoButton heimKostenInfoButton = null;
	/**
	 * Editable entry fields are those whose getter does not call setEditable(false). Each of them,
	 * for both persons, receives the listener passed to addDataChangedListener.
	 */
	private IFIntegerField pflegekostenBesa01Field = null;
	private JLabel ehemannLabel = null; 
	private IFIntegerField heimKostenBesa24Field = null;
	/**
	 * Read-only fields, this one and the other HeimUndPflegekosten, HeimkostenAbzug and
	 * TotAbziehbar fields, never get listeners. They only show the model value stored under their
	 * id.
	 */
	private IFIntegerField heimUndPflegekostenBesa01Field = null;
	private JLabel dritteLabel = null;  
	private JLabel hilflosenLabel = null;  
	private JLabel elLabel = null; 
	private JLabel zusaetzlicheElLabel = null;  
	private IFIntegerField heimkostenAbzugBesa24Field = null;
	private IFIntegerField hilflosenBesa01Field = null;
	/**
	 * Built only when initFromModel finds a married couple. It is an IFPanel because
	 * setupEhefrauPanel calls disconnect, connectModel and reconnectComponents on it.
	 */
	private IFPanel ehefrauPanel = null;
	private JLabel ehefrauLabel = null; 
	private IFIntegerField pflegekostenEFBesa01Field = null;
	/**
	 * Placeholders stand in column 1 of the wife panel, in rows 4 and 13, where the cost table
	 * shows its info buttons. They wrap those same button instances.
	 */
	private IFPlaceholderPanel pflegekostenInfoPlaceholder = null;
	private JLabel versicherungenLabel = null; 
	private IFIntegerField ergaenzungZusBesa01Field = null;
	private IFIntegerField versicherungenBesa01Field = null;
	private JLabel uebertragKrankheitLabel = null;
	private IFIntegerField totAbziehbarPflegekostenBesa01Field = null;
	private IFInfoButton ergaenzungInfoButton = null;
	private IFPlaceholderPanel ergaenzungInfoPlaceholder = null;
	private IFIntegerField heimKostenEFBesa24Field = null;
	private IFIntegerField heimUndPflegekostenEFBesa01Field = null;
	private IFIntegerField heimkostenAbzugEFBesa24Field = null;
	private IFIntegerField hilflosenEFBesa01Field = null;
	private IFIntegerField ergaenzungZusEFBesa01Field = null;
	private IFIntegerField versicherungenEFBesa01Field = null;
	private IFIntegerField totAbziehbarPflegekostenEFBesa01Field = null;
	/**
	 * Rule lines drawn in value cells that have no field or above totals. Each getter creates a
	 * plain IFLine, and only line14 changes its orientation.
	 */
	private IFLine line1 = null;
	private IFLine line2 = null;
	private IFLine line3 = null;
	private IFLine line4 = null;
	private JLabel pflegeHeimLabel = null;
	private IFIntegerField pflegekostenBesa24Field = null;
	private JLabel besa24Label = null;
	private JLabel besa01Label = null;
	private JLabel besa01EfLabel = null;
	private JLabel besa24EfLabel = null;
	private IFIntegerField pflegekostenEFBesa24Field = null;
	private JLabel plusLabel = null;
	private JLabel minusLabel = null;
	private IFIntegerField heimUndPflegekostenBesa24Field = null;
	private JLabel minusLabel2 = null;
	private JLabel minusLabel3 = null;
	private JLabel minusLabel4 = null;
	private JLabel minusLabel5 = null;
	private JLabel uebertragBehinderungLabel = null;
	private IFIntegerField totAbziehbarPflegekostenBesa24Field = null;
	private IFIntegerField versicherungenBesa24Field = null;
	private IFIntegerField ergaenzungZusBesa24Field = null;
	private IFIntegerField hilflosenBesa24Field = null;
	private IFLine line5 = null;
	private IFLine line6 = null;
	private IFLine line7 = null;
	private IFLine line8 = null;
	private IFLine line9 = null;
	private IFIntegerField heimUndPflegekostenEFBesa24Field = null;
	/**
	 * Empty grid panels with no children. They only take spare space through the weights of the
	 * cells they sit in.
	 */
	private JPanel panel1 = null;
	private IFIntegerField hilflosenEFBesa24Field = null;
	private IFIntegerField totAbziehbarPflegekostenEFBesa24Field = null;
	private IFLine line10 = null;
	private IFIntegerField ergaenzungZusEFBesa24Field = null;
	private IFLine line11 = null;
	private JPanel panel2 = null;
	private JPanel panel3 = null;
	private IFLine line12 = null;
	private IFLine line13 = null;
	private IFIntegerField versicherungenEFBesa24Field = null;
	private IFLine line14 = null;

	/**
	 * This is the default constructor
	 */
	public Pflegekosten() {
		// super() has to finish before buildLayout adds panels to the dialog. The wife panel is
		// not built here; initFromModel adds it once marital data is known.
		super();
		buildLayout();
	}	
	
	/**
	 * Runs once from the constructor: it sets the title, puts the main content in the center of
	 * the BorderLayout, passes the notes settings and sets the fonts of two cost table labels.
	 */
	private void buildLayout(){
		
		// Only the field layoutConstraints is set here; the grids built below use their own local
		// constraints objects.
		layoutConstraints.fill = GridBagConstraints.HORIZONTAL;
		layoutConstraints.gridy = 2;
		layoutConstraints.gridx = 0;
		layoutConstraints.weightx = 1;
		
		setDialogTitle("Pflegekosten in Alters- und Pflegeheimen");
				
		// This call builds mainPanel, the cost table and the labels used further down, through
		// getSummaryPanel and getCostTablePanel.
		add(getSummaryPanel(), BorderLayout.CENTER);
		setNotesGroup("Hauptnotizen");
		setNotesKey("NotizPflegekosten");

		// totalLabel and uebertragKrankheitLabel are assigned inside getCostTablePanel. These two
		// lines must therefore stay after the add above, or they dereference null and throw a
		// NullPointerException.
		totalLabel.setFont(AppSettings.getDefaultFont());
		uebertragKrankheitLabel.setFont(AppSettings.getDefaultFont());
	}
	
	/**
	 * Returns the outer grid and builds it on the first call only. Later calls return the cached
	 * panel, so the cost table is never created twice.
	 */
	private JPanel getSummaryPanel(){
		
		if(mainPanel == null) { 

			// Cost table cell: row 1, column 0, filled horizontally with a 12 pixel gap below.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 0;
			constraints1.weightx = 0;
			constraints1.gridy = 1;
			constraints1.insets = new Insets(0,0,12,0);
			constraints1.fill = GridBagConstraints.HORIZONTAL;
			constraints1.anchor = GridBagConstraints.CENTER;

			// Heading cell: row 0, column 0, anchored left with 4 pixels to the right.
			// GridBagLayout places components by gridx and gridy, so adding the table before the
			// heading does not change their order on screen.
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 0;
			constraints2.insets = new Insets(0,0,0,4);
			constraints2.anchor = GridBagConstraints.WEST;
			constraints2.gridy = 0;
			pflegeHeimLabel = new JLabel();
			pflegeHeimLabel.setText("Pflege- und Heimkosten");

			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getCostTablePanel(), constraints1);
			mainPanel.add(pflegeHeimLabel, constraints2);
		}
		
		return mainPanel;
	}
	
	/**
	 * Puts the wife panel in row 1, column 1 of mainPanel, right of the cost table, and binds it
	 * to the current model. initFromModel calls it only for married couples. mainPanel must
	 * already exist, which the constructor ensures.
	 */
	private void setupEhefrauPanel() {

		GridBagConstraints constraints5 = new GridBagConstraints();
		constraints5.anchor = GridBagConstraints.EAST;
		constraints5.insets = new Insets(0,8,12,0);
		constraints5.gridheight = 1;
		constraints5.gridwidth = 1;
		constraints5.gridx = 1;
		constraints5.gridy = 1;
		// Vertical fill lets the wife panel stretch to the full height of row 1. The 8 pixel left
		// inset keeps it apart from the cost table.
		constraints5.fill = GridBagConstraints.VERTICAL;
		
		mainPanel.add(getEhefrauPanel(), constraints5);
		// disconnect, connectModel with getModel() and reconnectComponents are called in that
		// order on the one cached instance. A repeated call therefore binds the same panel to
		// whatever model the dialog holds at that moment.
		getEhefrauPanel().disconnect();
		getEhefrauPanel().connectModel(getModel());
		getEhefrauPanel().reconnectComponents();
	}
	
	
	/**
	 * This method initializes costTablePanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCostTablePanel() {
		// Built once. The code first creates constraints objects and labels, then sets each
		// constraints object, and finally adds every component in one block. A component's cell
		// follows only from the constraints object named in its add call, not from where that
		// object is declared or set.
		if (costTablePanel == null) {
			GridBagConstraints constraints = new GridBagConstraints();
			// Cell for line12: row 12, column 6, filled horizontally but kept narrower than the
			// column by 12 pixel insets on both sides.
			constraints.gridx = 6;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.insets = new Insets(0,12,0,12);
			constraints.gridy = 12;
			// constraints1 and constraints2 put empty panels in row 6 at columns 8 and 5, both
			// filling their cell with weightx 1. They share spare width with the weighted caption
			// cells, while columns 6 and 7 carry no weight and keep their preferred width.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.gridx = 8;
			constraints1.weightx = 1;
			constraints1.insets = new Insets(0,0,0,0);
			constraints1.fill = GridBagConstraints.BOTH;
			constraints1.gridy = 6;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 5;
			constraints2.fill = GridBagConstraints.BOTH;
			constraints2.insets = new Insets(0,0,0,0);
			constraints2.weightx = 1;
			constraints2.gridy = 6;
			// constraints3 places line8 in row 12, column 7, as the Besa24 counterpart of line12.
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 7;
			constraints3.insets = new Insets(0,12,0,12);
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.gridy = 12;
			// constraints4 and constraints5 place lines that span both value columns: one in row
			// 15 above the two results, one in row 6 above the totals.
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.gridx = 6;
			constraints4.insets = new Insets(0,0,2,2);
			constraints4.gridwidth = 2;
			constraints4.fill = GridBagConstraints.HORIZONTAL;
			constraints4.gridy = 15;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 6;
			constraints5.insets = new Insets(0,0,2,2);
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.gridwidth = 2;
			constraints5.anchor = GridBagConstraints.CENTER;
			constraints5.gridy = 6;
			// constraints6 places line5 in row 10, column 6, where the Besa01 column has no
			// one-third field.
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.gridx = 6;
			constraints6.insets = new Insets(0,12,0,12);
			constraints6.fill = GridBagConstraints.HORIZONTAL;
			constraints6.gridy = 10;
			// constraints7, 8, 9, 10 and 16 put Besa24 fields in column 7, rows 11, 13, 14, 17 and
			// 7, anchored left with no fill and no weight.
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.NONE;
			constraints7.gridy = 11;
			constraints7.weightx = 0;
			constraints7.insets = new Insets(0,0,2,2);
			constraints7.anchor = GridBagConstraints.WEST;
			constraints7.gridx = 7;
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.fill = GridBagConstraints.NONE;
			constraints8.gridy = 13;
			constraints8.weightx = 0;
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.insets = new Insets(0,0,2,2);
			constraints8.gridx = 7;
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.fill = GridBagConstraints.VERTICAL;
			constraints9.gridy = 14;
			constraints9.weightx = 0;
			constraints9.insets = new Insets(0,0,2,2);
			constraints9.anchor = GridBagConstraints.WEST;
			constraints9.gridx = 7;
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.fill = GridBagConstraints.NONE;
			constraints10.gridy = 17;
			constraints10.weightx = 0;
			constraints10.anchor = GridBagConstraints.WEST;
			constraints10.insets = new Insets(0,0,2,2);
			constraints10.gridx = 7;
			// constraints11 places the caption of the Besa24 result in row 17, spanning columns 0
			// to 3.
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.gridx = 0;
			constraints11.gridwidth = 4;
			constraints11.insets = new Insets(0,0,2,2);
			constraints11.anchor = GridBagConstraints.WEST;
			constraints11.gridy = 17;
			// constraints12 to 15, 17 and 18 are the sign cells in column 0: the plus at row 4 and
			// the minus signs at rows 14, 13, 12, 11 and 10.
			GridBagConstraints constraints12 = new GridBagConstraints();
			constraints12.gridx = 0;
			constraints12.insets = new Insets(0,0,2,2);
			constraints12.gridy = 14;
			GridBagConstraints constraints13 = new GridBagConstraints();
			constraints13.gridx = 0;
			constraints13.insets = new Insets(0,0,2,2);
			constraints13.gridy = 13;
			GridBagConstraints constraints14 = new GridBagConstraints();
			constraints14.gridx = 0;
			constraints14.insets = new Insets(0,0,2,2);
			constraints14.gridy = 12;
			GridBagConstraints constraints15 = new GridBagConstraints();
			constraints15.gridx = 0;
			constraints15.insets = new Insets(0,0,2,2);
			constraints15.gridy = 11;
			GridBagConstraints constraints16 = new GridBagConstraints();
			constraints16.fill = GridBagConstraints.NONE;
			constraints16.gridy = 7;
			constraints16.weightx = 0;
			constraints16.insets = new Insets(0,0,2,2);
			constraints16.anchor = GridBagConstraints.WEST;
			constraints16.gridx = 7;
			GridBagConstraints constraints17 = new GridBagConstraints();
			constraints17.gridx = 0;
			constraints17.insets = new Insets(0,0,2,2);
			constraints17.gridy = 10;
			GridBagConstraints constraints18 = new GridBagConstraints();
			constraints18.gridx = 0;
			constraints18.insets = new Insets(0,0,2,2);
			constraints18.anchor = GridBagConstraints.WEST;
			constraints18.gridy = 4;
			// Column headers in row 1: Besa01 over column 6 and Besa24 over column 7. refreshFonts
			// later gives both the label font.
			GridBagConstraints constraints19 = new GridBagConstraints();
			constraints19.gridx = 6;
			constraints19.insets = new Insets(0,0,2,2);
			constraints19.gridy = 1;
			besa01Label = new JLabel();
			besa01Label.setText("BESA 0-1");
			GridBagConstraints constraints20 = new GridBagConstraints();
			constraints20.gridx = 7;
			constraints20.insets = new Insets(0,0,2,2);
			constraints20.gridy = 1;
			besa24Label = new JLabel();
			besa24Label.setText("BESA 2-4");
			// constraints21 places the Besa24 care-cost field in row 3, column 7.
			GridBagConstraints constraints21 = new GridBagConstraints();
			constraints21.fill = GridBagConstraints.NONE;
			constraints21.gridy = 3;
			constraints21.weightx = 0;
			constraints21.anchor = GridBagConstraints.WEST;
			constraints21.insets = new Insets(0,0,2,2);
			constraints21.gridx = 7;
			// These objects start with default values and are set further down, before the add
			// block uses them.
			GridBagConstraints constraints22 = new GridBagConstraints();
			GridBagConstraints constraints23 = new GridBagConstraints();
			GridBagConstraints constraints24 = new GridBagConstraints();
			GridBagConstraints constraints25 = new GridBagConstraints();
			uebertragKrankheitLabel = new JLabel();
			GridBagConstraints constraints26 = new GridBagConstraints();
			GridBagConstraints constraints27 = new GridBagConstraints();
			GridBagConstraints constraints28 = new GridBagConstraints();
			GridBagConstraints constraints29 = new GridBagConstraints();
			GridBagConstraints constraints30 = new GridBagConstraints();
			versicherungenLabel = new JLabel();
			zusaetzlicheElLabel = new JLabel();
			elLabel = new JLabel();
			hilflosenLabel = new JLabel();
			dritteLabel = new JLabel();
			GridBagConstraints constraints31 = new GridBagConstraints();
			GridBagConstraints constraints32 = new GridBagConstraints();
			GridBagConstraints constraints33 = new GridBagConstraints();
			GridBagConstraints constraints34 = new GridBagConstraints();
			GridBagConstraints constraints35 = new GridBagConstraints();
			GridBagConstraints constraints36 = new GridBagConstraints();
			GridBagConstraints constraints37 = new GridBagConstraints();
			GridBagConstraints constraints38 = new GridBagConstraints();
			GridBagConstraints constraints39 = new GridBagConstraints();
			GridBagConstraints constraints40 = new GridBagConstraints();
			GridBagConstraints constraints41 = new GridBagConstraints();
			totalLabel = new JLabel();
			ehemannLabel = new JLabel();
			zusammenstellungLabel = new JLabel();
			heimKostenLabel = new JLabel();
			pflegekostenLabel = new JLabel();
			GridBagConstraints constraints42 = new GridBagConstraints();
			GridBagConstraints constraints43 = new GridBagConstraints();
			GridBagConstraints constraints44 = new GridBagConstraints();
			GridBagConstraints constraints45 = new GridBagConstraints();
			GridBagConstraints constraints46 = new GridBagConstraints();
			GridBagConstraints constraints47 = new GridBagConstraints();
			GridBagConstraints constraints48 = new GridBagConstraints();
			costTablePanel = new JPanel();
			costTablePanel.setLayout(new GridBagLayout());
			
			constraints39.gridx = 4;
			constraints39.gridy = 4;
			constraints39.fill = GridBagConstraints.NONE;
			constraints39.insets = new Insets(0,4,2,4);
			
			constraints40.gridx = 5;
			constraints40.gridy = 4;
			constraints40.insets = new Insets(0,0,2,0);
			
			constraints36.insets = new Insets(0,0,2,2);
			constraints36.gridwidth = 2;

			// Caption for insurer contributions in row 14, spanning columns 1 to 3, anchored left.
			constraints41.gridx = 1;
			constraints41.gridwidth = 3;
			constraints41.gridy = 14;
			constraints41.insets = new Insets(0,0,0,4);
			constraints41.anchor = GridBagConstraints.WEST;
			versicherungenLabel.setText("Beiträge der Versicherungen wie KK, SUVA, IV, etc.");

			// The care-cost caption spans columns 0 to 3 of row 3 and has weightx 1, so it also
			// takes part of any spare width.
			constraints42.gridx = 0;
			constraints42.gridwidth = 4;
			constraints42.weightx = 1;
			constraints42.gridy = 3;
			constraints42.insets = new Insets(0,0,2,4);
			constraints42.anchor = GridBagConstraints.WEST;
			pflegekostenLabel.setText("Pflegekosten");

			// Home-cost caption in row 4, column 1. The plus sign sits in column 0 and the info
			// button in column 2.
			constraints43.gridx = 1;
			constraints43.gridy = 4;
			constraints43.anchor = GridBagConstraints.WEST;
			constraints43.insets = new Insets(0,0,2,4);
			heimKostenLabel.setText("Heim- und Pensionskosten ");

			// Section caption in row 1, columns 0 to 3, level with the two column headers.
			constraints44.gridx = 0;
			constraints44.gridwidth = 4;
			constraints44.gridy = 1;
			constraints44.anchor = GridBagConstraints.WEST;
			constraints44.insets = new Insets(0,0,2,4);
			zusammenstellungLabel.setText("Kostenzusammenstellung während der Zeit (Einstufung)");

			// Caption of totals row 7; its left anchor is set a few lines further down.
			constraints45.gridx = 0;
			constraints45.gridwidth = 4;
			constraints45.gridy = 7;
			constraints45.insets = new Insets(0,0,2,4);
			totalLabel.setText("Total anrechenbare Heim- und Pflegekosten");

			constraints46.insets = new Insets(0,0,0,4);
			constraints46.anchor = GridBagConstraints.WEST;
			constraints46.weightx = 1;

			// Name heading in row 0, from column 5 across four columns. initFromModel replaces its
			// text with DialogUtilities.getHusbandName().
			constraints47.gridx = 5;
			constraints47.gridy = 0;
			constraints47.gridwidth = 4;
			constraints47.fill = GridBagConstraints.NONE;
			constraints47.insets = new Insets(0,4,0,0);
			ehemannLabel.setText("Ehemann/Alleinst.");

			// Besa01 care-cost field in row 3, column 6, at preferred size.
			constraints48.gridx = 6;
			constraints48.gridy = 3;
			constraints48.fill = GridBagConstraints.NONE;
			constraints48.insets = new Insets(0,0,2,2);

			// Info button for home costs: row 4, column 2, with weightx 1 from the settings above.
			constraints46.gridx = 2;
			constraints46.gridy = 4;
			constraints46.gridheight = 1;

			// Besa24 home-cost field in row 4, column 7. In this row the Besa01 column holds only
			// line2.
			constraints32.gridx = 7;
			constraints32.anchor = GridBagConstraints.WEST;
			constraints32.gridy = 4;
			constraints32.fill = GridBagConstraints.NONE;
			constraints32.insets = new Insets(0,0,2,2);

			// Besa01 total in row 7, column 6, under the line spanning both value columns in row
			// 6.
			constraints31.gridx = 6;
			constraints31.gridy = 7;
			constraints31.fill = GridBagConstraints.NONE;
			constraints31.insets = new Insets(0,0,2,0);

			// Captions of the deduction rows 10 to 13 start at column 1, which leaves column 0 for
			// the minus signs.
			constraints33.gridx = 1;
			constraints33.gridwidth = 2;
			constraints33.gridy = 10;
			constraints33.insets = new Insets(0,0,2,4);
			constraints33.anchor = GridBagConstraints.WEST;
			dritteLabel.setText("1/3 der Heim- & Pensionskosten");

			constraints34.gridx = 1;
			constraints34.gridwidth = 2;
			constraints34.gridy = 11;
			constraints34.anchor = GridBagConstraints.WEST;
			constraints34.insets = new Insets(0,0,2,4);
			hilflosenLabel.setText("Hilflosenentschädigungen");

			constraints35.gridx = 1;
			constraints35.gridwidth = 2;
			constraints35.gridy = 12;
			constraints35.anchor = GridBagConstraints.WEST;
			// The EL caption in row 12 gets extra top and bottom insets. No value field stands in
			// this row, only line12 and line8.
			constraints35.insets = new Insets(2,0,4,4);
			elLabel.setText("Ordentliche Ergänzungsleistungen (EL)");

			constraints36.gridx = 1;
			constraints36.gridy = 13;
			constraints36.anchor = GridBagConstraints.WEST;
			zusaetzlicheElLabel.setText("Zusätzliche EL an Krankheits- und Pflegekosten");

			constraints45.anchor = GridBagConstraints.WEST;

			// Besa24 one-third field in row 10, column 7.
			constraints37.gridx = 7;
			constraints37.anchor = GridBagConstraints.WEST;
			constraints37.gridy = 10;
			constraints37.fill = GridBagConstraints.NONE;
			constraints37.insets = new Insets(0,0,2,2);
			
			// Besa01 field for Hilflosenentschädigungen in row 11, column 6.
			constraints38.gridx = 6;
			constraints38.gridy = 11;
			constraints38.fill = GridBagConstraints.NONE;
			constraints38.insets = new Insets(0,0,2,0);

			// Besa01 fields for additional EL and insurer contributions in rows 13 and 14, column
			// 6.
			constraints29.gridx = 6;
			constraints29.gridy = 13;
			constraints29.fill = GridBagConstraints.NONE;
			constraints29.insets = new Insets(0,0,2,0);
			
			constraints28.gridx = 6;
			constraints28.gridy = 14;
			constraints28.fill = GridBagConstraints.NONE;
			constraints28.insets = new Insets(0,0,2,0);
			
			// Caption of the Besa01 result in row 16; the Besa24 result follows in row 17.
			constraints30.gridx = 0;
			constraints30.gridwidth = 4;
			constraints30.gridy = 16;
			uebertragKrankheitLabel.setText("Übertrag auf \"Krankheits- und Unfallkosten\" (Formular 9)");
			constraints30.anchor = GridBagConstraints.WEST;
			constraints30.insets = new Insets(0,0,2,4);

			// Besa01 result in row 16, column 6. The Besa24 result sits one row lower in column 7,
			// so each result lines up with its own caption.
			constraints27.gridx = 6;
			constraints27.gridy = 16;
			constraints27.fill = GridBagConstraints.NONE;
			constraints27.insets = new Insets(0,0,2,0);
			
			// Info button for additional EL: row 13, column 3, right after the caption that spans
			// columns 1 and 2, with weightx 1.
			constraints26.gridx = 3;
			constraints26.anchor = GridBagConstraints.WEST;
			constraints26.weightx = 1;
			constraints26.gridy = 13;
			constraints26.insets = new Insets(0,0,0,4);

			constraints25.gridx = 6;
			constraints25.gridy = 11;
			constraints25.insets = new Insets(0,4,0,4);
			constraints25.fill = GridBagConstraints.HORIZONTAL;
			
			// line2 in row 4, column 6, narrowed by 12 pixel insets on both sides.
			constraints24.gridx = 6;
			constraints24.gridy = 4;
			constraints24.fill = GridBagConstraints.HORIZONTAL;
			constraints24.insets = new Insets(0,12,0,12);
			
			constraints23.gridx = 6;
			constraints23.gridy = 12;
			
			constraints22.gridx = 5;
			constraints22.gridy = 12;

			// Resulting grid: column 0 holds the signs, the captions span up to four columns, and
			// columns 6 and 7 hold Besa01 and Besa24 values. Row 3 is care costs and row 4 home
			// costs (Besa24 only). Row 7 is totals. Rows 10 to 14 are deductions: one third of
			// home costs (Besa24 only), Hilflosenentschädigungen, ordinary EL (lines only),
			// additional EL and insurer contributions. Row 16 is the Besa01 result and row 17 the
			// Besa24 result.
			costTablePanel.add(getTotAbziehbarPflegekostenBesa01Field(), constraints27);
			costTablePanel.add(uebertragKrankheitLabel, constraints30);
			costTablePanel.add(getErgaenzungInfoButton(), constraints26);
			costTablePanel.add(totalLabel, constraints45);
			costTablePanel.add(dritteLabel, constraints33);
			costTablePanel.add(hilflosenLabel, constraints34);
			costTablePanel.add(elLabel, constraints35);
			costTablePanel.add(getHeimkostenAbzugBesa24Field(), constraints37);
			costTablePanel.add(getHilflosenBesa01Field(), constraints38);
			costTablePanel.add(getHeimKostenBesa24Field(), constraints32);
			costTablePanel.add(getHeimUndPflegekostenBesa01Field(), constraints31);
			costTablePanel.add(getErgaenzungZusBesa01Field(), constraints29);
			costTablePanel.add(getVersicherungenBesa01Field(), constraints28);
			costTablePanel.add(zusaetzlicheElLabel, constraints36);
			costTablePanel.add(versicherungenLabel, constraints41);
			costTablePanel.add(pflegekostenLabel, constraints42);
			costTablePanel.add(heimKostenLabel, constraints43);
			costTablePanel.add(zusammenstellungLabel, constraints44);
			costTablePanel.add(getHeimKostenInfoButton(), constraints46);
			costTablePanel.add(ehemannLabel, constraints47);
			costTablePanel.add(getPflegekostenBesa01Field(), constraints48);
			costTablePanel.add(getLine1(), constraints25);
			costTablePanel.add(getLine2(), constraints24);
			costTablePanel.add(getPflegekostenBesa24Field(), constraints21);
			costTablePanel.add(besa24Label, constraints20);
			costTablePanel.add(besa01Label, constraints19);
			costTablePanel.add(getPlusLabel(), constraints18);
			costTablePanel.add(getMinusLabel(), constraints17);
			costTablePanel.add(getHeimUndPflegekostenBesa24Field(), constraints16);
			costTablePanel.add(getMinusLabel2(), constraints15);
			costTablePanel.add(getMinusLabel3(), constraints14);
			costTablePanel.add(getMinusLabel4(), constraints13);
			costTablePanel.add(getMinusLabel5(), constraints12);
			costTablePanel.add(getUebertragBehinderungLabel(), constraints11);
			costTablePanel.add(getTotAbziehbarPflegekostenBesa24Field(), constraints10);
			costTablePanel.add(getVersicherungenBesa24Field(), constraints9);
			costTablePanel.add(getErgaenzungZusBesa24Field(), constraints8);
			costTablePanel.add(getHilflosenBesa24Field(), constraints7);
			costTablePanel.add(getLine5(), constraints6);
			costTablePanel.add(getLine6(), constraints5);
			costTablePanel.add(getLine7(), constraints4);
			costTablePanel.add(getLine8(), constraints3);
			costTablePanel.add(getPanel2(), constraints2);
			costTablePanel.add(getPanel3(), constraints1);
			costTablePanel.add(getLine12(), constraints);
		}
		
		return costTablePanel;
	}

	/**
	 * Creates the home-cost info button once and keeps it. Its text says that from the second
	 * level two thirds of home costs count and one third is borne by the person. This matches the
	 * one-third row, which the cost table fills only in the Besa24 column.
	 */
	private IFInfoButton getHeimKostenInfoButton() {
		if(heimKostenInfoButton == null) {
			heimKostenInfoButton = new IFInfoButton();
			heimKostenInfoButton.setInfoText("Darunter fallen die Kosten für Unterkunft und der eigenen Verpflegung. In der Regel gelten die Heimkosten sowie Haushaltshilfen als nicht abziehbare Lebenshaltungskosten. Ab der BESA-Stufe 2 können wegen der dauernden Pflegebedürftigkeit die Heimkosten zu zwei Dritteln (ein Drittel gilt als Selbstbehalt) geltend gemacht werden.");
			heimKostenInfoButton.setIconSize(0);
		}
		return heimKostenInfoButton;
	}

	/**
	 * This method initializes pflegekostenBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPflegekostenBesa01Field() {
		// Created on the first call with 8 columns and bound to its model entry. Later calls
		// return the same object, so the layout and addDataChangedListener both reach this one
		// field.
		if (pflegekostenBesa01Field == null) {
			pflegekostenBesa01Field = new IFIntegerField();
			pflegekostenBesa01Field.setColumns(8);
			// Model ids are used exactly as written, including the lower-case start of the
			// hilflosen ids.
			pflegekostenBesa01Field.setModelId("F62_PflegekostenBesa01");
			pflegekostenBesa01Field.setUpdateMode(3);
		}
		return pflegekostenBesa01Field;
	}

	/**
	 * This method initializes heimKostenBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimKostenBesa24Field() {
		// Only the Besa24 column has a home-cost input; the Besa01 column shows a line in that
		// row.
		if (heimKostenBesa24Field == null) {
			heimKostenBesa24Field = new IFIntegerField();
			heimKostenBesa24Field.setColumns(8);
			heimKostenBesa24Field.setUpdateMode(3);
			heimKostenBesa24Field.setModelId("F62_HeimKostenBesa24");
		}
		return heimKostenBesa24Field;
	}

	/**
	 * This method initializes heimUndPflegekostenBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimUndPflegekostenBesa01Field() {
		if (heimUndPflegekostenBesa01Field == null) {
			heimUndPflegekostenBesa01Field = new IFIntegerField();
			heimUndPflegekostenBesa01Field.setColumns(8);
			// Read-only: addDataChangedListener leaves this field out, so it only shows what the
			// model holds under its id.
			heimUndPflegekostenBesa01Field.setEditable(false);
			heimUndPflegekostenBesa01Field.setModelId("F62_HeimUndPflegekostenBesa01");
			heimUndPflegekostenBesa01Field.setUpdateMode(3);
		}
		return heimUndPflegekostenBesa01Field;
	}

	/**
	 * This method initializes heimkostenAbzugBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimkostenAbzugBesa24Field() {
		if (heimkostenAbzugBesa24Field == null) {
			heimkostenAbzugBesa24Field = new IFIntegerField();
			heimkostenAbzugBesa24Field.setColumns(8);
			// Read-only one-third value, shown only in row 10 of the Besa24 column.
			heimkostenAbzugBesa24Field.setEditable(false);
			heimkostenAbzugBesa24Field.setModelId("F62_HeimkostenAbzugBesa24");
			heimkostenAbzugBesa24Field.setUpdateMode(3);
		}
		return heimkostenAbzugBesa24Field;
	}

	/**
	 * This method initializes hilflosenBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHilflosenBesa01Field() {
		// Editable Besa01 input for Hilflosenentschädigungen, row 11 of the cost table.
		if (hilflosenBesa01Field == null) {
			hilflosenBesa01Field = new IFIntegerField();
			hilflosenBesa01Field.setColumns(8);
			hilflosenBesa01Field.setModelId("F62_hilflosenBesa01");
			hilflosenBesa01Field.setUpdateMode(3);
		}
		return hilflosenBesa01Field;
	}


	/**
	 * This method initializes ehefrauPanel	
	 * 	
	 * @return com.calbetra.swing.IFPanel	
	 */
	private IFPanel getEhefrauPanel() {
		
		// hier kommen die Kosten zu Pflege und Heim / Ehefrau
		if (ehefrauPanel == null) {
			// line14 spans all 18 rows at column 0, stretched vertically with 8 pixels to its
			// right, so it runs down the left edge of the wife figures.
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridheight = 18;
			constraints.fill = GridBagConstraints.VERTICAL;
			constraints.insets = new Insets(2,0,2,8);
			constraints.gridy = 0;
			// Wife Besa24 fields all sit in column 4 and Besa01 fields in column 2. Rows are
			// counted within this panel, and the totals sit in row 8 here against row 7 in the
			// cost table.
			GridBagConstraints constraints1 = new GridBagConstraints();
			constraints1.fill = GridBagConstraints.NONE;
			constraints1.gridy = 14;
			constraints1.weightx = 0;
			constraints1.insets = new Insets(0,0,2,2);
			constraints1.gridx = 4;
			GridBagConstraints constraints2 = new GridBagConstraints();
			constraints2.gridx = 2;
			constraints2.insets = new Insets(0,12,0,12);
			constraints2.fill = GridBagConstraints.HORIZONTAL;
			constraints2.gridy = 9;
			GridBagConstraints constraints3 = new GridBagConstraints();
			constraints3.gridx = 4;
			constraints3.insets = new Insets(0,12,0,12);
			constraints3.fill = GridBagConstraints.HORIZONTAL;
			constraints3.gridy = 11;
			GridBagConstraints constraints4 = new GridBagConstraints();
			constraints4.fill = GridBagConstraints.NONE;
			constraints4.gridy = 13;
			constraints4.weightx = 1;
			constraints4.insets = new Insets(0,0,2,2);
			constraints4.gridx = 4;
			GridBagConstraints constraints5 = new GridBagConstraints();
			constraints5.gridx = 2;
			constraints5.insets = new Insets(0,0,2,2);
			constraints5.fill = GridBagConstraints.HORIZONTAL;
			constraints5.gridwidth = 5;
			constraints5.gridy = 15;
			GridBagConstraints constraints6 = new GridBagConstraints();
			constraints6.fill = GridBagConstraints.NONE;
			constraints6.gridy = 17;
			constraints6.weightx = 1;
			constraints6.insets = new Insets(0,0,2,2);
			constraints6.gridx = 4;
			GridBagConstraints constraints7 = new GridBagConstraints();
			constraints7.fill = GridBagConstraints.VERTICAL;
			constraints7.gridy = 10;
			constraints7.weightx = 1;
			constraints7.insets = new Insets(0,0,2,2);
			constraints7.gridx = 4;
			// constraints8 places panel1 in row 11, column 1, with weighty 1. It is the only cell
			// here with vertical weight, so any extra height opens at that row.
			GridBagConstraints constraints8 = new GridBagConstraints();
			constraints8.gridx = 1;
			constraints8.fill = GridBagConstraints.VERTICAL;
			constraints8.insets = new Insets(2,0,4,0);
			constraints8.anchor = GridBagConstraints.WEST;
			constraints8.weightx = 0;
			constraints8.weighty = 1;
			constraints8.gridy = 11;
			GridBagConstraints constraints9 = new GridBagConstraints();
			constraints9.fill = GridBagConstraints.NONE;
			constraints9.gridy = 8;
			constraints9.weightx = 1;
			constraints9.insets = new Insets(0,0,2,2);
			constraints9.gridx = 4;
			// constraints10 places line9 in row 5, spanning columns 2 to 4 under the first two
			// input rows.
			GridBagConstraints constraints10 = new GridBagConstraints();
			constraints10.gridx = 2;
			constraints10.gridwidth = 3;
			constraints10.insets = new Insets(0,0,2,2);
			constraints10.fill = GridBagConstraints.HORIZONTAL;
			constraints10.gridy = 5;
			GridBagConstraints constraints11 = new GridBagConstraints();
			constraints11.fill = GridBagConstraints.NONE;
			constraints11.gridy = 3;
			constraints11.weightx = 1;
			constraints11.insets = new Insets(0,0,2,2);
			constraints11.gridx = 4;
			// Column headers of the wife panel in row 1, over columns 4 and 2; initFromModel sets
			// their font.
			GridBagConstraints constraintsBesa24EFlabel = new GridBagConstraints();
			constraintsBesa24EFlabel.gridx = 4;
			constraintsBesa24EFlabel.insets = new Insets(0,0,2,2);
			constraintsBesa24EFlabel.gridy = 1;
			besa24EfLabel = new JLabel();
			besa24EfLabel.setText("BESA 2-4");
			GridBagConstraints constraintsBesa01EFlabel = new GridBagConstraints();
			constraintsBesa01EFlabel.gridx = 2;
			constraintsBesa01EFlabel.insets = new Insets(0,0,2,2);
			constraintsBesa01EFlabel.gridy = 1;
			besa01EfLabel = new JLabel();
			besa01EfLabel.setText("BESA 0-1");
			// Default-valued constraints, set below before the add block.
			GridBagConstraints constraints14 = new GridBagConstraints();
			GridBagConstraints constraints15 = new GridBagConstraints();
			GridBagConstraints constraints16 = new GridBagConstraints();
			GridBagConstraints constraints17 = new GridBagConstraints();
			GridBagConstraints constraints18 = new GridBagConstraints();
			GridBagConstraints constraints19 = new GridBagConstraints();
			GridBagConstraints constraints20 = new GridBagConstraints();
			GridBagConstraints constraints21 = new GridBagConstraints();
			GridBagConstraints constraints22 = new GridBagConstraints();
			GridBagConstraints constraints23 = new GridBagConstraints();
			GridBagConstraints constraints24 = new GridBagConstraints();
			GridBagConstraints constraints25 = new GridBagConstraints();
			GridBagConstraints constraints26 = new GridBagConstraints();
			GridBagConstraints constraints27 = new GridBagConstraints();
			ehefrauLabel = new JLabel();
			GridBagConstraints constraints28 = new GridBagConstraints();
			GridBagConstraints constraints29 = new GridBagConstraints();
			GridBagConstraints constraints30 = new GridBagConstraints();
			ehefrauPanel = new IFPanel();
			ehefrauPanel.setLayout(new GridBagLayout());
			ehefrauLabel.setText("Ehefrau");

			// The name heading spans columns 0 to 4 of row 0; initFromModel sets its text from
			// DialogUtilities.getWifeName().
			constraints28.gridx = 0;
			constraints28.gridy = 0;
			constraints28.gridwidth = 5;
			constraints28.insets = new Insets(0,4,0,4);

			constraints29.gridx = 2;
			constraints29.gridy = 3;
			constraints29.fill = GridBagConstraints.HORIZONTAL;
			constraints29.insets = new Insets(0,0,2,2);
			
			// constraints30 and constraints27 put the info placeholders in column 1, rows 4 and
			// 13, which are the rows where the cost table has its info buttons.
			constraints30.gridx = 1;
			constraints30.gridy = 4;

			constraints27.gridx = 1;
			constraints27.gridy = 13;
			
			constraints21.gridx = 4;
			constraints21.gridy = 4;
			constraints21.fill = GridBagConstraints.HORIZONTAL;
			constraints21.insets = new Insets(0,0,2,2);
			
			// Besa01 total in row 8, column 2, with the Besa24 total beside it through
			// constraints9 in column 4.
			constraints20.gridx = 2;
			constraints20.gridy = 8;
			constraints20.fill = GridBagConstraints.HORIZONTAL;
			constraints20.insets = new Insets(0,0,2,2);
			
			constraints22.gridx = 4;
			constraints22.gridy = 9;
			constraints22.fill = GridBagConstraints.HORIZONTAL;
			constraints22.insets = new Insets(0,0,2,2);
			
			constraints23.gridx = 2;
			constraints23.gridy = 10;
			constraints23.fill = GridBagConstraints.HORIZONTAL;
			constraints23.insets = new Insets(0,0,2,2);
			
			// Additional EL and insurer fields for Besa01 go in rows 13 and 14, and the Besa01
			// result in row 16.
			constraints24.gridx = 2;
			constraints24.gridy = 13;
			constraints24.fill = GridBagConstraints.HORIZONTAL;
			constraints24.insets = new Insets(0,0,2,2);

			constraints25.gridx = 2;
			constraints25.gridy = 14;
			constraints25.fill = GridBagConstraints.HORIZONTAL;
			constraints25.insets = new Insets(0,0,2,2);
			
			constraints26.gridx = 2;
			constraints26.gridy = 16;
			constraints26.fill = GridBagConstraints.HORIZONTAL;
			constraints26.insets = new Insets(0,0,2,2);

			constraints19.gridx = 5;
			constraints19.gridy = 13;
			constraints19.insets = new Insets(0,0,2,0);

			constraints18.gridx = 3;
			constraints18.gridy = 3;
			constraints18.insets = new Insets(0,0,2,0);

			constraints17.gridx = 0;
			constraints17.gridy = 11;

			constraints16.gridx = 2;
			constraints16.gridy = 10;

			// line3 and line4 fill column 2 in rows 11 and 4, where the Besa01 column has no
			// field.
			constraints15.gridx = 2;
			constraints15.gridy = 11;
			constraints15.insets = new Insets(0,12,0,12);
			constraints15.fill = GridBagConstraints.HORIZONTAL;

			constraints14.gridx = 2;
			constraints14.gridy = 4;
			constraints14.insets = new Insets(0,12,0,12);
			constraints14.fill = GridBagConstraints.HORIZONTAL;
			
			// Every wife field added here has a cost table counterpart whose model id lacks the EF
			// before Besa.
			ehefrauPanel.add(ehefrauLabel, constraints28);
			ehefrauPanel.add(getPflegekostenEFBesa01Field(), constraints29);
			ehefrauPanel.add(getPflegekostenInfoPlaceholder(), constraints30);
			ehefrauPanel.add(getErgaenzungInfoPlaceholder(), constraints27);
			ehefrauPanel.add(getHeimKostenEFBesa24Field(), constraints21);
			ehefrauPanel.add(getHeimUndPflegekostenEFBesa01Field(), constraints20);
			ehefrauPanel.add(getHeimkostenAbzugEFBesa24Field(), constraints22);
			ehefrauPanel.add(getHilflosenEFBesa01Field(), constraints23);
			ehefrauPanel.add(getErgaenzungZusEFBesa01Field(), constraints24);
			ehefrauPanel.add(getVersicherungenEFBesa01Field(), constraints25);
			ehefrauPanel.add(getTotAbziehbarPflegekostenEFBesa01Field(), constraints26);
			ehefrauPanel.add(getLine3(), constraints15);
			ehefrauPanel.add(getLine4(), constraints14);
			ehefrauPanel.add(besa01EfLabel, constraintsBesa01EFlabel);
			ehefrauPanel.add(besa24EfLabel, constraintsBesa24EFlabel);
			ehefrauPanel.add(getPflegekostenEFBesa24Field(), constraints11);
			ehefrauPanel.add(getLine9(), constraints10);
			ehefrauPanel.add(getHeimUndPflegekostenEFBesa24Field(), constraints9);
			ehefrauPanel.add(getPanel1(), constraints8);
			ehefrauPanel.add(getHilflosenEFBesa24Field(), constraints7);
			ehefrauPanel.add(getTotAbziehbarPflegekostenEFBesa24Field(), constraints6);
			ehefrauPanel.add(getLine10(), constraints5);
			ehefrauPanel.add(getErgaenzungZusEFBesa24Field(), constraints4);
			ehefrauPanel.add(getLine11(), constraints3);
			ehefrauPanel.add(getLine13(), constraints2);
			ehefrauPanel.add(getVersicherungenEFBesa24Field(), constraints1);
			ehefrauPanel.add(getLine14(), constraints);
		}
		return ehefrauPanel;
	}

	/**
	 * This method initializes pflegekostenEFBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPflegekostenEFBesa01Field() {
		// Wife ids insert EF before Besa, so F62_PflegekostenEFBesa01 pairs with
		// F62_PflegekostenBesa01.
		if (pflegekostenEFBesa01Field == null) {
			pflegekostenEFBesa01Field = new IFIntegerField();
			pflegekostenEFBesa01Field.setColumns(8);
			pflegekostenEFBesa01Field.setModelId("F62_PflegekostenEFBesa01");
			pflegekostenEFBesa01Field.setUpdateMode(3);
		}
		return pflegekostenEFBesa01Field;
	}

	/**
	 * This method initializes pflegekostenInfoPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getPflegekostenInfoPlaceholder() {
		if (pflegekostenInfoPlaceholder == null) {
			pflegekostenInfoPlaceholder = new IFPlaceholderPanel();
			// Wraps the shared home-cost info button, with setSizeMode(1), and fills column 1, row
			// 4 of the wife panel.
			pflegekostenInfoPlaceholder.setComponent(getHeimKostenInfoButton());
			pflegekostenInfoPlaceholder.setSizeMode(1);
		}
		return pflegekostenInfoPlaceholder;
	}

	/**
	 * This method initializes ergaenzungZusBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getErgaenzungZusBesa01Field() {
		// Editable Besa01 input for additional EL in row 13, reported through
		// addDataChangedListener.
		if (ergaenzungZusBesa01Field == null) {
			ergaenzungZusBesa01Field = new IFIntegerField();
			ergaenzungZusBesa01Field.setColumns(8);
			ergaenzungZusBesa01Field.setModelId("F62_ErgaenzungZusBesa01");
			ergaenzungZusBesa01Field.setUpdateMode(3);
		}
		return ergaenzungZusBesa01Field;
	}

	/**
	 * This method initializes versicherungenBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVersicherungenBesa01Field() {
		// Editable Besa01 input for insurer contributions in row 14.
		if (versicherungenBesa01Field == null) {
			versicherungenBesa01Field = new IFIntegerField();
			versicherungenBesa01Field.setColumns(8);
			versicherungenBesa01Field.setModelId("F62_VersicherungenBesa01");
			versicherungenBesa01Field.setUpdateMode(3);
		}
		return versicherungenBesa01Field;
	}

	/**
	 * This method initializes totAbziehbarPflegekostenBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotAbziehbarPflegekostenBesa01Field() {
		if (totAbziehbarPflegekostenBesa01Field == null) {
			totAbziehbarPflegekostenBesa01Field = new IFIntegerField();
			totAbziehbarPflegekostenBesa01Field.setColumns(8);
			// Read-only Besa01 result; the caption in row 16 names it as carried over to form 9.
			totAbziehbarPflegekostenBesa01Field.setEditable(false);
			totAbziehbarPflegekostenBesa01Field.setModelId("F62_TotAbziehbarPflegekostenBesa01");
			totAbziehbarPflegekostenBesa01Field.setUpdateMode(3);
		}
		return totAbziehbarPflegekostenBesa01Field;
	}

	/**
	 * This method initializes ergaenzungInfoButton	
	 * 	
	 * @return com.calbetra.swing.IFInfoButton	
	 */
	private IFInfoButton getErgaenzungInfoButton() {
		if (ergaenzungInfoButton == null) {
			ergaenzungInfoButton = new IFInfoButton();
			// The info text says additional EL paid for uncovered illness and care costs is
			// deducted from those costs. Row 13 is where that amount is entered.
			ergaenzungInfoButton.setInfoText("Werden nebst den ordentlichen Ergänzungsleistungen zusätzliche Ergänzungsleistungen für ungedeckt gebliebene Krankheits- und Pflegekosten ausbezahlt, sind diese zusätzlichen Ergänzungsleistungen von den Krankheits-, Heim- und Pflegekosten abzurechnen.");
			ergaenzungInfoButton.setIconSize(0);
		}
		return ergaenzungInfoButton;
	}

	/**
	 * This method initializes ergaenzungInfoPlaceholder	
	 * 	
	 * @return com.calbetra.swing.IFPlaceholderPanel	
	 */
	private IFPlaceholderPanel getErgaenzungInfoPlaceholder() {
		if (ergaenzungInfoPlaceholder == null) {
			ergaenzungInfoPlaceholder = new IFPlaceholderPanel();
			// Wraps the shared additional-EL info button and sits in row 13, column 1 of the wife
			// panel.
			ergaenzungInfoPlaceholder.setComponent(getErgaenzungInfoButton());
			ergaenzungInfoPlaceholder.setSizeMode(1);
		}
		return ergaenzungInfoPlaceholder;
	}

	/**
	 * This method initializes heimKostenEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimKostenEFBesa24Field() {
		// Wife Besa24 home-cost input; like the husband's, it has no Besa01 counterpart.
		if (heimKostenEFBesa24Field == null) {
			heimKostenEFBesa24Field = new IFIntegerField();
			heimKostenEFBesa24Field.setColumns(8);
			heimKostenEFBesa24Field.setModelId("F62_HeimKostenEFBesa24");
			heimKostenEFBesa24Field.setUpdateMode(3);
		}
		return heimKostenEFBesa24Field;
	}

	/**
	 * This method initializes heimUndPflegekostenEFBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimUndPflegekostenEFBesa01Field() {
		if (heimUndPflegekostenEFBesa01Field == null) {
			heimUndPflegekostenEFBesa01Field = new IFIntegerField();
			heimUndPflegekostenEFBesa01Field.setColumns(8);
			// Read-only wife Besa01 total, row 8 of the wife panel.
			heimUndPflegekostenEFBesa01Field.setEditable(false);
			heimUndPflegekostenEFBesa01Field.setModelId("F62_HeimUndPflegekostenEFBesa01");
			heimUndPflegekostenEFBesa01Field.setUpdateMode(3);
		}
		return heimUndPflegekostenEFBesa01Field;
	}

	/**
	 * This method initializes heimkostenAbzugEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimkostenAbzugEFBesa24Field() {
		if (heimkostenAbzugEFBesa24Field == null) {
			heimkostenAbzugEFBesa24Field = new IFIntegerField();
			heimkostenAbzugEFBesa24Field.setColumns(8);
			// Read-only wife one-third value, Besa24 column only.
			heimkostenAbzugEFBesa24Field.setEditable(false);
			heimkostenAbzugEFBesa24Field.setModelId("F62_HeimkostenAbzugEFBesa24");
			heimkostenAbzugEFBesa24Field.setUpdateMode(3);
		}
		return heimkostenAbzugEFBesa24Field;
	}

	/**
	 * This method initializes hilflosenEFBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHilflosenEFBesa01Field() {
		if (hilflosenEFBesa01Field == null) {
			hilflosenEFBesa01Field = new IFIntegerField();
			hilflosenEFBesa01Field.setColumns(8);
			// Editable wife input for Hilflosenentschädigungen, Besa01 column.
			hilflosenEFBesa01Field.setModelId("F62_hilflosenEFBesa01");
			hilflosenEFBesa01Field.setUpdateMode(3);
		}
		return hilflosenEFBesa01Field;
	}

	/**
	 * This method initializes ergaenzungZusEFBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getErgaenzungZusEFBesa01Field() {
		if (ergaenzungZusEFBesa01Field == null) {
			ergaenzungZusEFBesa01Field = new IFIntegerField();
			ergaenzungZusEFBesa01Field.setColumns(8);
			// Editable wife input for additional EL, Besa01 column.
			ergaenzungZusEFBesa01Field.setModelId("F62_ErgaenzungZusEFBesa01");
			ergaenzungZusEFBesa01Field.setUpdateMode(3);
		}
		return ergaenzungZusEFBesa01Field;
	}

	/**
	 * This method initializes versicherungenEFBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVersicherungenEFBesa01Field() {
		if (versicherungenEFBesa01Field == null) {
			versicherungenEFBesa01Field = new IFIntegerField();
			versicherungenEFBesa01Field.setColumns(8);
			// Editable wife input for insurer contributions, Besa01 column.
			versicherungenEFBesa01Field.setModelId("F62_VersicherungenEFBesa01");
			versicherungenEFBesa01Field.setUpdateMode(3);
		}
		return versicherungenEFBesa01Field;
	}

	/**
	 * This method initializes totAbziehbarPflegekostenEFBesa01Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotAbziehbarPflegekostenEFBesa01Field() {
		if (totAbziehbarPflegekostenEFBesa01Field == null) {
			totAbziehbarPflegekostenEFBesa01Field = new IFIntegerField();
			totAbziehbarPflegekostenEFBesa01Field.setColumns(8);
			// Read-only wife Besa01 result, row 16 of the wife panel.
			totAbziehbarPflegekostenEFBesa01Field.setEditable(false);
			totAbziehbarPflegekostenEFBesa01Field.setModelId("F62_TotAbziehbarPflegekostenEFBesa01");
			totAbziehbarPflegekostenEFBesa01Field.setUpdateMode(3);
		}
		return totAbziehbarPflegekostenEFBesa01Field;
	}

	/**
	 * Loads marital data from the model. For married couples it adds and labels the wife panel. It
	 * then sets the name heading and packs the window.
	 */
	protected void initFromModel() {
		
		// Runs before isMarried and the name queries below, which are read only after this load.
		DialogUtilities.loadMaritalData(getModel());
		
		if (DialogUtilities.isMarried()){
			// setupEhefrauPanel creates ehefrauLabel, besa01EfLabel and besa24EfLabel through
			// getEhefrauPanel. It must therefore come before the font and text calls on those
			// labels, which would otherwise hit null.
			setupEhefrauPanel();
			ehemannLabel.setFont(AppFonts.getLabelFont());
			ehefrauLabel.setFont(AppFonts.getLabelFont());
			besa01EfLabel.setFont(AppFonts.getLabelFont());
			besa24EfLabel.setFont(AppFonts.getLabelFont());
			ehefrauLabel.setText(DialogUtilities.getWifeName());
			// Lets row 2 of the main grid span both columns once the wife panel fills column 1.
			layoutConstraints.gridwidth = 2;
		}

		// The name heading is set whatever the marital status.
		ehemannLabel.setText(DialogUtilities.getHusbandName());
		// Recomputes the window size so that it fits the wife panel when one was added.
		getWindow().pack();
	}

	/**
	 * This method initializes line1	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine1() {
		if (line1 == null) {
			line1 = new IFLine();
		}
		return line1;
	}

	/**
	 * This method initializes line2	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine2() {
		if (line2 == null) {
			line2 = new IFLine();
		}
		return line2;
	}

	/**
	 * This method initializes line3	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine3() {
		if (line3 == null) {
			line3 = new IFLine();
		}
		return line3;
	}

	/**
	 * This method initializes line4	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine4() {
		if (line4 == null) {
			line4 = new IFLine();
		}
		return line4;
	}

	/**
	 * Registers the listener on the nine editable fields of each person, eighteen in all, and
	 * skips the read-only fields. The wife getters create their fields even for single persons, so
	 * the listener is attached whether or not the wife panel is shown.
	 */
	public void addDataChangedListener(DataChangedListener l) {
		getPflegekostenBesa01Field().addInputValueListener(l);
		getPflegekostenBesa24Field().addInputValueListener(l);
		getHeimKostenBesa24Field().addInputValueListener(l);
		getVersicherungenBesa24Field().addInputValueListener(l);
		getVersicherungenBesa01Field().addInputValueListener(l);
		getErgaenzungZusBesa01Field().addInputValueListener(l);
		getErgaenzungZusBesa24Field().addInputValueListener(l);
		getHilflosenBesa01Field().addInputValueListener(l);
		getHilflosenBesa24Field().addInputValueListener(l);

		getPflegekostenEFBesa01Field().addInputValueListener(l);
		getPflegekostenEFBesa24Field().addInputValueListener(l);
		getHeimKostenEFBesa24Field().addInputValueListener(l);
		getVersicherungenEFBesa24Field().addInputValueListener(l);
		getVersicherungenEFBesa01Field().addInputValueListener(l);
		getErgaenzungZusEFBesa01Field().addInputValueListener(l);
		getErgaenzungZusEFBesa24Field().addInputValueListener(l);
		getHilflosenEFBesa01Field().addInputValueListener(l);
		getHilflosenEFBesa24Field().addInputValueListener(l);
	}

	/**
	 * Applies the label font to five heading labels and repaints. All five are created during
	 * construction, so this works any time after the constructor. The wife panel headings get
	 * their font in initFromModel instead.
	 */
	public void refreshFonts() {
		pflegeHeimLabel.setFont(AppFonts.getLabelFont());
		besa01Label.setFont(AppFonts.getLabelFont());
		besa24Label.setFont(AppFonts.getLabelFont());
		zusammenstellungLabel.setFont(AppFonts.getLabelFont());
		uebertragBehinderungLabel.setFont(AppFonts.getLabelFont());
		this.repaint();
	}

	/**
	 * This method initializes pflegekostenBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPflegekostenBesa24Field() {
		if (pflegekostenBesa24Field == null) {
			pflegekostenBesa24Field = new IFIntegerField();
			pflegekostenBesa24Field.setColumns(8);
			pflegekostenBesa24Field.setUpdateMode(3);
			pflegekostenBesa24Field.setModelId("F62_PflegekostenBesa24");
		}
		return pflegekostenBesa24Field;
	}

	/**
	 * This method initializes pflegekostenEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getPflegekostenEFBesa24Field() {
		if (pflegekostenEFBesa24Field == null) {
			pflegekostenEFBesa24Field = new IFIntegerField();
			pflegekostenEFBesa24Field.setColumns(8);
			pflegekostenEFBesa24Field.setUpdateMode(3);
			pflegekostenEFBesa24Field.setModelId("F62_PflegekostenEFBesa24");
		}
		return pflegekostenEFBesa24Field;
	}

	/**
	 * This method initializes plusLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getPlusLabel() {
		if (plusLabel == null) {
			plusLabel = new JLabel();
			// The plus sign sits in column 0 of row 4, so home costs are added to the care costs
			// above.
			plusLabel.setText("+");
		}
		return plusLabel;
	}

	/**
	 * This method initializes minusLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMinusLabel() {
		if (minusLabel == null) {
			minusLabel = new JLabel();
			// This minus sits at row 10, the one-third row. minusLabel2 to minusLabel5 follow at
			// rows 11 to 14.
			minusLabel.setText("-");
		}
		return minusLabel;
	}

	/**
	 * This method initializes heimUndPflegekostenBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimUndPflegekostenBesa24Field() {
		if (heimUndPflegekostenBesa24Field == null) {
			heimUndPflegekostenBesa24Field = new IFIntegerField();
			// Read-only Besa24 total in row 7, column 7.
			heimUndPflegekostenBesa24Field.setEditable(false);
			heimUndPflegekostenBesa24Field.setModelId("F62_HeimUndPflegekostenBesa24");
			heimUndPflegekostenBesa24Field.setUpdateMode(3);
			heimUndPflegekostenBesa24Field.setColumns(8);
		}
		return heimUndPflegekostenBesa24Field;
	}

	/**
	 * This method initializes minusLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMinusLabel2() {
		if (minusLabel2 == null) {
			minusLabel2 = new JLabel();
			// Minus sign for the Hilflosenentschädigungen row 11.
			minusLabel2.setText("-");
		}
		return minusLabel2;
	}

	/**
	 * This method initializes minusLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMinusLabel3() {
		if (minusLabel3 == null) {
			minusLabel3 = new JLabel();
			// Minus sign for the ordinary EL row 12.
			minusLabel3.setText("-");
		}
		return minusLabel3;
	}

	/**
	 * This method initializes minusLabel4	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMinusLabel4() {
		if (minusLabel4 == null) {
			minusLabel4 = new JLabel();
			// Minus sign for the additional EL row 13.
			minusLabel4.setText("-");
		}
		return minusLabel4;
	}

	/**
	 * This method initializes minusLabel5	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getMinusLabel5() {
		if (minusLabel5 == null) {
			minusLabel5 = new JLabel();
			// Minus sign for the insurer row 14.
			minusLabel5.setText("-");
		}
		return minusLabel5;
	}

	/**
	 * This method initializes uebertragBehinderungLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getUebertragBehinderungLabel() {
		if (uebertragBehinderungLabel == null) {
			uebertragBehinderungLabel = new JLabel();
			// Caption of the Besa24 result in row 17; refreshFonts reads this field directly,
			// which works because getCostTablePanel has already created it.
			uebertragBehinderungLabel.setText("Übertrag auf \"Behinderungsbedingte Kosten\" (Formular 9.1)");
		}
		return uebertragBehinderungLabel;
	}

	/**
	 * This method initializes totAbziehbarPflegekostenBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotAbziehbarPflegekostenBesa24Field() {
		if (totAbziehbarPflegekostenBesa24Field == null) {
			totAbziehbarPflegekostenBesa24Field = new IFIntegerField();
			// Read-only Besa24 result; afterSave reads its value to decide F62_BezugHeim02.
			totAbziehbarPflegekostenBesa24Field.setEditable(false);
			totAbziehbarPflegekostenBesa24Field.setModelId("F62_TotAbziehbarPflegekostenBesa24");
			totAbziehbarPflegekostenBesa24Field.setUpdateMode(3);
			totAbziehbarPflegekostenBesa24Field.setColumns(8);
		}
		return totAbziehbarPflegekostenBesa24Field;
	}

	/**
	 * This method initializes versicherungenBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVersicherungenBesa24Field() {
		if (versicherungenBesa24Field == null) {
			// Editable Besa24 input for insurer contributions in row 14, column 7.
			versicherungenBesa24Field = new IFIntegerField();
			versicherungenBesa24Field.setColumns(8);
			versicherungenBesa24Field.setUpdateMode(3);
			versicherungenBesa24Field.setModelId("F62_VersicherungenBesa24");
		}
		return versicherungenBesa24Field;
	}

	/**
	 * This method initializes ergaenzungZusBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getErgaenzungZusBesa24Field() {
		if (ergaenzungZusBesa24Field == null) {
			// Editable Besa24 input for additional EL in row 13, column 7.
			ergaenzungZusBesa24Field = new IFIntegerField();
			ergaenzungZusBesa24Field.setColumns(8);
			ergaenzungZusBesa24Field.setUpdateMode(3);
			ergaenzungZusBesa24Field.setModelId("F62_ErgaenzungZusBesa24");
		}
		return ergaenzungZusBesa24Field;
	}

	/**
	 * This method initializes hilflosenBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHilflosenBesa24Field() {
		if (hilflosenBesa24Field == null) {
			// Editable Besa24 input for Hilflosenentschädigungen in row 11, column 7.
			hilflosenBesa24Field = new IFIntegerField();
			hilflosenBesa24Field.setColumns(8);
			hilflosenBesa24Field.setUpdateMode(3);
			hilflosenBesa24Field.setModelId("F62_hilflosenBesa24");
		}
		return hilflosenBesa24Field;
	}

	/**
	 * This method initializes line5	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine5() {
		if (line5 == null) {
			line5 = new IFLine();
		}
		return line5;
	}

	/**
	 * This method initializes line6	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine6() {
		if (line6 == null) {
			line6 = new IFLine();
		}
		return line6;
	}

	/**
	 * This method initializes line7	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine7() {
		if (line7 == null) {
			line7 = new IFLine();
		}
		return line7;
	}

	/**
	 * This method initializes line8	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine8() {
		if (line8 == null) {
			line8 = new IFLine();
		}
		return line8;
	}

	/**
	 * This method initializes line9	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine9() {
		if (line9 == null) {
			line9 = new IFLine();
		}
		return line9;
	}

	/**
	 * This method initializes heimUndPflegekostenEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHeimUndPflegekostenEFBesa24Field() {
		if (heimUndPflegekostenEFBesa24Field == null) {
			heimUndPflegekostenEFBesa24Field = new IFIntegerField();
			// Read-only wife Besa24 total, row 8, column 4 of the wife panel.
			heimUndPflegekostenEFBesa24Field.setEditable(false);
			heimUndPflegekostenEFBesa24Field.setModelId("F62_HeimUndPflegekostenEFBesa24");
			heimUndPflegekostenEFBesa24Field.setUpdateMode(3);
			heimUndPflegekostenEFBesa24Field.setColumns(8);
		}
		return heimUndPflegekostenEFBesa24Field;
	}

	/**
	 * This method initializes panel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel1() {
		if (panel1 == null) {
			// Empty panel for row 11, column 1 of the wife panel, where its weighty 1 takes extra
			// height.
			panel1 = new JPanel();
			panel1.setLayout(new GridBagLayout());
		}
		return panel1;
	}

	/**
	 * This method initializes hilflosenEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getHilflosenEFBesa24Field() {
		if (hilflosenEFBesa24Field == null) {
			// Editable wife Besa24 input for Hilflosenentschädigungen, row 10 of the wife panel.
			hilflosenEFBesa24Field = new IFIntegerField();
			hilflosenEFBesa24Field.setColumns(8);
			hilflosenEFBesa24Field.setUpdateMode(3);
			hilflosenEFBesa24Field.setModelId("F62_hilflosenEFBesa24");
		}
		return hilflosenEFBesa24Field;
	}

	/**
	 * This method initializes totAbziehbarPflegekostenEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getTotAbziehbarPflegekostenEFBesa24Field() {
		if (totAbziehbarPflegekostenEFBesa24Field == null) {
			totAbziehbarPflegekostenEFBesa24Field = new IFIntegerField();
			// Read-only wife Besa24 result; afterSave reads it only for married couples.
			totAbziehbarPflegekostenEFBesa24Field.setEditable(false);
			totAbziehbarPflegekostenEFBesa24Field.setModelId("F62_TotAbziehbarPflegekostenEFBesa24");
			totAbziehbarPflegekostenEFBesa24Field.setUpdateMode(3);
			totAbziehbarPflegekostenEFBesa24Field.setColumns(8);
		}
		return totAbziehbarPflegekostenEFBesa24Field;
	}

	/**
	 * This method initializes line10	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine10() {
		if (line10 == null) {
			line10 = new IFLine();
		}
		return line10;
	}

	/**
	 * This method initializes ergaenzungZusEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getErgaenzungZusEFBesa24Field() {
		if (ergaenzungZusEFBesa24Field == null) {
			// Editable wife Besa24 input for additional EL, row 13 of the wife panel.
			ergaenzungZusEFBesa24Field = new IFIntegerField();
			ergaenzungZusEFBesa24Field.setColumns(8);
			ergaenzungZusEFBesa24Field.setUpdateMode(3);
			ergaenzungZusEFBesa24Field.setModelId("F62_ErgaenzungZusEFBesa24");
		}
		return ergaenzungZusEFBesa24Field;
	}

	/**
	 * This method initializes line11	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine11() {
		if (line11 == null) {
			line11 = new IFLine();
		}
		return line11;
	}

	/**
	 * This method initializes panel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel2() {
		if (panel2 == null) {
			// Empty panel in row 6, column 5 of the cost table, filling its cell with weightx 1.
			panel2 = new JPanel();
			panel2.setLayout(new GridBagLayout());
		}
		return panel2;
	}

	/**
	 * This method initializes panel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPanel3() {
		if (panel3 == null) {
			// Empty panel in row 6, column 8 of the cost table, right of the Besa24 column, with
			// weightx 1.
			panel3 = new JPanel();
			panel3.setLayout(new GridBagLayout());
		}
		return panel3;
	}

	/**
	 * This method initializes line12	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine12() {
		if (line12 == null) {
			line12 = new IFLine();
		}
		return line12;
	}

	/**
	 * This method initializes line13	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine13() {
		if (line13 == null) {
			line13 = new IFLine();
		}
		return line13;
	}

	/**
	 * This method initializes versicherungenEFBesa24Field	
	 * 	
	 * @return com.calbetra.swing.IFIntegerField	
	 */
	private IFIntegerField getVersicherungenEFBesa24Field() {
		if (versicherungenEFBesa24Field == null) {
			// Editable wife Besa24 input for insurer contributions, row 14 of the wife panel.
			versicherungenEFBesa24Field = new IFIntegerField();
			versicherungenEFBesa24Field.setColumns(8);
			versicherungenEFBesa24Field.setUpdateMode(3);
			versicherungenEFBesa24Field.setModelId("F62_VersicherungenEFBesa24");
		}
		return versicherungenEFBesa24Field;
	}

	/**
	 * This method initializes line14	
	 * 	
	 * @return com.calbetra.swing.IFLine	
	 */
	private IFLine getLine14() {
		if (line14 == null) {
			line14 = new IFLine();
			// The only line given setOrientation(1). Its cell in getEhefrauPanel is 18 rows high
			// and fills vertically.
			line14.setOrientation(1);
		}
		return line14;
	}
	
	
	/**
	 * Writes F62_BezugHeim02 to the model from the Besa24 results, then hands over to the base
	 * class.
	 */
	public void afterSave() {
		// mark the home-cost claim whenever a BESA 2-4 total exists (the wife's only counts for married couples)
		if (getTotAbziehbarPflegekostenBesa24Field().getValue()!= null || (DialogUtilities.isMarried() && getTotAbziehbarPflegekostenEFBesa24Field().getValue()!= null) ) {
			// Only null is tested, so a zero still counts. A married couple with the husband's
			// Besa24 result null and the wife's at 0 gets TRUE.
			getModel().setValue("F62_BezugHeim02", Boolean.TRUE);
	    }else {
	    	// A single person whose own Besa24 result is null gets FALSE, even if the wife field
	    	// holds 5000, because isMarried() is false and that field is never read.
	    	getModel().setValue("F62_BezugHeim02", Boolean.FALSE);		    	
	    }
		// The flag is written before super.afterSave() runs, so the base class already sees the
		// updated model value.
		super.afterSave();
	}

}
