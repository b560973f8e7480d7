/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.AbsentInformationException;
import com.sun.jdi.ClassType;
import com.sun.jdi.Field;
import com.sun.jdi.Location;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.request.BreakpointRequest;
import com.sun.jdi.request.EventRequestManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A loaded class; as a RemoteObject it is the class's Class object, whose id is the class's identity */
public class RemoteClass extends RemoteObject
{
    final ReferenceType type;
    private RemoteField[] fields;

    RemoteClass(RemoteDebugger debugger, ReferenceType type)
    {
        super(debugger, type.classObject());
        this.type = type;
    }

    public String getName()
    {
        return type.name();
    }

    /** "" when a breakpoint is set at the line, a message otherwise */
    public String setBreakpointLine(int line) throws Exception
    {
        List<Location> code;
        try
        {
            code = type.locationsOfLine(line);
        }
        catch (AbsentInformationException e)
        {
            return getName() + " has no line numbers";
        }
        if (code.isEmpty())
        {
            return "No code at line " + line + " in " + getName();
        }
        for (Location location : code)
        {
            debugger.vm.eventRequestManager().createBreakpointRequest(location).enable();
        }
        return "";
    }

    /** "" when the line's breakpoint is cleared, a message otherwise */
    public String clearBreakpointLine(int line) throws Exception
    {
        EventRequestManager erm = debugger.vm.eventRequestManager();
        List<BreakpointRequest> found = new ArrayList<>();
        for (BreakpointRequest breakpoint : erm.breakpointRequests())
        {
            if (breakpoint.location().declaringType().equals(type) && breakpoint.location().lineNumber() == line)
            {
                found.add(breakpoint);
            }
        }
        if (found.isEmpty())
        {
            return "No breakpoint at line " + line + " in " + getName();
        }
        erm.deleteEventRequests(found);
        return "";
    }

    /**
     * The superclass's fields first, then the class's own, so that a field has the same index
     * here and in every subclass
     */
    public RemoteField[] getFields()
    {
        if (fields == null)
        {
            RemoteClass base = getSuperclass();
            List<RemoteField> all = new ArrayList<>(base == null ? List.of() : Arrays.asList(base.getFields()));
            for (Field field : type.fields())
            {
                all.add(new RemoteField(field));
            }
            fields = all.toArray(new RemoteField[0]);
        }
        return fields;
    }

    /** A static field, by its index in getFields() */
    public RemoteValue getFieldValue(int index) throws Exception
    {
        return debugger.value(type.getValue(getFields()[index].field));
    }

    public RemoteClass getSuperclass()
    {
        ClassType base = type instanceof ClassType ? ((ClassType) type).superclass() : null;
        return base == null ? null : debugger.cls(base);
    }
}
