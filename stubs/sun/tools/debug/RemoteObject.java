/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteObject extends RemoteValue
{
    public long getId() { throw new UnsupportedOperationException(); }
    public RemoteClass getClazz() { throw new UnsupportedOperationException(); }
    public RemoteValue getFieldValue(int index) throws Exception { throw new UnsupportedOperationException(); }
}
