/*
 * Builds a read-only dialog that shows fourteen values side by side in two columns, headed Kanton
 * and Bund. Each value is an IFIntegerField or IFFloatField that is tied to a model id string with
 * the prefix E1_. The values are never typed in. Both constructors call initialize, which sizes
 * the window and installs the panel from getFormPanel as the content pane. getFormPanel creates
 * the captions and the GridBagConstraints, and it gets every value field from a lazy getter. Row 0
 * holds the title and the column headers, rows 1 to 14 hold one value each (caption in column 0,
 * Kanton in column 1, Bund in column 2), and row 15 holds the OK/Cancel panel. The component
 * fields are the only shared state, and each stays null until its getter or getFormPanel fills it.
 */
package com.calbetra.steuersznp2009.dialogs;

import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFFloatField;
import com.calbetra.swing.IFIntegerField;
import com.calbetra.swing.IFOKCancelPanel;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Variabel-Dialog für die Zweitverdiener-Berechnung
 */
public class DebugZweitverdiener extends IFDialog {

	/**
	 * Kanton value for row 2, created by getReineinkUnselbstAllein. Like every component field
	 * here, it is null until first built and the same instance is reused after that.
	 */
	private IFIntegerField reineinkUnselbstAllein = null;

	/**
	 * Captions for column 0. Only reineinkUnselbstAlleinLabel has a getter; the others are created
	 * directly inside getFormPanel, so they are non-null only after that method has run once.
	 */
	private JLabel reineinkUnselbstAlleinLabel = null;

	private JLabel reineinkUnselbstEfLabel = null;

	private JLabel gewReineinkSelbstEfLabel = null;

	private JLabel gewReineinkSelbstAlleinLabel = null;

	private JLabel gewEinkAlleinLabel = null;

	private JLabel gewEinkEfLabel = null;

	private JLabel selbstAlleinMdELabel = null;

	private JLabel selbstEfMdELabel = null;

	private JLabel selbstAlleinOMdELabel = null;

	private JLabel selbstEfOMdELabel = null;

	private JLabel diviVorsorgeAlleinLabel = null;

	private JLabel diviVorsorgeEfLabel = null;

	private JLabel gewSelbstAlleinLabel = null;

	private JLabel gewSelbstEfLabel = null;

	private IFIntegerField reineinkUnselbstEf = null;

	/**
	 * Caption in row 0, column 0, beside the Kanton and Bund headers.
	 */
	private JLabel titleLabel = null;

	private IFIntegerField gewReineinkSelbstEf = null;

	private IFIntegerField gewReineinkSelbstAllein = null;

	private IFIntegerField gewEinkAllein = null;

	private IFIntegerField gewEinkEf = null;

	private IFIntegerField selbstAlleinMdE = null;

	private IFIntegerField selbstEfMdE = null;

	private IFIntegerField selbstAlleinOMdE = null;

	private IFIntegerField selbstEfOMdE = null;

	/**
	 * The two diviVorsorge fields here and their two Bund counterparts are the only IFFloatField
	 * instances. All other value fields are IFIntegerField.
	 */
	private IFFloatField diviVorsorgeAllein = null;

	private IFFloatField diviVorsorgeEf = null;

	private IFIntegerField gewSelbstAllein = null;

	private IFIntegerField gewSelbstEf = null;

	/**
	 * Content pane of the dialog. Its null check in getFormPanel keeps the form from being built a
	 * second time.
	 */
	private JPanel formPanel = null;

	/**
	 * Sits in row 15 and spans all three columns under the value rows.
	 */
	private IFOKCancelPanel okCancelPanel = null;

	/**
	 * Headers for row 0: kantonLabel stands over column 1 and bundLabel over column 2.
	 */
	private JLabel kantonLabel = null;

	private JLabel bundLabel = null;

	/**
	 * Bund fields mirror the Kanton fields row for row in column 2. Each model id is the Kanton id
	 * with Bund appended, for example E1_ReineinkUnselbstEF becomes E1_ReineinkUnselbstEFBund.
	 */
	private IFIntegerField reineinkUnselbstEfBund = null;

	private IFIntegerField reineinkUnselbstAlleinBund = null;

	private IFIntegerField gewReineinkSelbstEfBund = null;

	private IFIntegerField gewReineinkSelbstAlleinBund = null;

	private IFIntegerField gewEinkAlleinBund = null;

	private IFIntegerField gewEinkEfBund = null;

	private IFIntegerField selbstAlleinMdEBund = null;

	private IFIntegerField selbstEfMdEBund = null;

	private IFIntegerField selbstAlleinOMdEBund = null;

	private IFIntegerField selbstEfOMdEBund = null;

	private IFFloatField diviVorsorgeAlleinBund = null;

	private IFFloatField diviVorsorgeEfBund = null;

	private IFIntegerField gewSelbstEfBund = null;

	private IFIntegerField gewSelbstAlleinBund = null;

