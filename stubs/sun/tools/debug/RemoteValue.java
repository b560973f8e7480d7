/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.PrimitiveValue;
import com.sun.jdi.Value;

/** A value in the debugged VM; a Java null comes back as null, not as a RemoteValue */
public class RemoteValue
{
    final Value value;

    RemoteValue(Value value)
    {
        this.value = value;
    }

    /** The runtime value's Java type name: "int", "java.lang.String", "int[]" */
    public String typeName()
    {
        return value.type().name();
    }

    public boolean booleanValue()
    {
        return ((PrimitiveValue) value).booleanValue();
    }

    public char charValue()
    {
        return ((PrimitiveValue) value).charValue();
    }

    public long longValue()
    {
        return ((PrimitiveValue) value).longValue();
    }

    public double doubleValue()
    {
        return ((PrimitiveValue) value).doubleValue();
    }
}
