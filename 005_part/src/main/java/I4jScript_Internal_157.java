/*
 * Tests whether the installer variable updateDescriptorEntry has been set, returning true for any
 * non-null value and false when it is absent or null.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_157 extends Script {
    private static final long serialVersionUID=1l;
    private boolean eval(final InstallerContext context) throws Exception {
        {if(context.getVariable("updateDescriptorEntry") != null) { return true; } return false;}
    }
    /**
     * Only the context is read from the argument array.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0]));
    }
}