   // Methoden  ------------------------------------------------------------------------
   /**
    * Constructor ohne Elternfenster
    */
   public DebugZweitverdiener() {
       // IFDialog's no-argument constructor runs implicitly first, so the dialog is built without
       // an owner frame before the form is added.
       initialize();
   }
  
   
   /**
    * Constructor for Frame parent
    * @param frame
    */
   public DebugZweitverdiener(Frame frame) {
       // The frame is handed to IFDialog as owner before any component of this class exists.
       super(frame);
       // Called after super, so the dialog object is fully constructed before its content pane is
       // replaced.
       initialize();
   }

   
   /**
    * This method initializes this
    * 
    */
   private void initialize() {
       // Fixed outer size in pixels; the window is not packed to its content. If rows are added,
       // this height must be raised by hand, or the lower rows may not fit.
       this.setSize(new Dimension(373, 462));
       // Set on IFDialog before the content pane is built and installed, so it is already in place
       // when the fields are created and added.
       setUseShadowModel(false);
       // getFormPanel builds every component on this first call and returns the finished panel.
       this.setContentPane(getFormPanel());
   }
    
   
   /**
    * Das Eingabformular
    * 
    * @return javax.swing.JPanel
    */
   private JPanel getFormPanel() {
	   // The whole form is built only on the first call. Later calls return formPanel as it is, so
	   // calling this again never adds a second set of components.
	   if (formPanel == null) {
		   // Constraints for column 2 (Bund) come first. Each uses fill NONE so the field keeps
		   // the preferred width from setColumns(10), weightx 1.0 so the column shares extra
		   // horizontal space, and a 4-pixel bottom inset as the gap between rows.
		   GridBagConstraints gridBagConstraints231 = new GridBagConstraints();
		   gridBagConstraints231.fill = GridBagConstraints.NONE;
		   gridBagConstraints231.gridy = 13;
		   gridBagConstraints231.weightx = 1.0;
		   gridBagConstraints231.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints231.gridx = 2;
		   // Row 14 is declared here between rows 13 and 12. Grid position comes only from gridy,
		   // so the order of these declarations does not matter.
		   GridBagConstraints gridBagConstraints2311 = new GridBagConstraints();
		   gridBagConstraints2311.fill = GridBagConstraints.NONE;
		   gridBagConstraints2311.gridy = 14;
		   gridBagConstraints2311.weightx = 1.0;
		   gridBagConstraints2311.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints2311.gridx = 2;
		   GridBagConstraints gridBagConstraints232 = new GridBagConstraints();
		   gridBagConstraints232.fill = GridBagConstraints.NONE;
		   gridBagConstraints232.gridy = 12;
		   gridBagConstraints232.weightx = 1.0;
		   gridBagConstraints232.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints232.gridx = 2;
		   GridBagConstraints gridBagConstraints2321 = new GridBagConstraints();
		   gridBagConstraints2321.fill = GridBagConstraints.NONE;
		   gridBagConstraints2321.gridy = 11;
		   gridBagConstraints2321.weightx = 1.0;
		   gridBagConstraints2321.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints2321.gridx = 2;
		   GridBagConstraints gridBagConstraints233 = new GridBagConstraints();
		   gridBagConstraints233.fill = GridBagConstraints.NONE;
		   gridBagConstraints233.gridy = 10;
		   gridBagConstraints233.weightx = 1.0;
		   gridBagConstraints233.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints233.gridx = 2;
		   GridBagConstraints gridBagConstraints234 = new GridBagConstraints();
		   gridBagConstraints234.fill = GridBagConstraints.NONE;
		   gridBagConstraints234.gridy = 9;
		   gridBagConstraints234.weightx = 1.0;
		   gridBagConstraints234.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints234.gridx = 2;
		   GridBagConstraints gridBagConstraints235 = new GridBagConstraints();
		   gridBagConstraints235.fill = GridBagConstraints.NONE;
		   gridBagConstraints235.gridy = 8;
		   gridBagConstraints235.weightx = 1.0;
		   gridBagConstraints235.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints235.gridx = 2;
		   GridBagConstraints gridBagConstraints236 = new GridBagConstraints();
		   gridBagConstraints236.fill = GridBagConstraints.NONE;
		   gridBagConstraints236.gridy = 7;
		   gridBagConstraints236.weightx = 1.0;
		   gridBagConstraints236.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints236.gridx = 2;
		   GridBagConstraints gridBagConstraints237 = new GridBagConstraints();
		   gridBagConstraints237.fill = GridBagConstraints.NONE;
		   gridBagConstraints237.gridy = 6;
		   gridBagConstraints237.weightx = 1.0;
		   gridBagConstraints237.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints237.gridx = 2;
		   GridBagConstraints gridBagConstraints2271 = new GridBagConstraints();
		   gridBagConstraints2271.fill = GridBagConstraints.NONE;
		   gridBagConstraints2271.gridy = 5;
		   gridBagConstraints2271.weightx = 1.0;
		   gridBagConstraints2271.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints2271.gridx = 2;
		   GridBagConstraints gridBagConstraints238 = new GridBagConstraints();
		   gridBagConstraints238.fill = GridBagConstraints.NONE;
		   gridBagConstraints238.gridy = 4;
		   gridBagConstraints238.weightx = 1.0;
		   gridBagConstraints238.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints238.gridx = 2;
		   GridBagConstraints gridBagConstraints141 = new GridBagConstraints();
		   gridBagConstraints141.fill = GridBagConstraints.NONE;
		   gridBagConstraints141.gridy = 3;
		   gridBagConstraints141.weightx = 1.0;
		   gridBagConstraints141.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints141.gridx = 2;
		   GridBagConstraints gridBagConstraints110 = new GridBagConstraints();
		   gridBagConstraints110.fill = GridBagConstraints.NONE;
		   gridBagConstraints110.gridy = 2;
		   gridBagConstraints110.weightx = 1.0;
		   gridBagConstraints110.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints110.gridx = 2;
		   GridBagConstraints gridBagConstraints114 = new GridBagConstraints();
		   gridBagConstraints114.fill = GridBagConstraints.NONE;
		   gridBagConstraints114.gridy = 1;
		   gridBagConstraints114.weightx = 1.0;
		   gridBagConstraints114.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints114.gridx = 2;
		   // The row 0 headers carry no fill or insets, so they keep the GridBagConstraints
		   // default anchor CENTER and sit centred above their columns.
		   GridBagConstraints gridBagConstraints1512 = new GridBagConstraints();
		   gridBagConstraints1512.gridx = 2;
		   gridBagConstraints1512.gridy = 0;
		   bundLabel = new JLabel();
		   bundLabel.setText("Bund");
		   GridBagConstraints gridBagConstraints1511 = new GridBagConstraints();
		   gridBagConstraints1511.gridx = 1;
		   gridBagConstraints1511.gridy = 0;
		   kantonLabel = new JLabel();
		   kantonLabel.setText("Kanton");
		   // The button row starts at column 0 and spans all three columns. HORIZONTAL fill
		   // stretches the panel across the full width of the grid.
		   GridBagConstraints gridBagConstraints153 = new GridBagConstraints();
		   gridBagConstraints153.gridx = 0;
		   gridBagConstraints153.gridwidth = 3;
		   gridBagConstraints153.fill = GridBagConstraints.HORIZONTAL;
		   gridBagConstraints153.gridy = 15;
		   // The panel is created here, but its layout is set only just before the add calls. The
		   // constraints built before and after it are plain objects and do not depend on the
		   // panel.
		   formPanel = new JPanel();
		   // Constraints for column 1 (Kanton), rows 14 down to 3, follow the same pattern as
		   // column 2: fill NONE, weightx 1.0 and a 4-pixel bottom inset.
		   GridBagConstraints gridBagConstraints279 = new GridBagConstraints();
		   gridBagConstraints279.fill = GridBagConstraints.NONE;
		   gridBagConstraints279.gridy = 14;
		   gridBagConstraints279.weightx = 1.0;
		   gridBagConstraints279.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints279.gridx = 1;
		   GridBagConstraints gridBagConstraints275 = new GridBagConstraints();
		   gridBagConstraints275.fill = GridBagConstraints.NONE;
		   gridBagConstraints275.gridy = 13;
		   gridBagConstraints275.weightx = 1.0;
		   gridBagConstraints275.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints275.gridx = 1;
		   GridBagConstraints gridBagConstraints227 = new GridBagConstraints();
		   gridBagConstraints227.fill = GridBagConstraints.NONE;
		   gridBagConstraints227.gridy = 12;
		   gridBagConstraints227.weightx = 1.0;
		   gridBagConstraints227.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints227.gridx = 1;
		   GridBagConstraints gridBagConstraints268 = new GridBagConstraints();
		   gridBagConstraints268.fill = GridBagConstraints.NONE;
		   gridBagConstraints268.gridy = 11;
		   gridBagConstraints268.weightx = 1.0;
		   gridBagConstraints268.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints268.gridx = 1;
		   GridBagConstraints gridBagConstraints252 = new GridBagConstraints();
		   gridBagConstraints252.fill = GridBagConstraints.NONE;
		   gridBagConstraints252.gridy = 10;
		   gridBagConstraints252.weightx = 1.0;
		   gridBagConstraints252.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints252.gridx = 1;
		   GridBagConstraints gridBagConstraints208 = new GridBagConstraints();
		   gridBagConstraints208.fill = GridBagConstraints.NONE;
		   gridBagConstraints208.gridy = 9;
		   gridBagConstraints208.weightx = 1.0;
		   gridBagConstraints208.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints208.gridx = 1;
		   GridBagConstraints gridBagConstraints127 = new GridBagConstraints();
		   gridBagConstraints127.fill = GridBagConstraints.NONE;
		   gridBagConstraints127.gridy = 8;
		   gridBagConstraints127.weightx = 1.0;
		   gridBagConstraints127.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints127.gridx = 1;
		   GridBagConstraints gridBagConstraints128 = new GridBagConstraints();
		   gridBagConstraints128.fill = GridBagConstraints.NONE;
		   gridBagConstraints128.gridy = 7;
		   gridBagConstraints128.weightx = 1.0;
		   gridBagConstraints128.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints128.gridx = 1;
		   GridBagConstraints gridBagConstraints125 = new GridBagConstraints();
		   gridBagConstraints125.fill = GridBagConstraints.NONE;
		   gridBagConstraints125.gridy = 6;
		   gridBagConstraints125.weightx = 1.0;
		   gridBagConstraints125.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints125.gridx = 1;
		   // Row 5 leaves weightx at its default 0. GridBagLayout weights each column by the
		   // largest weightx among its cells, so column 1 still gets 1.0 from the other rows.
		   GridBagConstraints gridBagConstraints156 = new GridBagConstraints();
		   gridBagConstraints156.fill = GridBagConstraints.NONE;
		   gridBagConstraints156.gridy = 5;
		   gridBagConstraints156.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints156.gridx = 1;
		   GridBagConstraints gridBagConstraints244 = new GridBagConstraints();
		   gridBagConstraints244.fill = GridBagConstraints.NONE;
		   gridBagConstraints244.gridy = 4;
		   gridBagConstraints244.weightx = 1.0;
		   gridBagConstraints244.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints244.gridx = 1;
		   GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
		   gridBagConstraints20.fill = GridBagConstraints.NONE;
		   gridBagConstraints20.gridy = 3;
		   gridBagConstraints20.weightx = 1.0;
		   gridBagConstraints20.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints20.gridx = 1;
		   // The title occupies only column 0 of row 0 and shares the row with the two headers.
		   // Its 10-pixel bottom inset makes row 0 taller, which separates the headers from the
		   // first value row.
		   GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
		   gridBagConstraints11.gridx = 0;
		   gridBagConstraints11.gridwidth = 1;
		   gridBagConstraints11.insets = new Insets(0, 0, 10, 0);
		   gridBagConstraints11.gridy = 0;
		   titleLabel = new JLabel();
		   titleLabel.setText("Zweitverdienerabzung (Variabeln)");
		   // The row 1 Kanton cell uses VERTICAL fill, unlike the NONE of the other value cells.
		   // This only makes a difference if row 1 is taller than the field.
		   GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		   gridBagConstraints5.fill = GridBagConstraints.VERTICAL;
		   gridBagConstraints5.gridy = 1;
		   gridBagConstraints5.weightx = 1.0;
		   gridBagConstraints5.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints5.gridx = 1;
		   // Caption constraints for column 0 run from row 14 up to row 1. Each anchors WEST so
		   // the captions line up on the left, with an 8-pixel left inset and a 20-pixel right
		   // inset as the gap before the Kanton column.
		   GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		   gridBagConstraints4.gridx = 0;
		   gridBagConstraints4.anchor = GridBagConstraints.WEST;
		   gridBagConstraints4.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints4.gridy = 14;
		   gewSelbstEfLabel = new JLabel();
		   gewSelbstEfLabel.setText("GewSelbstEF");
		   GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		   gridBagConstraints3.gridx = 0;
		   gridBagConstraints3.anchor = GridBagConstraints.WEST;
		   gridBagConstraints3.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints3.gridy = 13;
		   gewSelbstAlleinLabel = new JLabel();
		   gewSelbstAlleinLabel.setText("GewSelbstAllein");
		   GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
		   gridBagConstraints8.gridx = 0;
		   gridBagConstraints8.anchor = GridBagConstraints.WEST;
		   gridBagConstraints8.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints8.gridy = 12;
		   diviVorsorgeEfLabel = new JLabel();
		   diviVorsorgeEfLabel.setText("DiviVorsorgeEF");
		   GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
		   gridBagConstraints7.gridx = 0;
		   gridBagConstraints7.anchor = GridBagConstraints.WEST;
		   gridBagConstraints7.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints7.gridy = 11;
		   diviVorsorgeAlleinLabel = new JLabel();
		   diviVorsorgeAlleinLabel.setText("DiviVorsorgeAllein");
		   GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		   gridBagConstraints6.gridx = 0;
		   gridBagConstraints6.anchor = GridBagConstraints.WEST;
		   gridBagConstraints6.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints6.gridy = 10;
		   selbstEfOMdELabel = new JLabel();
		   selbstEfOMdELabel.setText("SelbstEF_oMdE");
		   GridBagConstraints gridBagConstraints161 = new GridBagConstraints();
		   gridBagConstraints161.gridx = 0;
		   gridBagConstraints161.anchor = GridBagConstraints.WEST;
		   gridBagConstraints161.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints161.gridy = 9;
		   selbstAlleinOMdELabel = new JLabel();
		   selbstAlleinOMdELabel.setText("SelbstAllein_oMdE");
		   GridBagConstraints gridBagConstraints162 = new GridBagConstraints();
		   gridBagConstraints162.gridx = 0;
		   gridBagConstraints162.anchor = GridBagConstraints.WEST;
		   gridBagConstraints162.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints162.gridy = 8;
		   selbstEfMdELabel = new JLabel();
		   selbstEfMdELabel.setText("SelbstEFMdE");
		   GridBagConstraints gridBagConstraints101 = new GridBagConstraints();
		   gridBagConstraints101.gridx = 0;
		   gridBagConstraints101.anchor = GridBagConstraints.WEST;
		   gridBagConstraints101.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints101.gridy = 7;
		   selbstAlleinMdELabel = new JLabel();
		   selbstAlleinMdELabel.setText("SelbstAlleinMdE");
		   GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
		   gridBagConstraints19.gridx = 0;
		   gridBagConstraints19.anchor = GridBagConstraints.WEST;
		   gridBagConstraints19.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints19.gridy = 6;
		   gewEinkEfLabel = new JLabel();
		   gewEinkEfLabel.setText("GewEinkEF");
		   GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
		   gridBagConstraints18.gridx = 0;
		   gridBagConstraints18.anchor = GridBagConstraints.WEST;
		   gridBagConstraints18.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints18.gridy = 5;
		   gewEinkAlleinLabel = new JLabel();
		   gewEinkAlleinLabel.setText("GewEinkAllein");
		   GridBagConstraints gridBagConstraints17 = new GridBagConstraints();
		   gridBagConstraints17.gridx = 0;
		   gridBagConstraints17.anchor = GridBagConstraints.WEST;
		   gridBagConstraints17.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints17.gridy = 4;
		   gewReineinkSelbstAlleinLabel = new JLabel();
		   gewReineinkSelbstAlleinLabel.setText("GewReineinkSelbstAllein");
		   GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
		   gridBagConstraints12.gridx = 0;
		   gridBagConstraints12.gridy = 3;
		   // Row 3 caption. Rows 1 and 2 below add HORIZONTAL fill, which stretches those two
		   // labels to the column width, while their text stays left-aligned because a JLabel
		   // defaults to leading alignment.
		   GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
		   gridBagConstraints15.gridx = 0;
		   gridBagConstraints15.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints15.anchor = GridBagConstraints.WEST;
		   gridBagConstraints15.gridy = 3;
		   gewReineinkSelbstEfLabel = new JLabel();
		   gewReineinkSelbstEfLabel.setText("GewReineinkSelbstEF");
		   GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
		   gridBagConstraints14.gridx = 0;
		   gridBagConstraints14.fill = GridBagConstraints.HORIZONTAL;
		   gridBagConstraints14.anchor = GridBagConstraints.WEST;
		   gridBagConstraints14.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints14.gridy = 1;
		   reineinkUnselbstEfLabel = new JLabel();
		   reineinkUnselbstEfLabel.setText("ReineinkUnselbstEF");
		   GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
		   gridBagConstraints13.gridx = 0;
		   gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
		   gridBagConstraints13.anchor = GridBagConstraints.WEST;
		   gridBagConstraints13.insets = new Insets(0, 8, 4, 20);
		   gridBagConstraints13.gridy = 2;
		   // Row 2 Kanton cell, used by reineinkUnselbstAllein, the first component added to the
		   // panel.
		   GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
		   gridBagConstraints61.fill = GridBagConstraints.NONE;
		   gridBagConstraints61.gridy = 2;
		   gridBagConstraints61.weightx = 1.0;
		   gridBagConstraints61.insets = new Insets(0, 0, 4, 0);
		   gridBagConstraints61.gridx = 1;
		   // The layout must be in place before the add calls, because the constraints passed to
		   // add are interpreted by the GridBagLayout.
		   formPanel.setLayout(new GridBagLayout());
		   // As the content pane, the panel gets its bounds from the dialog's root pane layout, so
		   // this size does not decide its final size on screen.
		   formPanel.setSize(new Dimension(259, 388));
		   // Grid position comes from each constraints object, not from the order of these calls,
		   // and no two cells overlap, so reordering the adds moves nothing. Each getter is
		   // private and called only here, so this is the call that creates and configures its
		   // field.
		   formPanel.add(getReineinkUnselbstAllein(), gridBagConstraints61);
		   formPanel.add(getReineinkUnselbstAlleinLabel(), gridBagConstraints13);
		   // Captions other than reineinkUnselbstAlleinLabel were created earlier in this method
		   // and are added through their fields, not through a getter.
		   formPanel.add(reineinkUnselbstEfLabel, gridBagConstraints14);
		   formPanel.add(gewReineinkSelbstEfLabel, gridBagConstraints15);
		   formPanel.add(gewReineinkSelbstAlleinLabel, gridBagConstraints17);
		   formPanel.add(gewEinkAlleinLabel, gridBagConstraints18);
		   formPanel.add(gewEinkEfLabel, gridBagConstraints19);
		   formPanel.add(selbstAlleinMdELabel, gridBagConstraints101);
		   formPanel.add(selbstEfMdELabel, gridBagConstraints162);
		   formPanel.add(selbstAlleinOMdELabel, gridBagConstraints161);
		   formPanel.add(selbstEfOMdELabel, gridBagConstraints6);
		   formPanel.add(diviVorsorgeAlleinLabel, gridBagConstraints7);
		   formPanel.add(diviVorsorgeEfLabel, gridBagConstraints8);
		   formPanel.add(gewSelbstAlleinLabel, gridBagConstraints3);
		   formPanel.add(gewSelbstEfLabel, gridBagConstraints4);
		   // reineinkUnselbstEf is added after its row 2 partner but lands above it in row 1, as
		   // gridBagConstraints5 says.
		   formPanel.add(getReineinkUnselbstEf(), gridBagConstraints5);
		   formPanel.add(titleLabel, gridBagConstraints11);
		   formPanel.add(getGewReineinkSelbstEf(), gridBagConstraints20);
		   formPanel.add(getGewReineinkSelbstAllein(), gridBagConstraints244);
		   formPanel.add(getGewEinkAllein(), gridBagConstraints156);
		   formPanel.add(getGewEinkEf(), gridBagConstraints125);
		   formPanel.add(getSelbstAlleinMdE(), gridBagConstraints128);
		   formPanel.add(getSelbstEfMdE(), gridBagConstraints127);
		   formPanel.add(getSelbstAlleinOMdE(), gridBagConstraints208);
		   formPanel.add(getSelbstEfOMdE(), gridBagConstraints252);
		   formPanel.add(getDiviVorsorgeAllein(), gridBagConstraints268);
		   formPanel.add(getDiviVorsorgeEf(), gridBagConstraints227);
		   formPanel.add(getGewSelbstAllein(), gridBagConstraints275);
		   formPanel.add(getGewSelbstEf(), gridBagConstraints279);
		   // The OK/Cancel panel sits in row 15, below all value rows.
		   formPanel.add(getOkCancelPanel(), gridBagConstraints153);
		   formPanel.add(kantonLabel, gridBagConstraints1511);
		   formPanel.add(bundLabel, gridBagConstraints1512);
		   // The gridy of each Bund constraint puts the field in the same row as its Kanton
		   // counterpart. For example, gridBagConstraints114 places reineinkUnselbstEfBund in row
		   // 1 beside reineinkUnselbstEf.
		   formPanel.add(getReineinkUnselbstEfBund(), gridBagConstraints114);
		   formPanel.add(getReineinkUnselbstAlleinBund(), gridBagConstraints110);
		   formPanel.add(getGewReineinkSelbstEfBund(), gridBagConstraints141);
		   formPanel.add(getGewReineinkSelbstAlleinBund(), gridBagConstraints238);
		   formPanel.add(getGewEinkAlleinBund(), gridBagConstraints2271);
		   formPanel.add(getGewEinkEfBund(), gridBagConstraints237);
		   formPanel.add(getSelbstAlleinMdEBund(), gridBagConstraints236);
		   formPanel.add(getSelbstEfMdEBund(), gridBagConstraints235);
		   formPanel.add(getSelbstAlleinOMdEBund(), gridBagConstraints234);
		   formPanel.add(getSelbstEfOMdEBund(), gridBagConstraints233);
		   formPanel.add(getDiviVorsorgeAlleinBund(), gridBagConstraints2321);
		   formPanel.add(getDiviVorsorgeEfBund(), gridBagConstraints232);
		   // gewSelbstEfBund is added before gewSelbstAlleinBund but lands in row 14, below it,
		   // because gridBagConstraints2311 has gridy 14.
		   formPanel.add(getGewSelbstEfBund(), gridBagConstraints2311);
		   formPanel.add(getGewSelbstAlleinBund(), gridBagConstraints231);
	   }
	   // Same instance on every call after the first.
	   return formPanel;
   }

