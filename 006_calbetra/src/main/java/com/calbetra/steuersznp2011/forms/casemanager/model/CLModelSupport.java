/*
 * Case support for one form set: adds an Internet menu to a frame when it is released, opens a
 * network viewer on one menu command, and formats node and note-dialog titles from a fixed
 * pattern.
 */
package com.calbetra.steuersznp2011.forms.casemanager.model;

import com.calbetra.descriptor.Descriptor;
import com.calbetra.forms.casemanager.support.CaseSupport;
import com.calbetra.forms.mask.NodeTitleFormatter;
import com.calbetra.model.FrameMenuProvider;
import com.calbetra.model.ModelContext;
import com.calbetra.steuersznp2011.utils.SupportUtils;
import com.calbetra.swing.IFFrame;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

public class CLModelSupport extends CaseSupport implements FrameMenuProvider {

    @Override
    public boolean handleMenuCommand(IFFrame parent, String actionCommand) {
        // actionCommand must not be null, since equals is called on it; any command but NETVIEWER
        // returns false.
        if (actionCommand.equals("NETVIEWER")) {
            return SupportUtils.openNetViewer(); 
        }
        return false;
    }
    
    @Override
    public void updateMenuState(IFFrame parent) {
        // nothing to do here
    }
    
    @Override
    public JMenu createMenu(IFFrame parent) {
        // there is nothing to add here
        return null;
    }

    @Override
    public void releaseFrame(IFFrame parent) {
        // Each call appends a new Internet menu; the frame must already have a menu bar, or add
        // fails on null.
        JMenuBar menuBar = parent.getJMenuBar();
        JMenu netMenu = new JMenu("Internet");
        menuBar.add(netMenu);
        SupportUtils.addExternalMenus(parent, netMenu, "CL");
    }

    @Override
    public void populateMenu(IFFrame parent, JMenu menu) {
        // no specific menu items here
    }

    @Override
    public String getNodeTitle(Descriptor formTypeNode, ModelContext dataModel, int instance, int exclusionThreshold) {
        return NodeTitleFormatter.format(dataModel, formTypeNode, instance, exclusionThreshold, "[Formular {form}, ][Nr. {instance} ]{name} [, Ziffer {paragraph}, ]");
    }
    
    @Override
    public String getNoteDialogTitle(Descriptor formTypeNode, ModelContext dataModel) {
        // Passes -1 for instance and exclusion threshold and keeps only the name segment.
        return NodeTitleFormatter.format(dataModel, formTypeNode, -1, -1, "[{name}]");
    }
}
