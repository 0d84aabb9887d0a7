/*
 * Reads the UpdateDescriptor stored in the installer variable updateDescriptor and returns its
 * possible update entry as a plain Object.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptor;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_156 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * The cast requires the variable to hold an UpdateDescriptor; whatever getPossibleUpdateEntry
     * returns, including null, is handed to PrimitiveWrapper.wrap by evaluate.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return ((UpdateDescriptor)context.getVariable("updateDescriptor")).getPossibleUpdateEntry();}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