   /**
    * This method initializes reineinkUnselbstAllein
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getReineinkUnselbstAllein() {
	   // Built once on the first call, as the Kanton cell of row 2.
	   if (reineinkUnselbstAllein == null) {
		   reineinkUnselbstAllein = new IFIntegerField();
		   // Ten columns set the preferred width. With fill NONE in the grid, that is the width
		   // the field is shown at.
		   reineinkUnselbstAllein.setColumns(10);
		   // All 28 value fields in this dialog get the same update mode 1.
		   reineinkUnselbstAllein.setUpdateMode(1);
		   // Not editable, so the value is only shown. Every value field in this dialog is set the
		   // same way.
		   reineinkUnselbstAllein.setEditable(false);
		   // The model id is the only link between this field and its value; nothing in this class
		   // sets a value directly. The caption text is this id without the E1_ prefix.
		   reineinkUnselbstAllein.setModelId("E1_ReineinkUnselbstAllein");
	   }
	   return reineinkUnselbstAllein;
   }

   /**
    * This method initializes reineinkUnselbstAlleinLabel
    * 
    * @return javax.swing.JLabel
    */
   private JLabel getReineinkUnselbstAlleinLabel() {
	   if (reineinkUnselbstAlleinLabel == null) {
		   reineinkUnselbstAlleinLabel = new JLabel();
		   // The only caption with its own getter. It labels row 2.
		   reineinkUnselbstAlleinLabel.setText("ReineinkUnselbstAllein");
	   }
	   return reineinkUnselbstAlleinLabel;
   }


