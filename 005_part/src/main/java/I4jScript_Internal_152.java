/*
 * Evaluates to true only for a fresh installation, by negating the context's update-installation
 * flag.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

import javax.swing.ButtonGroup;

public class I4jScript_Internal_152 extends Script {
    private static final long serialVersionUID=1l;
    private boolean eval(final InstallerContext context,final FormComponent component,final FormEnvironment environment,final ButtonGroup group) throws Exception {
        { return !context.isUpdateInstallation(); }
    }
    /**
     * Unpacks the caller's argument array by position, context first and button group fourth, and
     * boxes the boolean result with PrimitiveWrapper so it can be returned as an Object.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(FormComponent)args[1],(FormEnvironment)args[2],(ButtonGroup)args[3]));
    }
}
