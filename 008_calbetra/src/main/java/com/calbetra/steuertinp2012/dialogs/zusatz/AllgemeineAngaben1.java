/*
 * Builds a fixed-size dialog page titled "Indicazioni generali" that holds six yes/no check boxes
 * stacked in one GridBagLayout column. The constructor calls initialize, which adds the panel
 * returned by getPanel, and getPanel calls each box getter, so every widget is created during
 * construction. Each getter creates its box on the first call, stores it in its field and returns
 * that same instance on later calls. Each box gets a label, a model id and update mode 3. The
 * order on screen comes from each constraint's gridy value, not from the order in which getPanel
 * adds the boxes.
 */
package com.calbetra.steuertinp2012.dialogs.zusatz;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IFCheckBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class AllgemeineAngaben1 extends FormsMainPanel {
    private static final long serialVersionUID = 3203639705620176922L;

    private JPanel panel = null;
    /**
     * The six boxes stay null until their getters first run, which happens inside getPanel during
     * construction.
     */
    private IFCheckBox domiciledAbroadBox = null;
    private IFCheckBox childrenBox = null;
    private IFCheckBox dependentsBox = null;
    private IFCheckBox thirdPartyCareBox = null;
    private IFCheckBox representativeBox = null;
    private IFCheckBox abroadRepresentativeBox = null;

    /**
     * This is the default constructor
     */
    public AllgemeineAngaben1() {
        super();
        // All child widgets are built here, so a new instance is complete when the constructor
        // returns.
        initialize();
    }
    
    private IFCheckBox getDomiciledAbroadBox() {
        // The box is created only when the field is still null; later calls return the cached
        // instance, so getPanel and any other caller share one component.
        if (domiciledAbroadBox == null) {
            domiciledAbroadBox = new IFCheckBox();
            domiciledAbroadBox.setName("AttivitaIndip");
            domiciledAbroadBox.setText("E' domiciliato/a all'estero ?");
            domiciledAbroadBox.setUpdateMode(3);
            domiciledAbroadBox.setMargin(new Insets(0, 0, 0, 0));
			// LEFT alignment keeps the label at the left edge when the HORIZONTAL fill in getPanel
			// stretches the box across the whole row.
			domiciledAbroadBox.setHorizontalAlignment(SwingConstants.LEFT);
            // Each of the six boxes on this page gets a different model id.
            domiciledAbroadBox.setModelId("IstImAusland");
        }
        return domiciledAbroadBox;
    }

    private IFCheckBox getChildrenBox() {
        if (childrenBox == null) {
            childrenBox = new IFCheckBox();
            childrenBox.setName("Figli");
            childrenBox.setText("Ha figli a carico ?");
            childrenBox.setUpdateMode(3);
            childrenBox.setMargin(new Insets(0, 0, 0, 0));
			childrenBox.setHorizontalAlignment(SwingConstants.LEFT);
            childrenBox.setModelId("HatKinder");
        }
        return childrenBox;
    }
    
    private IFCheckBox getAbroadRepresentativeBox() {
        if (abroadRepresentativeBox == null) {
            abroadRepresentativeBox = new IFCheckBox();
            abroadRepresentativeBox.setName("IFCheckBox");
            abroadRepresentativeBox.setText("Agisce in qualità di rappresentante del/della contribuente domiciliato/a all'estero ?");
            abroadRepresentativeBox.setUpdateMode(3);
            abroadRepresentativeBox.setMargin(new Insets(0, 0, 0, 0));
            // Unlike the domiciled-abroad, children, dependents and third-party care boxes, this
            // box gets no horizontal alignment call, so it keeps whatever alignment it starts
            // with.
            abroadRepresentativeBox.setModelId("HatVertreterInCH");
        }
        return abroadRepresentativeBox;
    }

    private JPanel getPanel() {
        // The panel is built once. Rows by gridy are 0 representative, 1 abroad representative, 2
        // domiciled abroad, 3 children, 4 third-party care and 5 dependents.
        if (panel == null) {
        	// All six constraints use gridx 0, WEST anchor, HORIZONTAL fill and weightx 1.0, so
        	// every box spans the full width of the single column and that column takes any spare
        	// width.
        	GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 3;
			gridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints13.anchor = GridBagConstraints.WEST;
			gridBagConstraints13.weightx = 1.0D;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			// Rows 4 and 5 each get a 12-pixel bottom inset, which leaves a gap below the
			// third-party care box and another below the dependents box.
			gridBagConstraints12.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 4;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			gridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints12.weightx = 1.0D;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 0, 12, 0);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 5;
			gridBagConstraints11.anchor = GridBagConstraints.WEST;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.weightx = 1.0D;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = GridBagConstraints.WEST;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.weightx = 1.0D;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.WEST;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.weightx = 1.0D;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.weightx = 1.0D;
			panel = new JPanel();
            panel.setName("JPanel1");
            panel.setLayout(new GridBagLayout());
            // The add order is children, third-party care, dependents, domiciled abroad,
            // representative, abroad representative. Each constraint carries its own gridy, so
            // reordering these calls does not change where any box appears.
            panel.add(getChildrenBox(), gridBagConstraints13);
            panel.add(getThirdPartyCareBox(), gridBagConstraints12);
            panel.add(getDependentsBox(), gridBagConstraints11);
            panel.add(getDomiciledAbroadBox(), gridBagConstraints10);
            panel.add(getRepresentativeBox(), gridBagConstraints9);
            panel.add(getAbroadRepresentativeBox(), gridBagConstraints);
        }
        return panel;
    }

    private IFCheckBox getDependentsBox() {
        if (dependentsBox == null) {
            dependentsBox = new IFCheckBox();
            dependentsBox.setName("PersoneBisognose");
            dependentsBox.setText("Ha persone bisognose a carico ?");
            dependentsBox.setUpdateMode(3);
            dependentsBox.setMargin(new Insets(0, 0, 0, 0));
			dependentsBox.setHorizontalAlignment(SwingConstants.LEFT);
            dependentsBox.setModelId("HatUnterstPersonen");
        }
        return dependentsBox;
    }
    
    private IFCheckBox getThirdPartyCareBox() {
        if (thirdPartyCareBox == null) {
            thirdPartyCareBox = new IFCheckBox();
            thirdPartyCareBox.setName("CuraPrestataTerzi");
            thirdPartyCareBox.setText("Deduce spese di cura prestata da terzi a figli di età inferiore ai 14 anni ?");
            thirdPartyCareBox.setUpdateMode(3);
            thirdPartyCareBox.setMargin(new Insets(0, 0, 0, 0));
			thirdPartyCareBox.setHorizontalAlignment(SwingConstants.LEFT);
            thirdPartyCareBox.setModelId("HatFremdbetreuung");
        }
        return thirdPartyCareBox;
    }

    private IFCheckBox getRepresentativeBox() {
        if (representativeBox == null) {
            representativeBox = new IFCheckBox();
            representativeBox.setName("Rappresentante");
            representativeBox.setText("Agisce in qualità di rappresentante del/della contribuente ?");
            representativeBox.setUpdateMode(3);
            representativeBox.setMargin(new Insets(0, 0, 0, 0));
            representativeBox.setModelId("HatVertreter");
        }
        return representativeBox;
    }

    private void initialize() {
        setName("ErbschaftSchenkungKollektiv");
		setResizable(false);
        // The page has a fixed size of 571 by 159 with resizing off, so any new row or longer
        // label has to fit inside that area.
        setSize(571, 159);
		setTitle("Indicazioni generali");
		// The panel is added with the BorderLayout.CENTER constraint.
		add(getPanel(), BorderLayout.CENTER);
    }

}