   /**
    * This method initializes reineinkUnselbstEF
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getReineinkUnselbstEf() {
	   // Kanton cell of row 1, the first value row under the headers, even though its Allein
	   // partner in row 2 is added to the panel first.
	   if (reineinkUnselbstEf == null) {
		   reineinkUnselbstEf = new IFIntegerField();
		   reineinkUnselbstEf.setColumns(10);
		   // The EF suffix in the id matches the caption ReineinkUnselbstEF. The Bund twin uses
		   // this id with Bund appended.
		   reineinkUnselbstEf.setModelId("E1_ReineinkUnselbstEF");
		   reineinkUnselbstEf.setUpdateMode(1);
		   reineinkUnselbstEf.setEditable(false);
	   }
	   return reineinkUnselbstEf;
   }


   /**
    * This method initializes gewReineinkSelbstEF
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewReineinkSelbstEf() {
	   // Kanton cell of row 3. The EF variant comes before Allein here, as in rows 1 and 2.
	   if (gewReineinkSelbstEf == null) {
		   gewReineinkSelbstEf = new IFIntegerField();
		   gewReineinkSelbstEf.setColumns(10);
		   // Id E1_GewReineinkSelbstEF. Its Bund twin in row 3, column 2, uses
		   // E1_GewReineinkSelbstEFBund.
		   gewReineinkSelbstEf.setModelId("E1_GewReineinkSelbstEF");
		   gewReineinkSelbstEf.setUpdateMode(1);
		   gewReineinkSelbstEf.setEditable(false);
	   }
	   return gewReineinkSelbstEf;
   }

   /**
    * This method initializes gewReineinkSelbstAllein
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewReineinkSelbstAllein() {
	   // Kanton cell of row 4, below its EF partner.
	   if (gewReineinkSelbstAllein == null) {
		   gewReineinkSelbstAllein = new IFIntegerField();
		   gewReineinkSelbstAllein.setColumns(10);
		   gewReineinkSelbstAllein.setUpdateMode(1);
		   gewReineinkSelbstAllein.setModelId("E1_GewReineinkSelbstAllein");
		   gewReineinkSelbstAllein.setEditable(false);
	   }
	   return gewReineinkSelbstAllein;
   }

   /**
    * This method initializes gewEinkAllein
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewEinkAllein() {
	   // Kanton cell of row 5. From here down, the Allein variant is placed above its EF partner.
	   if (gewEinkAllein == null) {
		   gewEinkAllein = new IFIntegerField();
		   gewEinkAllein.setColumns(10);
		   gewEinkAllein.setModelId("E1_GewEinkAllein");
		   gewEinkAllein.setUpdateMode(1);
		   gewEinkAllein.setEditable(false);
	   }
	   return gewEinkAllein;
   }

   /**
    * This method initializes gewEinkEF
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewEinkEf() {
	   // Kanton cell of row 6, paired with gewEinkAllein above it.
	   if (gewEinkEf == null) {
		   gewEinkEf = new IFIntegerField();
		   gewEinkEf.setColumns(10);
		   gewEinkEf.setModelId("E1_GewEinkEF");
		   gewEinkEf.setUpdateMode(1);
		   gewEinkEf.setEditable(false);
	   }
	   return gewEinkEf;
   }

   /**
    * This method initializes selbstAlleinMdE
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstAlleinMdE() {
	   // Kanton cell of row 7. The id keeps the MdE casing exactly as written, E1_SelbstAlleinMdE.
	   if (selbstAlleinMdE == null) {
		   selbstAlleinMdE = new IFIntegerField();
		   selbstAlleinMdE.setColumns(10);
		   selbstAlleinMdE.setModelId("E1_SelbstAlleinMdE");
		   selbstAlleinMdE.setUpdateMode(1);
		   selbstAlleinMdE.setEditable(false);
	   }
	   return selbstAlleinMdE;
   }

   /**
    * This method initializes selbstEFMdE
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstEfMdE() {
	   // Kanton cell of row 8. Its id is E1_SelbstEFMdE, with EF in capitals, while the field name
	   // writes Ef.
	   if (selbstEfMdE == null) {
		   selbstEfMdE = new IFIntegerField();
		   selbstEfMdE.setColumns(10);
		   selbstEfMdE.setModelId("E1_SelbstEFMdE");
		   selbstEfMdE.setUpdateMode(1);
		   selbstEfMdE.setEditable(false);
	   }
	   return selbstEfMdE;
   }

   /**
    * This method initializes selbstAllein_oMdE
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstAlleinOMdE() {
	   // Kanton cell of row 9. The id and caption keep the underscore in _oMdE; the field name
	   // drops it.
	   if (selbstAlleinOMdE == null) {
		   selbstAlleinOMdE = new IFIntegerField();
		   selbstAlleinOMdE.setColumns(10);
		   selbstAlleinOMdE.setModelId("E1_SelbstAllein_oMdE");
		   selbstAlleinOMdE.setUpdateMode(1);
		   selbstAlleinOMdE.setEditable(false);
	   }
	   return selbstAlleinOMdE;
   }

   /**
    * This method initializes selbstEF_oMdE
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstEfOMdE() {
	   // Kanton cell of row 10, paired with selbstAlleinOMdE above. The id again keeps the
	   // underscore: E1_SelbstEF_oMdE.
	   if (selbstEfOMdE == null) {
		   selbstEfOMdE = new IFIntegerField();
		   selbstEfOMdE.setColumns(10);
		   selbstEfOMdE.setModelId("E1_SelbstEF_oMdE");
		   selbstEfOMdE.setUpdateMode(1);
		   selbstEfOMdE.setEditable(false);
	   }
	   return selbstEfOMdE;
   }

   /**
    * This method initializes diviVorsorgeAllein
    * 
    * @return com.calbetra.swing.IFFloatField
    */
   private IFFloatField getDiviVorsorgeAllein() {
	   // Kanton cell of row 11 and the first IFFloatField in the Kanton column.
	   if (diviVorsorgeAllein == null) {
		   diviVorsorgeAllein = new IFFloatField();
		   diviVorsorgeAllein.setColumns(10);
		   diviVorsorgeAllein.setModelId("E1_DiviVorsorgeAllein");
		   diviVorsorgeAllein.setUpdateMode(1);
		   diviVorsorgeAllein.setEditable(false);
	   }
	   return diviVorsorgeAllein;
   }

