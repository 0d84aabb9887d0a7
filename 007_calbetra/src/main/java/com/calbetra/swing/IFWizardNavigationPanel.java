/*
 * Switches one slot of a wizard dialog between a navigation bar and an OK/Cancel bar, both held as
 * cards of a CardLayout. setWizard picks the card: with a wizard it enables next and previous from
 * the wizard's hasNext and hasPrevious and shows navigation, and with null it shows OK/Cancel,
 * which is also the initial card. Text, enabled and reset calls are passed on to both bars.
 */
package com.calbetra.swing;

import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardAware;

import java.awt.CardLayout;

public class IFWizardNavigationPanel extends IFPanel implements WizardAware {

  private Wizard wizard = null;
  /**
   * Created lazily by its getter; the name set there also serves as the card's key.
   */
  private IFNavigationPanel navigationPanel = null;
  private IFOKCancelPanel okCancelPanel = null;

  public IFWizardNavigationPanel() {
    super();
    buildLayout();
  }

  public void setElementEnabled(String elementKey, boolean enabled)
  {
    getNavigationPanel().setElementEnabled(elementKey, enabled);
    getOkCancelPanel().setElementEnabled(elementKey, enabled);
    super.setElementEnabled(elementKey, enabled);
  }

  public boolean isOkEnabled()
  {
    return getOkCancelPanel().isOkEnabled();
  }

  public String getNavigationText() {
    return getNavigationPanel().getNavigationText();
  }

  private IFNavigationPanel getNavigationPanel() {
    if (navigationPanel == null) {
      navigationPanel = new IFNavigationPanel();
      navigationPanel.setName("NavigationPanel");
    }
    return navigationPanel;
  }

  private IFOKCancelPanel getOkCancelPanel() {
    if (okCancelPanel == null) {
      okCancelPanel = new IFOKCancelPanel();
      okCancelPanel.setName("OKCancelPanel");
    }
    return okCancelPanel;
  }

  public Wizard getWizard() {
    return wizard;
	}

  private void buildLayout() {
    this.setName("JWizardNavigationPanel");
    this.setLayout(new CardLayout());
    this.setSize(395, 37);
    // Adding order matters: the navigation card comes first and OK/Cancel last, which
    // showNavigation and showOkCancel rely on through first and last.
    this.add(getNavigationPanel(), getNavigationPanel().getName());
    this.add(getOkCancelPanel(), getOkCancelPanel().getName());
    showOkCancel();
  }

  public void reset() {
    getOkCancelPanel().reset();
    getNavigationPanel().reset();
  }

  public void setButtonsEnabled(boolean enable)
  {
    getOkCancelPanel().setButtonsEnabled(enable);
    getNavigationPanel().setButtonsEnabled(enable);
  }

  public void setNavigationText(String navigationText) {
    getNavigationPanel().setNavigationText(navigationText);
  }

  public void setButtonText(String buttonText)
  {
    getOkCancelPanel().setButtonText(buttonText);
    getNavigationPanel().setButtonText(buttonText);
  }

  public void setWizard(Wizard wizard) {
    this.wizard = wizard;
    if (wizard != null)
    {
      this.setElementEnabled("WIZARD_NEXT", wizard.hasNext());
      this.setElementEnabled("WIZARD_PREVIOUS", wizard.hasPrevious());
      showNavigation();
    }
    else
      showOkCancel();

  }

  public void showNavigation()
  {
    ( (CardLayout) this.getLayout()).first(this);
    // Only the visible bar stays enabled; the hidden one is disabled.
    getNavigationPanel().setEnabled(true);
    getOkCancelPanel().setEnabled(false);
  }

  public void showOkCancel()
  {
    ( (CardLayout) this.getLayout()).last(this);
    getNavigationPanel().setEnabled(false);
    getOkCancelPanel().setEnabled(true);
  }

}
