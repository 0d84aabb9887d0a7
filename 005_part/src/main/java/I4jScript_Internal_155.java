/*
 * Returns true only when the installer variable executeLauncherAction is true and the run is not
 * unattended; an unattended run yields false even when the flag is set.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_155 extends Script {
    private static final long serialVersionUID=1l;
    private boolean eval(final InstallerContext context,final InstallAction action) throws Exception {
        {if(context.getBooleanVariable("executeLauncherAction") && !context.isUnattended()) { return true; } return false;}
    }
    /**
     * Casts the two positional arguments and boxes the boolean through PrimitiveWrapper.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