   /**
    * This method initializes diviVorsorgeEF
    * 
    * @return com.calbetra.swing.IFFloatField
    */
   private IFFloatField getDiviVorsorgeEf() {
	   // Kanton cell of row 12, the second IFFloatField. Its Bund twin uses E1_DiviVorsorgeEFBund.
	   if (diviVorsorgeEf == null) {
		   diviVorsorgeEf = new IFFloatField();
		   diviVorsorgeEf.setColumns(10);
		   diviVorsorgeEf.setModelId("E1_DiviVorsorgeEF");
		   diviVorsorgeEf.setUpdateMode(1);
		   diviVorsorgeEf.setEditable(false);
	   }
	   return diviVorsorgeEf;
   }

   /**
    * This method initializes gewSelbstAllein
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewSelbstAllein() {
	   // Kanton cell of row 13.
	   if (gewSelbstAllein == null) {
		   gewSelbstAllein = new IFIntegerField();
		   gewSelbstAllein.setColumns(10);
		   gewSelbstAllein.setModelId("E1_GewSelbstAllein");
		   gewSelbstAllein.setUpdateMode(1);
		   gewSelbstAllein.setEditable(false);
	   }
	   return gewSelbstAllein;
   }

   /**
    * This method initializes gewSelbstEF
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewSelbstEf() {
	   // Kanton cell of row 14, the last value row above the buttons.
	   if (gewSelbstEf == null) {
		   gewSelbstEf = new IFIntegerField();
		   gewSelbstEf.setColumns(10);
		   gewSelbstEf.setModelId("E1_GewSelbstEF");
		   gewSelbstEf.setUpdateMode(1);
		   gewSelbstEf.setEditable(false);
	   }
	   return gewSelbstEf;
   }

   /**
    * This method initializes okCancelPanel
    * 
    * @return com.calbetra.swing.IFOKCancelPanel
    */
   private IFOKCancelPanel getOkCancelPanel() {
	   // Created with defaults only. Nothing in this class registers a listener on it or on its
	   // buttons.
	   if (okCancelPanel == null) {
		   okCancelPanel = new IFOKCancelPanel();
	   }
	   return okCancelPanel;
   }

