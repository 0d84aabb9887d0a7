/*
 * Shows the form component only when the installer variable updaterComment holds a non-empty
 * string, and hides it otherwise.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.JLabel;

public class I4jScript_Internal_166 extends Script {
    private static final long serialVersionUID=1l;
    private void eval(final InstallerContext context,final FormComponent component,final FormEnvironment environment,final JLabel label) throws Exception {
        {
            // The variable must be a String; an empty comment of length 0 takes the else branch,
            // so the component is hidden rather than shown blank.
            if (((String)context.getVariable("updaterComment")).length() > 0) {
                {
                    component.setVisible(true);}
            } else
            { component.setVisible(false);}}
    }
    /**
     * Returns null because eval only changes visibility and yields no value.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        eval((InstallerContext)args[0],(FormComponent)args[1],(FormEnvironment)args[2],(JLabel)args[3]); return null;
    }
}
