/*
 * Returns the download URL of the update entry stored in updateDescriptorEntry as a string.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_162 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * toExternalForm turns the entry's URL into its full textual form, so callers receive a String
     * rather than a URL object; the variable must hold an UpdateDescriptorEntry for the cast to
     * succeed.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return  ((UpdateDescriptorEntry) context.getVariable("updateDescriptorEntry")).getURL().toExternalForm(); }
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
