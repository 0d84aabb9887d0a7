/*
 * Builds an extended search dialog: the user types a search text, picks a title kind in a combo
 * box and presses Search, then picks an institution in the left list and a valor in the right
 * list. Widgets are created lazily by private getters and put together once by initComponents.
 * loadModels must then install the three database-backed models before any search or selection
 * event runs. A search gives the text and the chosen group and kind to the society model, reloads
 * it and selects its first row, then gives that institution and the same group and kind to the
 * instrument model. Choosing a valor stores its number through setValue3 and enables OK only when
 * a number exists.
 */
package com.calbetra.steuer.instrument;

import com.calbetra.resource.TaxMessages;
import com.calbetra.util.Alert;
import com.calbetra.swing.IFButton;
import com.calbetra.swing.IFComboBox;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IFLabel;
import com.calbetra.swing.IFNonFocussingButton;
import com.calbetra.swing.IFOKCancelPanel;
import com.calbetra.swing.IFTextField;

import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.sql.Connection;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *  Erweiterte Suche
 * 
 */
public class SearchDialog extends IFDialog implements InstrumentConstants, FocusListener, ListSelectionListener
{
    /**
     * The three models stay null until loadModels runs, yet executeCommand, valueChanged and
     * updateValorSelection all call into them, so loadModels must be called before the dialog is
     * used.
     */
    private SocietyListModel societyModel = null;
    private InstrumentListModel valorModel = null;
    private TitleKindModel titleKindModel;
    
    /**
     * Each widget field below starts null and is built on the first call of its getter, so other
     * code reaches widgets through the getters rather than the fields.
     */
    private JPanel contentPane = null;
    private IFLabel titleKindLabel = null;
    private JPanel searchPanel = null;
    private IFButton searchButton = null;
    private IFComboBox titleKindCombo = null;
    private IFLabel valorLabel = null;
    private IFLabel societyLabel = null;
    private JList societyList = null;
    private JList valorList = null;
    private IFTextField searchText = null;
    private JPanel listsPanel = null;
    private JScrollPane valorScroller = null;
    private JScrollPane societyScroller = null;
    private JPanel topPanel = null;
    private JPanel buttonPanel = null;
    private IFNonFocussingButton infoButton = null;
    private IFLabel comboLabel = null;

    private IFOKCancelPanel okCancelPanel = null;
    

    /**
     * Both constructors end in initComponents, which builds the whole widget tree; the lists and
     * the combo show no data until loadModels sets their models.
     */
    public SearchDialog()
    {
        super();
        initComponents();
    }


    public SearchDialog(Frame owner)
    {
        super(owner);
        initComponents();
    }

    /**
     * Registered on the search text and the title-kind combo, so pressing Enter in either runs a
     * search.
     */
    public void focusGained(FocusEvent event) 
    {
        getRootPane().setDefaultButton(getSearchButton());
    }

    /**
     * Nothing is reset on focus loss; the default button stays as last set.
     */
    public void focusLost(FocusEvent event) 
    {
    }

