/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

public interface DebuggerCallback
{
    void printToConsole(String text) throws Exception;
    void breakpointEvent(RemoteThread thread) throws Exception;
    void exceptionEvent(RemoteThread thread, String message) throws Exception;
    void threadDeathEvent(RemoteThread thread) throws Exception;
    void quitEvent() throws Exception;
}
