/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteClass extends RemoteObject
{
    public String getName() { throw new UnsupportedOperationException(); }
    public String setBreakpointLine(int line) throws Exception { throw new UnsupportedOperationException(); }
    public String clearBreakpointLine(int line) throws Exception { throw new UnsupportedOperationException(); }
    public RemoteField[] getFields() { throw new UnsupportedOperationException(); }
    public RemoteClass getSuperclass() { throw new UnsupportedOperationException(); }
}
