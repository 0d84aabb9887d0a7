/*
 * Returns the new version recorded in the update entry held by the installer variable
 * updateDescriptorEntry.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_158 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * The variable must hold an UpdateDescriptorEntry, since the cast happens before getNewVersion
     * is called; the result is returned as an Object and boxed by evaluate.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return ((UpdateDescriptorEntry)context.getVariable("updateDescriptorEntry")).getNewVersion();}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