   /**
    * This method initializes reineinkUnselbstEfBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getReineinkUnselbstEfBund() {
	   // Bund cell of row 1, beside reineinkUnselbstEf. The same settings are applied in a
	   // different order than in the Kanton getters.
	   if (reineinkUnselbstEfBund == null) {
		   reineinkUnselbstEfBund = new IFIntegerField();
		   reineinkUnselbstEfBund.setEditable(false);
		   reineinkUnselbstEfBund.setModelId("E1_ReineinkUnselbstEFBund");
		   reineinkUnselbstEfBund.setUpdateMode(1);
		   reineinkUnselbstEfBund.setColumns(10);
	   }
	   return reineinkUnselbstEfBund;
   }

   /**
    * This method initializes reineinkUnselbstAlleinBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getReineinkUnselbstAlleinBund() {
	   // Bund cell of row 2. Its id is E1_ReineinkUnselbstAllein with Bund appended.
	   if (reineinkUnselbstAlleinBund == null) {
		   reineinkUnselbstAlleinBund = new IFIntegerField();
		   reineinkUnselbstAlleinBund.setEditable(false);
		   reineinkUnselbstAlleinBund.setModelId("E1_ReineinkUnselbstAlleinBund");
		   reineinkUnselbstAlleinBund.setUpdateMode(1);
		   reineinkUnselbstAlleinBund.setColumns(10);
	   }
	   return reineinkUnselbstAlleinBund;
   }

   /**
    * This method initializes gewReineinkSelbstEfBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewReineinkSelbstEfBund() {
	   // Bund cell of row 3.
	   if (gewReineinkSelbstEfBund == null) {
		   gewReineinkSelbstEfBund = new IFIntegerField();
		   gewReineinkSelbstEfBund.setEditable(false);
		   gewReineinkSelbstEfBund.setModelId("E1_GewReineinkSelbstEFBund");
		   gewReineinkSelbstEfBund.setUpdateMode(1);
		   gewReineinkSelbstEfBund.setColumns(10);
	   }
	   return gewReineinkSelbstEfBund;
   }

   /**
    * This method initializes gewReineinkSelbstAlleinBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewReineinkSelbstAlleinBund() {
	   // Bund cell of row 4.
	   if (gewReineinkSelbstAlleinBund == null) {
		   gewReineinkSelbstAlleinBund = new IFIntegerField();
		   gewReineinkSelbstAlleinBund.setEditable(false);
		   gewReineinkSelbstAlleinBund.setModelId("E1_GewReineinkSelbstAlleinBund");
		   gewReineinkSelbstAlleinBund.setUpdateMode(1);
		   gewReineinkSelbstAlleinBund.setColumns(10);
	   }
	   return gewReineinkSelbstAlleinBund;
   }

   /**
    * This method initializes gewEinkAlleinBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewEinkAlleinBund() {
	   // Bund cell of row 5. Unlike its Kanton partner, its constraints set weightx 1.0.
	   if (gewEinkAlleinBund == null) {
		   gewEinkAlleinBund = new IFIntegerField();
		   gewEinkAlleinBund.setEditable(false);
		   gewEinkAlleinBund.setModelId("E1_GewEinkAlleinBund");
		   gewEinkAlleinBund.setUpdateMode(1);
		   gewEinkAlleinBund.setColumns(10);
	   }
	   return gewEinkAlleinBund;
   }

   /**
    * This method initializes gewEinkEFBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewEinkEfBund() {
	   // Bund cell of row 6.
	   if (gewEinkEfBund == null) {
		   gewEinkEfBund = new IFIntegerField();
		   gewEinkEfBund.setEditable(false);
		   gewEinkEfBund.setModelId("E1_GewEinkEFBund");
		   gewEinkEfBund.setUpdateMode(1);
		   gewEinkEfBund.setColumns(10);
	   }
	   return gewEinkEfBund;
   }

   /**
    * This method initializes selbstAlleinMdEBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstAlleinMdEBund() {
	   // Bund cell of row 7.
	   if (selbstAlleinMdEBund == null) {
		   selbstAlleinMdEBund = new IFIntegerField();
		   selbstAlleinMdEBund.setEditable(false);
		   selbstAlleinMdEBund.setModelId("E1_SelbstAlleinMdEBund");
		   selbstAlleinMdEBund.setUpdateMode(1);
		   selbstAlleinMdEBund.setColumns(10);
	   }
	   return selbstAlleinMdEBund;
   }

   /**
    * This method initializes selbstEFMdEBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstEfMdEBund() {
	   // Bund cell of row 8. Its id is E1_SelbstEFMdEBund.
	   if (selbstEfMdEBund == null) {
		   selbstEfMdEBund = new IFIntegerField();
		   selbstEfMdEBund.setEditable(false);
		   selbstEfMdEBund.setModelId("E1_SelbstEFMdEBund");
		   selbstEfMdEBund.setUpdateMode(1);
		   selbstEfMdEBund.setColumns(10);
	   }
	   return selbstEfMdEBund;
   }

   /**
    * This method initializes selbstAlleinOMdEBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstAlleinOMdEBund() {
	   // Bund cell of row 9. The underscore from the Kanton id stays in E1_SelbstAllein_oMdEBund.
	   if (selbstAlleinOMdEBund == null) {
		   selbstAlleinOMdEBund = new IFIntegerField();
		   selbstAlleinOMdEBund.setEditable(false);
		   selbstAlleinOMdEBund.setModelId("E1_SelbstAllein_oMdEBund");
		   selbstAlleinOMdEBund.setUpdateMode(1);
		   selbstAlleinOMdEBund.setColumns(10);
	   }
	   return selbstAlleinOMdEBund;
   }

   /**
    * This method initializes selbstEFOMdEBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getSelbstEfOMdEBund() {
	   // Bund cell of row 10.
	   if (selbstEfOMdEBund == null) {
		   selbstEfOMdEBund = new IFIntegerField();
		   selbstEfOMdEBund.setEditable(false);
		   selbstEfOMdEBund.setModelId("E1_SelbstEF_oMdEBund");
		   selbstEfOMdEBund.setUpdateMode(1);
		   selbstEfOMdEBund.setColumns(10);
	   }
	   return selbstEfOMdEBund;
   }

   /**
    * This method initializes diviVorsorgeAlleinBund
    * 
    * @return com.calbetra.swing.IFFloatField
    */
   private IFFloatField getDiviVorsorgeAlleinBund() {
	   // Bund cell of row 11, one of the two IFFloatField instances in column 2.
	   if (diviVorsorgeAlleinBund == null) {
		   diviVorsorgeAlleinBund = new IFFloatField();
		   diviVorsorgeAlleinBund.setEditable(false);
		   diviVorsorgeAlleinBund.setModelId("E1_DiviVorsorgeAlleinBund");
		   diviVorsorgeAlleinBund.setUpdateMode(1);
		   diviVorsorgeAlleinBund.setColumns(10);
	   }
	   return diviVorsorgeAlleinBund;
   }

