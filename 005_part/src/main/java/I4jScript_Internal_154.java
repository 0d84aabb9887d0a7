/*
 * Yields true unless the boolean installer variable sys.programGroupDisabled is set, so the
 * guarded action runs only while the program group is enabled.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_154 extends Script {
    private static final long serialVersionUID=1l;
    private boolean eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return !context.getBooleanVariable("sys.programGroupDisabled"); }
    }
    /**
     * Boxes the result for the generic Object-returning entry point.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
