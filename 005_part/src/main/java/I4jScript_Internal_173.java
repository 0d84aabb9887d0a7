/*
 * Hides the form component when the installer variable isArchive is true.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

import javax.swing.ButtonGroup;

public class I4jScript_Internal_173 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * When isArchive is false the component's visibility is left as it was; nothing here sets it
     * visible again.
     */
    private void eval(final InstallerContext context,final FormComponent component,final FormEnvironment environment,final ButtonGroup group) throws Exception {
        {if(context.getBooleanVariable("isArchive")) { component.setVisible(false);}}
    }
    /**
     * Positional arguments are cast in order, the ButtonGroup fourth, and null is returned because
     * eval produces no value.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        eval((InstallerContext)args[0],(FormComponent)args[1],(FormEnvironment)args[2],(ButtonGroup)args[3]); return null;
    }
}
