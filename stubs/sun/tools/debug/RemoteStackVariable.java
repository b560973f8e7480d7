/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteStackVariable
{
    private final String type;
    private final RemoteValue value;
    private final boolean inScope;

    RemoteStackVariable(String type, RemoteValue value, boolean inScope)
    {
        this.type = type;
        this.value = value;
        this.inScope = inScope;
    }

    /** The variable's Java type name */
    public String getType()
    {
        return type;
    }

    public RemoteValue getValue()
    {
        return value;
    }

    /** false for a variable of the method that is not visible at the frame's location */
    public boolean inScope()
    {
        return inScope;
    }
}
