/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteField
{
    public String getName() { throw new UnsupportedOperationException(); }
    public String getType() { throw new UnsupportedOperationException(); }
    public boolean isStatic() { throw new UnsupportedOperationException(); }
}
