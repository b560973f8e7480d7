/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.ObjectReference;

public class RemoteObject extends RemoteValue
{
    final RemoteDebugger debugger;

    RemoteObject(RemoteDebugger debugger, ObjectReference object)
    {
        super(object);
        this.debugger = debugger;
    }

    public long getId()
    {
        return ((ObjectReference) value).uniqueID();
    }

    public RemoteClass getClazz()
    {
        return debugger.cls(((ObjectReference) value).referenceType());
    }

    /** An instance field, by its index in getClazz().getFields() */
    public RemoteValue getFieldValue(int index) throws Exception
    {
        return debugger.value(((ObjectReference) value).getValue(getClazz().getFields()[index].field));
    }
}
