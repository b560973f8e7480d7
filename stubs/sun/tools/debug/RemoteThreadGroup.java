/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.ThreadGroupReference;
import com.sun.jdi.ThreadReference;
import java.util.ArrayList;
import java.util.List;

/** The program's threads: those of the main thread's group */
public class RemoteThreadGroup
{
    private final RemoteDebugger debugger;
    private final ThreadGroupReference group;

    RemoteThreadGroup(RemoteDebugger debugger, ThreadGroupReference group)
    {
        this.debugger = debugger;
        this.group = group;
    }

    public RemoteThread[] listThreads(boolean recurse) throws Exception
    {
        List<RemoteThread> threads = new ArrayList<>();
        add(group, recurse, threads);
        return threads.toArray(new RemoteThread[0]);
    }

    private void add(ThreadGroupReference from, boolean recurse, List<RemoteThread> threads)
    {
        for (ThreadReference thread : from.threads())
        {
            threads.add(debugger.thread(thread));
        }
        if (recurse)
        {
            for (ThreadGroupReference inner : from.threadGroups())
            {
                add(inner, true, threads);
            }
        }
    }

    /** Ends the program, with its VM */
    public void stop() throws Exception
    {
        debugger.close();
    }
}
