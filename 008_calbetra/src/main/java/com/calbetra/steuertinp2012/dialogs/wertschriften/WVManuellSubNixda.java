/*
 * A placeholder sub-panel that holds no data: a centered hint line above a card panel that
 * switches between a manual button and an empty panel. It accepts every input, reports no
 * modifications, and its value and state methods do nothing. updateHint carries all its behavior:
 * it reads the ValorKind option and picks one of three hint texts together with the matching card
 * and help text.
 */
package com.calbetra.steuertinp2012.dialogs.wertschriften;

import com.calbetra.swing.IFPanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WVManuellSubNixda  extends IFPanel implements WVManuellSubIfc {

  private static final long serialVersionUID = -172528866812073611L;

  private JLabel startLabel = null;
	private com.calbetra.forms.swing.FormsManualButton helpPanel = null;

  /**
   * Indexed by updateHint: entry 0 is the default prompt and matches the label's initial text.
   * Entries 1 and 2 are HTML so their two-line notes render centered, and are chosen for ValorKind
   * QP and QS respectively.
   */
  private String hints[] = {
    "Iniziare scegliendo la denominazione e la classificazione",
    "<html><div align=center>Le partecipazioni qualificate private sono da<br>indicare nel modulo 8</div></html>",
    "<html><div align=center>Le partecipazioni qualificate aziendali sono da<br>indicare nel modulo 8.1</div></html>"
  };
	private JPanel cardPanel;
	
	/**
	 * This is the default constructor
	 */
	public WVManuellSubNixda() {
		super();
		initialize();
	}

 /**
  * @param arg0 The layout manager to use for this panel.
  */
 public WVManuellSubNixda(LayoutManager arg0) {
   super(arg0);
   initialize();
 }

 /**
  * @param arg0 The layout manager to use for this panel.
  */
 public WVManuellSubNixda(LayoutManager arg0, boolean arg1) {
   super(arg0, arg1);
   initialize();
 }

 /**
  * Nothing to check here, so this panel never blocks saving.
  */
 public boolean validateInput() {
    return true;
 }

	/**
	 * This method initializes startLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getStartLabel() {
		if (startLabel == null) {
			try {
				startLabel = new JLabel();
				startLabel.setName("JLabel1");
				startLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
				startLabel.setText("Iniziare scegliendo la denominazione e la classificazione");
				startLabel.setHorizontalAlignment(SwingConstants.CENTER);
			} catch (java.lang.Throwable e) {
				logError(e);
			}
		}
		return startLabel;
	}

  /**
   * This method initializes helpPanel	
   * 	
   * @return com.calbetra.forms.swing.FormsManualButton	
   */
  private com.calbetra.forms.swing.FormsManualButton getHelpPanel() {
    if (helpPanel == null) {
      helpPanel = new com.calbetra.forms.swing.FormsManualButton();
    }
    return helpPanel;
  }

  @Override
  protected void logError(Throwable t) {
    super.logError(t);
  }

  /**
   * The label in row 0 anchors south and the card panel in row 1 anchors north. Both rows have
   * weight 1.0, so spare height splits evenly and the two meet at the vertical middle.
   */
  private void initialize() {
    try {
      this.setName("WVManuellSubNixda");
      this.setLayout(new GridBagLayout());
      this.setSize(446, 288);
      GridBagConstraints gridConstraints11 = new GridBagConstraints();
      gridConstraints11.gridx = 0;
      gridConstraints11.gridy = 0;
      gridConstraints11.fill = GridBagConstraints.HORIZONTAL;
      gridConstraints11.anchor = GridBagConstraints.SOUTH;
      gridConstraints11.weightx = 1.0D;
      gridConstraints11.weighty = 1.0D;
      gridConstraints11.insets = new Insets(4, 4, 4, 4);
      this.add(getStartLabel(), gridConstraints11);

      GridBagConstraints gridConstraints = new GridBagConstraints();
      gridConstraints.gridx = 0;
      gridConstraints.gridy = 1;
      gridConstraints.anchor = GridBagConstraints.NORTH;
      gridConstraints.weightx = 1.0D;
      gridConstraints.weighty = 1.0D;
      gridConstraints.insets = new Insets(4, 4, 4, 4);
      this.add(getCardPanel(), gridConstraints);

    } catch (java.lang.Throwable e) {
      logError(e);
    }
  }

	/**
	 * This method initializes cardPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getCardPanel() {
		// Cards are added help first and the empty "nix" card last. CardLayout initially shows the
		// first card, so the help button is visible until updateHint picks the empty one, and the
		// first/last calls there rely on this order.
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.add(getHelpPanel(), "help");
			cardPanel.add(new JPanel(), "nix");
		}
		return cardPanel;
	}

  public boolean isModified() {
  	return false;
  }

  public void clear() {
    // nix
  }

  public void reset() {
    // nix
  }

  public void setValues(Map<String, String> valueMap) {
    // nix
  }

  public void setEditable(boolean flag) {
    // nix
  }

  public void updateHint(Map<String, Object> options) {
    if ((options != null) && (options.containsKey("ValorKind"))) {
      String which = (String)options.get("ValorKind");
      // Example: QP gives 1, QS gives 2 and any other kind gives 0. The option value is cast to
      // String, so it has to hold a String; without the ValorKind key nothing changes at all.
      int hint = which.equals("QP") ? 1 : which.equals("QS") ? 2 : 0;
      getStartLabel().setText(hints[hint]);
      // qualified holdings show the help card, everything else the empty one
      if (hint != 0) {
        ((CardLayout)(getCardPanel().getLayout())).first(getCardPanel());
      } else {
        ((CardLayout)(getCardPanel().getLayout())).last(getCardPanel());
      }
      // The help text is wegleitung_qp only for QP. Every other kind sets wegleitung_qa, including
      // 0, where the help card is hidden.
      getHelpPanel().setHelpText(hint == 1 ? "wegleitung_qp" : "wegleitung_qa");
    }
  }

  public void setEnabledFlag(boolean flag) {
    // nix
  }

  public void setPosition(int pos) {
    // nix
  }

}
