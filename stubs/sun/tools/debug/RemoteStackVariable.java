/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteStackVariable
{
    public String getType() { throw new UnsupportedOperationException(); }
    public RemoteValue getValue() { throw new UnsupportedOperationException(); }
    public boolean inScope() { throw new UnsupportedOperationException(); }
}
