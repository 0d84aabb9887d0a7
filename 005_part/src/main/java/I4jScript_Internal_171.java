/*
 * Returns true only when updaterLaunchSelection is the Integer 0 and the isArchive variable is
 * false.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_171 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * The variable must hold an Integer for the cast; a selection of 1, or any archive entry,
     * gives false.
     */
    private boolean eval(final InstallerContext context) throws Exception {
        {if(((Integer)context.getVariable("updaterLaunchSelection")).intValue()==0 && !context.getBooleanVariable("isArchive")) { return true;}else {return false;} }
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0]));
    }
}
