/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteArray extends RemoteObject
{
    public int getSize() { throw new UnsupportedOperationException(); }
    public RemoteValue getElement(int index) throws Exception { throw new UnsupportedOperationException(); }
}
