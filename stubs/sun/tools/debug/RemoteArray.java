/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.ArrayReference;
import com.sun.jdi.ObjectReference;

public class RemoteArray extends RemoteObject
{
    RemoteArray(RemoteDebugger debugger, ObjectReference array)
    {
        super(debugger, array);
    }

    public int getSize()
    {
        return ((ArrayReference) value).length();
    }

    public RemoteValue getElement(int index) throws Exception
    {
        return debugger.value(((ArrayReference) value).getValue(index));
    }
}
