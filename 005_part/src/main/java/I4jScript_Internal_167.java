/*
 * A screen condition that always evaluates to false, whatever context or screen is passed in.
 */
import com.install4j.api.context.InstallerContext;
import com.install4j.api.screens.InstallerScreen;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_167 extends Script {
    private static final long serialVersionUID=1l;
    private boolean eval(final InstallerContext context,final InstallerScreen screen) throws Exception {
        {return false ;}
    }
    /**
     * The constant is still boxed through PrimitiveWrapper so the caller receives an Object.
     */
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallerScreen)args[1]));
    }
}
