import com.install4j.api.actions.InstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.runtime.installer.helper.Script;
import com.install4j.runtime.util.PrimitiveWrapper;

public class I4jScript_Internal_172 extends Script {
    private static final long serialVersionUID=1l;
    /**
     * Launcher arguments follow the mode: unattended passes quiet with a 20 wait, console passes
     * -c, otherwise an empty array meaning no extra argument.
     */
    private java.lang.Object eval(final InstallerContext context,final InstallAction action) throws Exception {
        {if(context.isUnattended()) { return new String[]{"-q","-wait","20"};} if(context.isConsole()) { return new String[]{"-c"};} return new String[0];}
    }
    protected Object evaluate(final Object[] args) throws Exception {
        return PrimitiveWrapper.wrap(eval((InstallerContext)args[0],(InstallAction)args[1]));
    }
}
