/*
 * Advances the installer wizard by one screen when run from a form component, returning null since
 * the script produces no value.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

public class I4jScript_Internal_165 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * Calls goForward with a step count of 1 and both boolean options set to false.
     */
    private void eval(final InstallerContext context,final FormComponent component,final FormEnvironment environment) throws Exception {
        {context.goForward(1,false,false);}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        eval((InstallerContext)args[0],(FormComponent)args[1],(FormEnvironment)args[2]); return null;
    }
}