   /**
    * This method initializes diviVorsorgeEfBund
    * 
    * @return com.calbetra.swing.IFFloatField
    */
   private IFFloatField getDiviVorsorgeEfBund() {
	   // Bund cell of row 12, the other IFFloatField in column 2.
	   if (diviVorsorgeEfBund == null) {
		   diviVorsorgeEfBund = new IFFloatField();
		   diviVorsorgeEfBund.setEditable(false);
		   diviVorsorgeEfBund.setModelId("E1_DiviVorsorgeEFBund");
		   diviVorsorgeEfBund.setUpdateMode(1);
		   diviVorsorgeEfBund.setColumns(10);
	   }
	   return diviVorsorgeEfBund;
   }

   /**
    * This method initializes gewSelbstEfBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewSelbstEfBund() {
	   // Bund cell of row 14, beside gewSelbstEf, although its getter comes before the row 13
	   // getter.
	   if (gewSelbstEfBund == null) {
		   gewSelbstEfBund = new IFIntegerField();
		   gewSelbstEfBund.setEditable(false);
		   gewSelbstEfBund.setModelId("E1_GewSelbstEFBund");
		   gewSelbstEfBund.setUpdateMode(1);
		   gewSelbstEfBund.setColumns(10);
	   }
	   return gewSelbstEfBund;
   }

   /**
    * This method initializes gewSelbstAlleinBund
    * 
    * @return com.calbetra.swing.IFIntegerField
    */
   private IFIntegerField getGewSelbstAlleinBund() {
	   // Bund cell of row 13, beside gewSelbstAllein.
	   if (gewSelbstAlleinBund == null) {
		   gewSelbstAlleinBund = new IFIntegerField();
		   gewSelbstAlleinBund.setEditable(false);
		   gewSelbstAlleinBund.setModelId("E1_GewSelbstAlleinBund");
		   gewSelbstAlleinBund.setUpdateMode(1);
		   gewSelbstAlleinBund.setColumns(10);
	   }
	   return gewSelbstAlleinBund;
   }

}
