/*
 * Passes the path stored in the installer variable updaterDownloadFile to Util.showPath when
 * triggered from a form component.
 */
import com.install4j.api.Util;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.formcomponents.FormComponent;
import com.install4j.api.formcomponents.FormEnvironment;
import com.install4j.runtime.installer.helper.Script;

public class I4jScript_Internal_174 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * The variable is cast to String, so it must hold text; the method produces no value and
     * evaluate returns null.
     */
    private void eval(final InstallerContext context,final FormComponent component,final FormEnvironment environment) throws Exception {
        {Util.showPath((String)context.getVariable("updaterDownloadFile"));}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        eval((InstallerContext)args[0],(FormComponent)args[1],(FormEnvironment)args[2]); return null;
    }
}
