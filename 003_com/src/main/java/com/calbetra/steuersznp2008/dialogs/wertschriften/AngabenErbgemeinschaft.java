/*
 * Builds a form panel for the representative of a community of heirs. It is a two-column grid with
 * four rows, each pairing a label with a text field that has its own model id string. The
 * constructor runs the superclass constructor and then initialize(), which calls getMainPanel().
 * That method creates the labels itself and gets each text field from a lazy getter, then adds all
 * of them to one GridBagLayout panel. Each component is created only on its first request and kept
 * in its field, so later calls return the same instance.
 */
package com.calbetra.steuersznp2008.dialogs.wertschriften;

import com.calbetra.forms.swing.FormMainPanel;
import com.calbetra.swing.IFTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class AngabenErbgemeinschaft extends FormMainPanel {
    
    /**
     * Holds the whole label/field grid. It stays null until getMainPanel() first runs, which
     * happens from initialize() during construction.
     */
    private JPanel mainPanel = null;
    
    private JLabel nameLabel = null;
    
    /**
     * Created lazily by getRepresentativeNameField(). The street, zip/city and phone fields below
     * follow the same null-until-first-call rule.
     */
    private IFTextField representativeNameField = null;
    
    private JLabel streetLabel = null;
    
    private IFTextField streetField = null;
    
    private JLabel zipCityLabel = null;
    
    private IFTextField zipCityField = null;
    
    private JLabel phoneLabel = null;
    
    private IFTextField phoneField = null;
    /**
     * This is the default constructor
     *  
     */
    public AngabenErbgemeinschaft() {
        
        super();
        // Must run after super(), because it calls the panel's own setters and adds a child to the
        // already constructed panel. Without this call the form would stay empty.
        initialize();
    }
    
    /**
     * This method initializes jPanel
     *  
     * @return javax.swing.JPanel
     */
    private JPanel getMainPanel() {

        // Builds the grid only on the first call; later calls return the stored panel. Labels go
        // in column 0 and fields in column 1, one pair per row in rows 2 to 5. GridBagLayout gives
        // rows with no components zero height, so rows 0 and 1 take no space.
        if (mainPanel == null) {
            // Field constraint for the phone row. Fill NONE keeps the field at its column-based
            // preferred width. Weightx 1.0 hands any spare horizontal width to column 1, and
            // anchor WEST keeps the field at the left of that column.
            GridBagConstraints gridBagConstraints25 = new GridBagConstraints();
            gridBagConstraints25.fill = GridBagConstraints.NONE;
            gridBagConstraints25.gridy = 5;
            gridBagConstraints25.weightx = 1.0;
            gridBagConstraints25.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints25.anchor = GridBagConstraints.WEST;
            gridBagConstraints25.gridx = 1;
            GridBagConstraints gridBagConstraints24 = new GridBagConstraints();
            gridBagConstraints24.gridx = 0;
            // Label insets leave 2 pixels above and below and 4 pixels to the right, separating
            // the label from its field. The field insets in this method have no bottom gap.
            gridBagConstraints24.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints24.anchor = GridBagConstraints.WEST;
            gridBagConstraints24.gridy = 5;
            phoneLabel = new JLabel();
            phoneLabel.setText("Telefon");
            GridBagConstraints gridBagConstraints22 = new GridBagConstraints();
            gridBagConstraints22.fill = GridBagConstraints.NONE;
            gridBagConstraints22.gridy = 4;
            gridBagConstraints22.weightx = 1.0;
            gridBagConstraints22.anchor = GridBagConstraints.WEST;
            gridBagConstraints22.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints22.gridx = 1;
            GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
            gridBagConstraints21.gridx = 0;
            gridBagConstraints21.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints21.anchor = GridBagConstraints.WEST;
            gridBagConstraints21.gridy = 4;
            zipCityLabel = new JLabel();
            zipCityLabel.setText("PLZ / Ort");
            GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
            gridBagConstraints20.fill = GridBagConstraints.NONE;
            gridBagConstraints20.gridy = 3;
            gridBagConstraints20.weightx = 1.0;
            gridBagConstraints20.anchor = GridBagConstraints.WEST;
            gridBagConstraints20.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints20.gridx = 1;
            GridBagConstraints gridBagConstraints19 = new GridBagConstraints();
            gridBagConstraints19.gridx = 0;
            gridBagConstraints19.insets = new Insets(2, 0, 2, 4);
            gridBagConstraints19.anchor = GridBagConstraints.WEST;
            gridBagConstraints19.gridy = 3;
            streetLabel = new JLabel();
            streetLabel.setText("Strasse");
            GridBagConstraints gridBagConstraints18 = new GridBagConstraints();
            gridBagConstraints18.fill = GridBagConstraints.NONE;
            gridBagConstraints18.gridy = 2;
            gridBagConstraints18.weightx = 1.0;
            gridBagConstraints18.anchor = GridBagConstraints.WEST;
            gridBagConstraints18.insets = new Insets(2, 0, 0, 4);
            gridBagConstraints18.gridx = 1;
            GridBagConstraints jLabelLayoutConstraints18 = new GridBagConstraints();
            jLabelLayoutConstraints18.gridx = 0;
            jLabelLayoutConstraints18.insets = new Insets(2, 0, 2, 4);
            jLabelLayoutConstraints18.anchor = GridBagConstraints.WEST;
            jLabelLayoutConstraints18.gridy = 2;
            nameLabel = new JLabel();
            nameLabel.setName("JLabel3");
            nameLabel.setText("Name, Vorname");
            mainPanel = new JPanel();
            mainPanel.setName("JPanel1");
            // The layout must be set before the add calls. With the JPanel default FlowLayout, the
            // GridBagConstraints passed to add would simply be ignored.
            mainPanel.setLayout(new GridBagLayout());
            // Components are added row by row, label first. Each field getter builds its field
            // during this first call.
            mainPanel.add(nameLabel, jLabelLayoutConstraints18);
            mainPanel.add(getRepresentativeNameField(), gridBagConstraints18);
            mainPanel.add(streetLabel, gridBagConstraints19);
            mainPanel.add(getStreetField(), gridBagConstraints20);
            mainPanel.add(zipCityLabel, gridBagConstraints21);
            mainPanel.add(getZipCityField(), gridBagConstraints22);
            mainPanel.add(phoneLabel, gridBagConstraints24);
            mainPanel.add(getPhoneField(), gridBagConstraints25);
        }

        return mainPanel;
    }
    
    /**
     * This method initializes this
     */
    private void initialize() {

        setName("AngabenErbgemeinschaft");
        setCollapsible(false);
        setSize(676, 306);
        // getMainPanel() builds the complete grid at this point, and the grid is added with the
        // BorderLayout.CENTER constraint.
        add(getMainPanel(), java.awt.BorderLayout.CENTER);
        setTitle("Angaben der Vertretung der Erbgemeinschaft");
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getRepresentativeNameField() {

        // Created only once. 25 columns gives this field the same preferred width as the street
        // field, so with fill NONE the first two rows line up at equal width.
        if (representativeNameField == null) {
            representativeNameField = new IFTextField();
            representativeNameField.setName("NameVertreter");
            representativeNameField.setModelId("F111_NameVertreter");
            representativeNameField.setUpdateMode(3);
            representativeNameField.setColumns(25);
        }

        return representativeNameField;
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getStreetField() {

        if (streetField == null) {
            streetField = new IFTextField();
            // Uses the same update mode 3 as every other field in this panel. Only the model id
            // string differs from the name field.
            streetField.setColumns(25);
            streetField.setUpdateMode(3);
            streetField.setModelId("F111_StrasseVertreter");
        }

        return streetField;
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getZipCityField() {

        if (zipCityField == null) {
            zipCityField = new IFTextField();
            // 15 columns makes this field and the phone field narrower than the name and street
            // fields. With fill NONE they keep that narrower width even when the panel grows.
            zipCityField.setColumns(15);
            zipCityField.setUpdateMode(3);
            zipCityField.setModelId("F111_PLZOrtVertreter");
        }

        return zipCityField;
    }
    
    /**
     * This method initializes IFTextField
     *  
     * @return com.calbetra.swing.IFTextField
     */
    private IFTextField getPhoneField() {

        if (phoneField == null) {
            phoneField = new IFTextField();
            // Same width and update mode as the zip/city field. Only the model id string tells the
            // two apart.
            phoneField.setColumns(15);
            phoneField.setUpdateMode(3);
            phoneField.setModelId("F111_TelefonVertreter");
        }

        return phoneField;
    }
 }
