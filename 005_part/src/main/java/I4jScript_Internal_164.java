/*
 * Returns true when the installer variable updateDescriptorEntry holds any non-null value and
 * false otherwise, written as an explicit if-else.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_164 extends Script {
    private static final long serialVersionUID=1l;
    private boolean eval(final InstallerContext context) throws Exception {
        { if (context.getVariable("updateDescriptorEntry") != null) {
            { return true; }
        } else {
            { return false;}
        } }
    }
    /**
     * Reads only the context from the argument array and boxes the result.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0]));
    }
}
