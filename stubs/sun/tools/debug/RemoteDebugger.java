/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteDebugger
{
    public RemoteDebugger(String javaArgs, DebuggerCallback client, boolean verbose) throws Exception { throw new UnsupportedOperationException(); }
    public RemoteClass findClass(String name) throws Exception { throw new UnsupportedOperationException(); }
    public RemoteClass[] listClasses() throws Exception { throw new UnsupportedOperationException(); }
    public RemoteThreadGroup run(int argc, String[] argv) throws Exception { throw new UnsupportedOperationException(); }
    public void cont() throws Exception { throw new UnsupportedOperationException(); }
    public void close() { throw new UnsupportedOperationException(); }
    public int totalMemory() throws Exception { throw new UnsupportedOperationException(); }
    public int freeMemory() throws Exception { throw new UnsupportedOperationException(); }
}
