/*
 * Decides with a boolean whether a screen condition holds, based on the update state and the
 * installation kind.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_153 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * True in two cases: an update installation not yet confirmed (sys.confirmedUpdateInstallation
     * false), or installationKind equal to Integer 1; && binds tighter than ||, so a fresh install
     * with kind 1 still yields true.
     */
    private boolean eval(final InstallerContext context,final InstallerScreen screen) throws Exception {
        {if(context.isUpdateInstallation() && !context.getBooleanVariable("sys.confirmedUpdateInstallation") || new Integer(1).equals(context.getVariable("installationKind"))) { return true;} return false;}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallerScreen)args[1]));
    }
}
