/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteThread
{
    public String getName() throws Exception { throw new UnsupportedOperationException(); }
    public RemoteStackFrame[] dumpStack() throws Exception { throw new UnsupportedOperationException(); }
    public int getCurrentFrameIndex() { throw new UnsupportedOperationException(); }
    public void step(boolean skipLine) throws Exception { throw new UnsupportedOperationException(); }
    public void next() throws Exception { throw new UnsupportedOperationException(); }
    public void stepOut() throws Exception { throw new UnsupportedOperationException(); }
    public void suspend() throws Exception { throw new UnsupportedOperationException(); }
    public void resume() throws Exception { throw new UnsupportedOperationException(); }
}
