/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.StackFrame;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.request.StepRequest;
import java.util.List;

/** One object per debugged thread, the same every time */
public class RemoteThread
{
    private final RemoteDebugger debugger;
    private final ThreadReference thread;
    private boolean held; // suspended by suspend() until resume()

    RemoteThread(RemoteDebugger debugger, ThreadReference thread)
    {
        this.debugger = debugger;
        this.thread = thread;
    }

    public String getName() throws Exception
    {
        return thread.name();
    }

    /** Top frame first; empty while the thread runs */
    public RemoteStackFrame[] dumpStack() throws Exception
    {
        if (!thread.isSuspended())
        {
            return new RemoteStackFrame[0];
        }
        List<StackFrame> frames = thread.frames();
        RemoteStackFrame[] stack = new RemoteStackFrame[frames.size()];
        for (int i = 0; i < stack.length; i++)
        {
            stack[i] = new RemoteStackFrame(debugger, frames.get(i));
        }
        return stack;
    }

    /**
     * Always 0, the top frame, unlike the JDK class, whose index follows up() and down().
     */
    public int getCurrentFrameIndex()
    {
        return 0;
    }

    /** true: a line, into calls; false: one instruction */
    public void step(boolean skipLine) throws Exception
    {
        debugger.step(thread, skipLine ? StepRequest.STEP_LINE : StepRequest.STEP_MIN, StepRequest.STEP_INTO);
    }

    public void next() throws Exception
    {
        debugger.step(thread, StepRequest.STEP_LINE, StepRequest.STEP_OVER);
    }

    public void stepOut() throws Exception
    {
        debugger.step(thread, StepRequest.STEP_LINE, StepRequest.STEP_OUT);
    }

    public synchronized void suspend() throws Exception
    {
        if (!held)
        {
            thread.suspend();
            held = true;
        }
    }

    public synchronized void resume() throws Exception
    {
        if (held)
        {
            thread.resume();
            held = false;
        }
    }
}
