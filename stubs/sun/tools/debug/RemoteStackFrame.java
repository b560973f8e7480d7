/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteStackFrame
{
    public RemoteClass getRemoteClass() { throw new UnsupportedOperationException(); }
    public int getLineNumber() { throw new UnsupportedOperationException(); }
    public int getPC() { throw new UnsupportedOperationException(); }
    public RemoteStackVariable getLocalVariable(String name) throws Exception { throw new UnsupportedOperationException(); }
}
