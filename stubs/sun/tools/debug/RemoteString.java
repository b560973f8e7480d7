/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.ObjectReference;
import com.sun.jdi.StringReference;

public class RemoteString extends RemoteObject
{
    RemoteString(RemoteDebugger debugger, ObjectReference string)
    {
        super(debugger, string);
    }

    public String toString()
    {
        return ((StringReference) value).value();
    }
}
