/*
 * Disables the form component when the installer runs in console mode and leaves it unchanged
 * otherwise.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JLabel;

public class I4jScript_Internal_175 extends Script {
    private static final long serialVersionUID=1l;
    private void eval(final InstallerContext context,final FormComponent component,final FormEnvironment environment,final JLabel label) throws Exception {
        {
            // Only the enabled state changes, not visibility, so in console mode the component
            // stays present but cannot be used; in other modes no call is made.
            if (context.isConsole()) {
                {
                    component.setEnabled(false);
                }
            }
        }
    }
    /**
     * Casts four positional arguments, the JLabel fourth, and returns null since eval has no
     * result.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        eval((InstallerContext)args[0],(FormComponent)args[1],(FormEnvironment)args[2],(JLabel)args[3]); return null;
    }
}
