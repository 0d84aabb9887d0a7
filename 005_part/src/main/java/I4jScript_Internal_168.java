/*
 * Hides the Next and Cancel buttons of the wizard for the current screen when a wizard context
 * exists.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.WizardContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;

public class I4jScript_Internal_168 extends Script {
    private static final long serialVersionUID=1l;
    private void eval(final InstallerContext context,final InstallerScreen screen) throws Exception {
        {WizardContext wizardContext = context.getWizardContext();
            // The null check skips both calls when no wizard context is available, so the script
            // does nothing in that case.
            if (wizardContext != null) {
                    wizardContext.setNextButtonVisible(false);
                    wizardContext.setCancelButtonVisible(false);
    }}}
    /**
     * Returns null because the script only changes button visibility.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        eval((InstallerContext)args[0],(InstallerScreen)args[1]); return null;
    }
}
