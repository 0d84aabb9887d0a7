/*
 * Shows the insurance premium and savings interest deduction form in a dialog. The dialog wraps an
 * AbzugVersichBeitragPanel inside a BorderLayout main panel. The constructor only sets the title,
 * help, size and header. The section panel is added and bound only in afterModelSet, after
 * DialogUtilities has prepared the model. The panel then reports every user edit back through
 * inputValueChanged, which marks the dialog modified. Saving delegates to the panel, and
 * onFormDataChanged registers extra shadow fields on each new form data model.
 */
package com.calbetra.steuersznp2011.dialogs.abzuege;

import com.calbetra.ui.dialog.FormDialog;
import com.calbetra.model.list.ExtendedFormData;
import com.calbetra.steuersznp2011.dialogs.utilities.DialogUtilities;
import com.calbetra.steuersznp2011.utils.HelpUtils;
import com.calbetra.swing.event.InputValueEvent;
import com.calbetra.swing.event.InputValueListener;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class AbzugVersichBeitrag extends FormDialog
    implements InputValueListener {
    private AbzugVersichBeitragPanel sectionPanel = null;
    private JPanel mainPanel = null;
    public AbzugVersichBeitrag() {
        initialize();
    }

    private JPanel getMainPanel() {
        if (mainPanel == null) {
            mainPanel = new JPanel();
            mainPanel.setName("MainPanel");
            mainPanel.setLayout(new BorderLayout());
        }
        return mainPanel;
    }

    private AbzugVersichBeitragPanel getSectionPanel() {
        if (sectionPanel == null) {
            sectionPanel = new AbzugVersichBeitragPanel();
            sectionPanel.setName("SYPanel");
            // The center slot of the BorderLayout main panel controls this panel's real size and
            // position, so these bounds are overridden as soon as it is laid out.
            sectionPanel.setBounds(730, 554, 627, 355);
        }
        return sectionPanel;
    }

    private void initialize() {
        setFormTitle("Formular 8 Versicherungspr\u00e4mien und Zinsen von Sparkapitalien");
        HelpUtils.getInstance().setupHelp(HelpUtils.HelpItemType.MAIN_HELP,
                                        this);
        setName("AbzugVersicherungsBeitrag");
        setOptionEnabled(false);
        setSize(656, 452);
        this.add(getMainPanel(), BorderLayout.CENTER);
        setHeaderText("Versicherungspr\u00e4mien und Zinsen von Sparkapitalien");
    }

    @Override
    public void afterModelSet() {
        DialogUtilities.prepareModel(getDialogModel());
        // The panel is added here rather than in initialize, so the main panel stays empty until a
        // model exists. The order matters: the model is prepared, the panel is placed, then the
        // panel is bound, then its listeners are registered.
        getMainPanel().add(getSectionPanel(), BorderLayout.CENTER);
        getSectionPanel().setModel(getDialogModel());
        getSectionPanel().addListeners(this);
    }

    @Override
    public void afterSave() {
        getSectionPanel().saveComponents();
    }


    @Override
    public void onFormDataChanged(ExtendedFormData model) {
        model.addShadowField("F81_ZahltVorsorge3a02");
        model.addShadowField("K3_IstEinerPkPflichtig02");

        model.addShadowField(
            "F81_ZINSENSPAR02");
        model.addShadowField("K1_IstVerheiratet");
        model.addShadowField("K1_IstVerheiratet");

        model.addShadowField("F81_ANZKINDERB02");
        model.addShadowField("F81_ANZKINDERK02");
        model.addShadowField("F81_ANZUNTPERS02");
        model.addShadowField("K1_AnzKinderMinder02");

        model.addShadowField("RE1_HatErgaenzungAHVMann");

    }

    /**
     * Every input change, whatever its source or value, just sets the modified flag. The event
     * itself is never read.
     */
    public void inputValueChanged(InputValueEvent event) {
        setModified(true);
    }


}
