/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.Field;

public class RemoteField
{
    final Field field;

    RemoteField(Field field)
    {
        this.field = field;
    }

    public String getName()
    {
        return field.name();
    }

    /** The field's Java type name */
    public String getType()
    {
        return field.typeName();
    }

    public boolean isStatic()
    {
        return field.isStatic();
    }
}
