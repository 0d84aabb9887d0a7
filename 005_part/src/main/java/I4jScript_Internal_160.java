/*
 * Returns the comment text of the update entry held by the installer variable
 * updateDescriptorEntry.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_160 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * The variable must hold an UpdateDescriptorEntry for the cast to succeed before getComment is
     * called; evaluate then wraps the returned value as an Object.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return ((UpdateDescriptorEntry)context.getVariable("updateDescriptorEntry")).getComment();}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
