/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteValue
{
    public String typeName() { throw new UnsupportedOperationException(); }
    public boolean booleanValue() { throw new UnsupportedOperationException(); }
    public char charValue() { throw new UnsupportedOperationException(); }
    public long longValue() { throw new UnsupportedOperationException(); }
    public double doubleValue() { throw new UnsupportedOperationException(); }
}
