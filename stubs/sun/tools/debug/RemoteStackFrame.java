/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.LocalVariable;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.StackFrame;
import java.util.List;

public class RemoteStackFrame
{
    private final RemoteDebugger debugger;
    private final StackFrame frame;

    RemoteStackFrame(RemoteDebugger debugger, StackFrame frame)
    {
        this.debugger = debugger;
        this.frame = frame;
    }

    public RemoteClass getRemoteClass()
    {
        return debugger.cls(frame.location().declaringType());
    }

    public int getLineNumber()
    {
        return frame.location().lineNumber();
    }

    /** The code index */
    public int getPC()
    {
        return (int) frame.location().codeIndex();
    }

    /** null when the method has no such variable (or, for "this", is static) */
    public RemoteStackVariable getLocalVariable(String name) throws Exception
    {
        if (name.equals("this"))
        {
            ObjectReference self = frame.thisObject();
            return self == null ? null : new RemoteStackVariable(frame.location().declaringType().name(), debugger.value(self), true);
        }
        List<LocalVariable> all;
        try
        {
            all = frame.location().method().variablesByName(name);
        }
        catch (AbsentInformationException e)
        {
            return null; // compiled without -g
        }
        if (all.isEmpty())
        {
            return null;
        }
        LocalVariable visible = frame.visibleVariableByName(name);
        if (visible == null)
        {
            return new RemoteStackVariable(all.get(0).typeName(), null, false);
        }
        return new RemoteStackVariable(visible.typeName(), debugger.value(frame.getValue(visible)), true);
    }
}
