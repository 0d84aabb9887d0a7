package com.calbetra.wizard;

import com.calbetra.model.BaseApplication;
import com.calbetra.util.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Diplays current wizard step and allows for
 * direct navigation via a JList component.
 */

public class WizardHistoryPanel
	extends JPanel
	implements WizardListener, ListSelectionListener {

	private Wizard wizard;
	private JList list = null;
	private JScrollPane scroller = null;

	public WizardHistoryPanel() {
		super();
		initialize();
	}// end WizardHistoryPanel

	/**
	 * This method initializes jList	
	 *
	 * @return javax.swing.JList
	 */
	private JList createList() {
		if (list == null) {
			list = new JList();
			list.setName("TitlesList");
			list.setBounds(0, 0, 160, 120);
			list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}//end if(list == null)
		return list;
	}//end createList


	/**
	 * This method initializes jScrollPane	
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane createScroller() {
		if (scroller == null) {
			scroller = new JScrollPane();
			scroller.setName("TitlesScroller");
			scroller.setAutoscrolls(true);
			scroller.setVerticalScrollBarPolicy(
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			// Calling createScroller again here returns the same field, since it was just
			// assigned.
			createScroller().setViewportView(createList());
		}//end if(scroller == null)
		return scroller;
	}//end createScroller


	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setSize(198, 397);
		setLayout(new BorderLayout());
		setMinimumSize(new java.awt.Dimension(200, 200));
		add(createScroller(), BorderLayout.CENTER);
		
		
		// Marking is on unless the setting is exactly "no", which includes when it is absent.
		boolean markMandatory = !"no".equals(BaseApplication.getConfigString("wizard.mark.mandatory.missing"));
		
		WizardCellRenderer r=null;
		if (BaseApplication.getConfigString("wizard.selection")!=null) {
			r = new WizardCellRenderer(
						markMandatory, Color.decode(BaseApplication.getConfigString("wizard.selection")));
		} else {
			r = new WizardCellRenderer(
				markMandatory);
		}
		
		createList().setCellRenderer(r);
		createList().addListSelectionListener(this);
	}//end initialize

	public void setWizard(Wizard wizard) {
		if (this.wizard != null) {
			this.wizard.removeWizardListener(this);
		}

		this.wizard = wizard;
		// This model is never used as it is: fillList installs it, and later refreshes replace it.
		DefaultListModel l = new DefaultListModel();

		if (this.wizard != null) {
			fillList(l);
			// A depth of -1, which means not started, clears the selection.
			createList().setSelectedIndex(rowOf(wizard.getHistoryDepth()));
			createList().ensureIndexIsVisible(rowOf(wizard.getHistoryDepth()));
			wizard.addWizardListener(this);
		}
	}//end setWizard

	/**
	 * When the wizard change a selected tab,
	 * this event is captured in order to
	 * synch some GUI parts with the new
	 * wizard state.
	 */
	public void stateChanged(StateChangeEvent e) {
		// Each state change rebuilds the list from the current path, because conditions may have
		// changed the route.
		fillList(new DefaultListModel());
		createList().setSelectedIndex(rowOf(e.getDepth()));
		createList().ensureIndexIsVisible(rowOf(e.getDepth()));
	}

	/** The list row of the state at the depth on the wizard's path; command states have none. */
	private int rowOf(int depth) {
		Vector titles = wizard.getStateNodes();
		return (depth < 0 || depth >= titles.size()) ? -1 : ((DefaultListModel) createList().getModel()).indexOf(titles.elementAt(depth));
	}

	public void onHide() {
	}

	public void onShow() {
	}
	
	private void fillList(ListModel l) {
			Log.start("IFWizardHistoryPanel.setListValues");

			Enumeration titles = wizard.getStateNodes().elements();

			while (titles.hasMoreElements()) {
				StateElementNode title = (StateElementNode) titles.nextElement();
				// command states are not listed
				if (!title.hasAttribute("type") || !"command".equals(title.getAttribute("type"))) {
				((DefaultListModel)l).addElement(title);
			}
			}

			createList().setModel(l);

			Log.finish();
	}

	/**
	 * @see JComponent#getPreferredSize()
	 */
	public Dimension getPreferredSize() {
		Dimension dim = new Dimension(super.getPreferredSize());
		dim.width = 210;
		return dim;
	}

	/**
	 * @param e
	 */
	public void valueChanged(ListSelectionEvent e) {
		if (!e.getValueIsAdjusting()) {
			Vector titles = wizard.getStateNodes();
			if (createList().getSelectedIndex() >= 0) {
				// verifico che lo stato selezionato sia stato effettivamente "visitato" dall'utente
				if (!((StateElementNode)createList().getSelectedValue()).isVisited()) {
					// attempt to select a non-visited node 
					createList().setSelectedIndex(rowOf(wizard.getHistoryDepth()));
				} else {
					int index = titles.indexOf(createList().getSelectedValue());
					if (index != wizard.getHistoryDepth()) {
						wizard.jumpToState(index);
					}
				}
			}
		}
	}
}
// end WizardHistoryPanel
