/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public class RemoteString extends RemoteObject
{
    public String toString() { throw new UnsupportedOperationException(); }
}
