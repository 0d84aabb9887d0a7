/*
 * Reports whether the update entry stored in updateDescriptorEntry is an archive.
 */
import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.update.UpdateDescriptorEntry;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_163 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * The primitive result of isArchive is mapped explicitly to the Boolean.TRUE or Boolean.FALSE
     * constants, so the declared Object return already carries a boxed value before evaluate hands
     * it to PrimitiveWrapper.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        { return  ((UpdateDescriptorEntry) context.getVariable("updateDescriptorEntry")).isArchive() ? Boolean.TRUE : Boolean.FALSE ; }
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
