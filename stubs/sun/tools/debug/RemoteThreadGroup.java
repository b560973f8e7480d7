/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteThreadGroup
{
    public RemoteThread[] listThreads(boolean recurse) throws Exception { throw new UnsupportedOperationException(); }
    public void stop() throws Exception { throw new UnsupportedOperationException(); }
}