    private JList getSocietyList()
    {
        if (societyList == null)
        {
            societyList = new JList();
            societyList.setName("GesellschaftenList");
            societyList.setBounds(0, 0, 290, 26);
            // Single selection matters, because valueChanged reads exactly one selected index to
            // choose the institution for the valor list.
            societyList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return societyList;
    }

    private JScrollPane getSocietyScroller()
    {
        if (societyScroller == null)
        {
            societyScroller = new JScrollPane();
            societyScroller.setName("GesellschaftenScroller");
            societyScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            // The field is assigned above before this self-call, so the getter returns it instead
            // of recursing; the panel getters below rely on the same order.
            getSocietyScroller().setViewportView(getSocietyList());
        }
        return societyScroller;
    }

    private JPanel getDialogContentPane()
    {
        if (contentPane == null)
        {
            contentPane = new JPanel();
            contentPane.setName("IFDialogContentPane");
            // The rows are laid out by gridy rather than by the order of the add calls: search
            // panel 0, button panel 1, lists 2, OK/Cancel 3. Only the lists row has weighty, so it
            // alone grows in height when the dialog is resized.
            contentPane.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            gridBagConstraints1.gridx = 0; gridBagConstraints1.gridy = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new Insets(12, 12, 4, 12);
            getDialogContentPane().add(getSearchPanel(), gridBagConstraints1);

            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            gridBagConstraints2.gridx = 0; gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.insets = new Insets(0, 12, 0, 12);
            getDialogContentPane().add(getListsPanel(), gridBagConstraints2);

            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            gridBagConstraints3.gridx = 0; gridBagConstraints3.gridy = 1;
            gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0;
            gridBagConstraints3.insets = new Insets(0, 12, 4, 12);
            getDialogContentPane().add(getButtonPanel(), gridBagConstraints3);

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0; gridBagConstraints4.gridy = 3;
            gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
            // There is no weightx here, but fill HORIZONTAL still stretches the panel to the full
            // column width set by the other rows.
            gridBagConstraints4.insets = new Insets(12, 12, 12, 12);
            getDialogContentPane().add(getOkCancelPanel(), gridBagConstraints4);
        }
        return contentPane;
    }

    private IFLabel getValorLabel()
    {
        if (valorLabel == null)
        {
            valorLabel = new IFLabel();
            valorLabel.setName("IFLabel");
            // Label texts come from TaxMessages keys, so the wording follows the resource bundle
            // and not this code.
            valorLabel.setText(TaxMessages.getString("valor.label"));
        }
        return valorLabel;
    }

    private IFLabel getTitleKindLabel()
    {
        if (titleKindLabel == null)
        {
            titleKindLabel = new IFLabel();
            titleKindLabel.setName("IFLabel1");
            titleKindLabel.setText(TaxMessages.getString("titlekind.title"));
        }
        return titleKindLabel;
    }

    private IFLabel getSocietyLabel()
    {
        if (societyLabel == null)
        {
            societyLabel = new IFLabel();
            societyLabel.setName("IFLabel2");
            societyLabel.setText(TaxMessages.getString("society.label"));
        }
        return societyLabel;
    }

    private IFLabel getComboLabel()
    {
        if (comboLabel== null)
        {
            comboLabel = new IFLabel();
            comboLabel.setName("IFLabel3");
            comboLabel.setText(TaxMessages.getString("combo.gesellschaft"));
        }
        return comboLabel;
    }

    private IFNonFocussingButton getInfoButton()
    {
        if (infoButton == null)
        {
            infoButton = new IFNonFocussingButton();
            infoButton.setName("InfoButton");
            infoButton.setText(TaxMessages.getString("extendedsearch.tips.label"));
            infoButton.setMargin(new Insets(1, 1, 1, 14));
            infoButton.setIconName("information2");
            infoButton.setIconAlignment(0);
            // INFO is the command string that executeCommand matches to open the tips dialog.
            infoButton.setActionCommand("INFO");
        }
        return infoButton;
    }

    private JPanel getTopPanel()
    {
        if (topPanel == null)
        {
            topPanel = new JPanel();
            topPanel.setName("JPanel1");
            topPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 0;
            constraints4.gridy = 0;
            constraints4.insets = new Insets(0, 0, 0, 4);
            // The label keeps its preferred width, while the combo gets weightx and takes any
            // extra width in this panel.
            getTopPanel().add(getTitleKindLabel(), constraints4);

            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 1;
            constraints5.gridy = 0;
            constraints5.weightx = 1.0;
            constraints5.insets = new Insets(0, 4, 0, 0);
            getTopPanel().add(getTitleKindCombo(), constraints5);
        }
        return topPanel;
    }

    /**
     * Holds the Search and tips buttons in the row between the search fields and the lists.
     */
    private JPanel getButtonPanel()
    {
        if (buttonPanel == null)
        {
            buttonPanel = new JPanel();
            buttonPanel.setName("JPanel2");
            buttonPanel.setLayout(new GridBagLayout());

            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            gridBagConstraints4.gridx = 0; gridBagConstraints4.gridy = 0;
            getButtonPanel().add(getSearchButton(), gridBagConstraints4);

            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            gridBagConstraints5.gridx = 0; gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = GridBagConstraints.WEST;
            gridBagConstraints5.weightx = 1.0;
            gridBagConstraints5.insets = new Insets(0, 0, 0, 4);
            getButtonPanel().add(getInfoButton(), gridBagConstraints5);
        }
        return buttonPanel;
    }

    private JPanel getListsPanel()
    {
        if (listsPanel == null)
        {
            listsPanel = new JPanel();
            listsPanel.setName("ListsPanel");
            listsPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.insets = new Insets(0, 0, 0, 4);
            getListsPanel().add(getSocietyLabel(), constraints);

            GridBagConstraints constraints2 = new GridBagConstraints();
            constraints2.gridx = 1;
            constraints2.gridy = 0;
            constraints2.anchor = GridBagConstraints.WEST;
            constraints2.insets = new Insets(0, 4, 0, 0);
            getListsPanel().add(getValorLabel(), constraints2);

            GridBagConstraints constraints3 = new GridBagConstraints();
            constraints3.gridx = 0;
            constraints3.gridy = 1;
            constraints3.fill = GridBagConstraints.BOTH;
            // Weights of 1.5 against 1.0 split extra width 3:2; for example, 500 spare pixels give
            // 300 to the society list and 200 to the valor list.
            constraints3.weightx = 1.5;
            constraints3.weighty = 1.0;
            constraints3.insets = new Insets(4, 0, 0, 4);
            getListsPanel().add(getSocietyScroller(), constraints3);

            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 1;
            constraints4.gridy = 1;
            constraints4.fill = GridBagConstraints.BOTH;
            constraints4.weightx = 1.0;
            constraints4.weighty = 1.0;
            constraints4.insets = new Insets(4, 4, 0, 0);
            getListsPanel().add(getValorScroller(), constraints4);
        }
        return listsPanel;
    }

    private IFOKCancelPanel getOkCancelPanel()
    {
        if (okCancelPanel == null)
        {
            okCancelPanel = new IFOKCancelPanel();
            okCancelPanel.setName("OKCancelPanel");
            okCancelPanel.setOkText(TaxMessages.getString("extendedsearch.ok"));
        }
        return okCancelPanel;
    }

    private JPanel getSearchPanel()
    {
        if (searchPanel == null)
        {
            searchPanel = new JPanel();
            searchPanel.setName("SearchPanel");
            // Columns run left to right: combo label (0), search text (1, the only column that
            // grows), and the title-kind label and combo (2 to 3).
            searchPanel.setLayout(new GridBagLayout());

            GridBagConstraints constraints4 = new GridBagConstraints();
            constraints4.gridx = 1;
            constraints4.gridy = 0;
            constraints4.fill = GridBagConstraints.HORIZONTAL;
            constraints4.weightx = 1.0;
            constraints4.insets = new Insets(0, 4, 0, 4);
            getSearchPanel().add(getSearchText(), constraints4);

            GridBagConstraints constraints5 = new GridBagConstraints();
            constraints5.gridx = 2;
            constraints5.gridy = 0;
            constraints5.gridwidth = 2;
            constraints5.fill = GridBagConstraints.BOTH;
            constraints5.insets = new Insets(0, 4, 0, 0);
            getSearchPanel().add(getTopPanel(), constraints5);

            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            gridBagConstraints6.gridx = 0; gridBagConstraints6.gridy = 0;
            gridBagConstraints6.anchor = GridBagConstraints.WEST;
            gridBagConstraints6.insets = new Insets(0, 0, 0, 4);
            getSearchPanel().add(getComboLabel(), gridBagConstraints6);
        }
        return searchPanel;
    }

    private IFTextField getSearchText()
    {
        if (searchText == null)
        {
            searchText = new IFTextField();
            searchText.setName("SearchText");
            // Fifteen columns set only the preferred width; the weightx in the search panel lets
            // the field grow beyond it.
            searchText.setColumns(15);
        }
        return searchText;
    }

    private IFButton getSearchButton()
    {
        if (searchButton == null)
        {
            searchButton = new IFButton();
            searchButton.setName("SuchenButton");
            searchButton.setText(TaxMessages.getString("search.label"));
            // SEARCH is the command string that executeCommand checks; this button is also made
            // the default button in initComponents and focusGained.
            searchButton.setActionCommand("SEARCH");
        }
        return searchButton;
    }

    private IFComboBox getTitleKindCombo()
    {
        if (titleKindCombo == null)
        {
            titleKindCombo = new IFComboBox();
            titleKindCombo.setName("TitleKindCombo");
            titleKindCombo.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // Up to 25 rows show in the drop-down before it scrolls; the first row is the "all"
            // entry added by TitleKindModel.
            titleKindCombo.setMaximumRowCount(25);
        }
        return titleKindCombo;
    }

    private JList getValorList()
    {
        if (valorList == null)
        {
            valorList = new JList();
            valorList.setName("ValorenList");
            valorList.setBounds(0, 0, 272, 62);
            valorList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        }
        return valorList;
    }

    private JScrollPane getValorScroller()
    {
        if (valorScroller == null)
        {
            valorScroller = new JScrollPane();
            valorScroller.setName("ValorenScroller");
            valorScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
            getValorScroller().setViewportView(getValorList());
        }
        return valorScroller;
    }


    private void initComponents()
    {
        // The size set here is replaced by pack() below with the layout's preferred size.
        this.setName("Kursliste");
        // Closing the window disposes of the dialog rather than only hiding it.
        this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        this.setSize(730, 523);
        this.setTitle(TaxMessages.getString("extendedsearch.title"));
        this.setContentPane(getDialogContentPane());
        
        // Both buttons report to this dialog; their action commands SEARCH and INFO choose the
        // branch in executeCommand.
        getSearchButton().addActionListener(this);
        getInfoButton().addActionListener(this);
        
        // Search is the default button from the start, so Enter runs a search even before any
        // focus event.
        getRootPane().setDefaultButton(getSearchButton());

        // Selections in either list go to valueChanged, which tells the two sources apart by
        // comparing e.getSource().
        getSocietyList().addListSelectionListener(this);
        getValorList().addListSelectionListener(this);
        
        getSearchText().addFocusListener(this);
        getTitleKindCombo().addFocusListener(this);
                       
        // OK starts disabled; only updateValorSelection enables it, once a valor number is
        // selected.
        getOkCancelPanel().setButtonEnabled("OK", false);
        
        pack();
        // Called after pack so that placement uses the final size; loadModels repeats both steps.
        positionNear(getOwnerFrame());
    }

    @Override
    public void executeCommand(Component source, String command, Object data)
    {
        // The search branch needs loadModels to have run, since it calls into all three models.
        if (command.equals("SEARCH"))
        {
            String text = (String) getSearchText().getValue();
            
            // double single quotes for use in SQL
            if (text != null)
            {
                // A second quote is inserted before each quote, and the next search starts at
                // pos+2 to skip both. Example: for O'Neil, pos 1 gives O''Neil, the search resumes
                // at index 3 and finds no more quotes.
                for (int pos = text.indexOf('\''); pos >= 0; pos = text.indexOf('\'', pos+2))
                    text = text.substring(0, pos) + "'" + text.substring(pos, text.length());
            }
            
            try
            {
                // When the field has no value, null is passed on unchanged.
                societyModel.setSearchText(text);
                 
                // Index 0 is the "all" entry, and -1 means nothing is selected; for both,
                // getGroupId and getKindId return null.
                int index = getTitleKindCombo().getSelectedIndex();
                
                societyModel.setFilterFlag(titleKindModel.getGroupId(index));
                societyModel.setFlagColumn(titleKindModel.getKindId(index));
               
                societyModel.reload();

                // When there are results, row 0 is selected and scrolled to the top. If that
                // changes the selection, valueChanged runs at once and reloads the valor list for
                // that institution before the lines below also set group and kind.
                if (societyModel.getSize() > 0)
                {
                    getSocietyList().setSelectedIndex(0);
                    getSocietyScroller().getVerticalScrollBar().setValue(0);
                }
                else
                {
                    // No results: a message from the resource key resultempty is shown, and the
                    // code below still runs.
                    Alert.showMessageDialog(TaxMessages.getBundle(),
                                            this, "resultempty", (String[]) null);
                }

                int selIndex = getSocietyList().getSelectedIndex();
                // Maps the selected society row to its institution id, which narrows the valor
                // list.
                String id = societyModel.getInstitutionId(selIndex);
                
                // The valor model is filtered by the same group and kind as the society search,
                // plus the chosen institution.
                valorModel.setInstrumentGroup(titleKindModel.getGroupId(index));
                valorModel.setInstrumentType(titleKindModel.getKindId(index));
                valorModel.setInstitutionId(id);
            
                valorModel.reload();

                if (valorModel.getSize() > 0)
                {
                    // Preselecting the first valor lets updateValorSelection below enable OK right
                    // after a search.
                    getValorList().setSelectedIndex(0);            
                    getValorScroller().getVerticalScrollBar().setValue(0);
                }
                
                // Lays the lists panel out again, because reloads can change the lists' preferred
                // sizes.
                getListsPanel().revalidate();
                
                updateValorSelection();
            }
            finally
            {
                // The finally block beeps after every search, including one where a model call
                // throws.
                Toolkit.getDefaultToolkit().beep();
            }
        }
        else if (command.equals("INFO"))
        {
            // Opens the tips dialog for the same owner frame as this dialog.
            new ExtendedSearchTipsDialog(getOwnerFrame()).setVisible(true);
        }
        else
            super.executeCommand(source, command, data);
    }
    
    /**
     * All three models share the one connection given here. They replace whatever models the
     * widgets had, and pack and positionNear run again so that size and position fit the loaded
     * contents.
     */
    public void loadModels(Connection connection)
    {
        this.societyModel = new SocietyListModel(connection);
        getSocietyList().setModel(societyModel);
        
        this.valorModel = new InstrumentListModel(connection);
        getValorList().setModel(valorModel);
        
        this.titleKindModel = new TitleKindModel(connection);
        getTitleKindCombo().setModel(titleKindModel);
        
        pack();
        positionNear(getOwnerFrame());
    }

    /**
     * Reads the valor list's selected index (-1 when none) and asks the model for that valor's
     * number. The number becomes the dialog value through setValue3; OK is enabled only when it is
     * non-null, and only then is the OK/Cancel panel asked to update its default button.
     */
    public void updateValorSelection()
    {
        int vSelIndex = getValorList().getSelectedIndex();
        String val = valorModel.getValorNumber(vSelIndex);
        setValue3(val);
        getOkCancelPanel().setButtonEnabled("OK", val != null);
        
        if (val != null)
            getOkCancelPanel().updateDefaultButton();
    }

    public void valueChanged(ListSelectionEvent e)
    {
        if (e.getSource() == getSocietyList())
        {
            // Events that are still adjusting are skipped, so the valor model reloads once per
            // final society selection rather than for each step of a drag.
            if (!e.getValueIsAdjusting())
            {
                int selIndex = getSocietyList().getSelectedIndex();
                String id = societyModel.getInstitutionId(selIndex);
                // Only the institution changes here; group and kind keep the values from the last
                // search.
                valorModel.setInstitutionId(id);
                valorModel.reload();

                if (valorModel.getSize() > 0)
                {
                    getValorList().setSelectedIndex(0);
                    getValorScroller().getVerticalScrollBar().setValue(0);
                }

                getListsPanel().revalidate();
                updateValorSelection();
            }
        }
        else if (e.getSource() == getValorList())
        {
            // Valor clicks only refresh the dialog value and the OK state, with no reload.
            if (!e.getValueIsAdjusting())
                updateValorSelection();
        }
    }
}
