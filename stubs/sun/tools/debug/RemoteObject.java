/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.ClassType;
import com.sun.jdi.InterfaceType;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;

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

    /** Whether the object is of the named class or interface, as Java's instanceof */
    public boolean instanceOf(String className)
    {
        ReferenceType type = ((ObjectReference) value).referenceType();
        if (type.name().equals(className) || className.equals("java.lang.Object"))
        {
            return true;
        }
        if (type instanceof ClassType)
        {
            for (ClassType c = ((ClassType) type).superclass(); c != null; c = c.superclass())
            {
                if (c.name().equals(className))
                {
                    return true;
                }
            }
            for (InterfaceType i : ((ClassType) type).allInterfaces())
            {
                if (i.name().equals(className))
                {
                    return true;
                }
            }
        }
        return false;
    }
}
