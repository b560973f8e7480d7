/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import com.sun.jdi.ArrayType;
import com.sun.jdi.ArrayReference;
import com.sun.jdi.Bootstrap;
import com.sun.jdi.ClassObjectReference;
import com.sun.jdi.ClassType;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.LongValue;
import com.sun.jdi.ObjectReference;
import com.sun.jdi.ReferenceType;
import com.sun.jdi.StringReference;
import com.sun.jdi.ThreadReference;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;
import com.sun.jdi.connect.Connector;
import com.sun.jdi.connect.LaunchingConnector;
import com.sun.jdi.event.Event;
import com.sun.jdi.event.EventSet;
import com.sun.jdi.event.ExceptionEvent;
import com.sun.jdi.event.LocatableEvent;
import com.sun.jdi.event.MethodEntryEvent;
import com.sun.jdi.event.ThreadDeathEvent;
import com.sun.jdi.event.VMDeathEvent;
import com.sun.jdi.event.VMDisconnectEvent;
import com.sun.jdi.request.EventRequestManager;
import com.sun.jdi.request.MethodEntryRequest;
import com.sun.jdi.request.StepRequest;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * The debugged VM, launched through JDI's launching connector with Launcher as its main and held
 * there until run. Every event request suspends the whole program; the event thread hands each
 * stop to the DebuggerCallback and leaves the program stopped until cont or a step.
 */
public class RemoteDebugger implements Runnable
{
    private static final String[] UNSTEPPED = { "java.*", "javax.*", "jdk.*", "sun.*", "com.sun.*" };

    final VirtualMachine vm;
    private final DebuggerCallback client;
    private final ClassType launcher;
    private final Map<Object, Object> mirrors = new HashMap<>();
    private volatile ThreadReference stopped; // the thread of the event the program is stopped at
    private volatile boolean closed;

    /**
     * The verbose argument is ignored in this stub, unlike sun.tools.debug, where it turns on the
     * debugger's own internal message text.
     */
    public RemoteDebugger(String javaArgs, DebuggerCallback client, boolean verbose) throws Exception
    {
        this.client = client;
        LaunchingConnector connector = Bootstrap.virtualMachineManager().defaultConnector();
        Map<String, Connector.Argument> args = connector.defaultArguments();
        args.get("main").setValue(Launcher.class.getName());
        args.get("options").setValue(options(javaArgs));
        vm = connector.launch(args);
        daemon(new Output(vm.process().getInputStream()));
        daemon(new Output(vm.process().getErrorStream()));
        MethodEntryRequest entry = vm.eventRequestManager().createMethodEntryRequest();
        entry.addClassFilter(Launcher.class.getName());
        entry.enable();
        while (stopped == null)
        {
            EventSet set = vm.eventQueue().remove();
            for (Event ev : set)
            {
                if (ev instanceof MethodEntryEvent && ((MethodEntryEvent) ev).method().name().equals("hold"))
                {
                    stopped = ((MethodEntryEvent) ev).thread();
                }
            }
            if (stopped == null)
            {
                set.resume();
            }
        }
        vm.eventRequestManager().deleteEventRequest(entry);
        launcher = (ClassType) vm.classesByName(Launcher.class.getName()).get(0);
    }

    /** The VM options after an optional java launcher name, with the Launcher's classes added to the class path */
    private static String options(String javaArgs) throws Exception
    {
        String own = new File(Launcher.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        String classpath = ".";
        String options = "";
        StringTokenizer st = new StringTokenizer(javaArgs);
        for (int i = 0; st.hasMoreTokens(); i++)
        {
            String token = st.nextToken();
            if (token.equals("-classpath") || token.equals("-cp"))
            {
                classpath = st.nextToken();
            }
            else if (i > 0 || token.startsWith("-"))
            {
                options += token + " ";
            }
        }
        return options + "-classpath " + classpath + File.pathSeparator + own;
    }

    private static void daemon(Runnable body)
    {
        Thread thread = new Thread(body);
        thread.setDaemon(true);
        thread.start();
    }

    /** Copies what the debugged VM prints to the client, a line at a time */
    private class Output implements Runnable
    {
        private final InputStream stream;

        Output(InputStream stream)
        {
            this.stream = stream;
        }

        public void run()
        {
            try (BufferedReader lines = new BufferedReader(new InputStreamReader(stream)))
            {
                for (String line = lines.readLine(); line != null; line = lines.readLine())
                {
                    client.printToConsole(line);
                }
            }
            catch (Exception e)
            {
                // the debugged VM has gone
            }
        }
    }

    /** The event thread */
    public void run()
    {
        try
        {
            while (handle(vm.eventQueue().remove()))
            {
            }
            if (!closed)
            {
                client.quitEvent();
            }
        }
        catch (Exception e)
        {
            // the debugged VM has gone
        }
    }

    private boolean handle(EventSet set) throws Exception
    {
        Event ev = set.eventIterator().nextEvent();
        if (ev instanceof VMDeathEvent || ev instanceof VMDisconnectEvent)
        {
            return false;
        }
        ThreadReference thread = ev instanceof ThreadDeathEvent ? ((ThreadDeathEvent) ev).thread() : ((LocatableEvent) ev).thread();
        RemoteThread rthread;
        synchronized (mirrors)
        {
            rthread = (RemoteThread) mirrors.get(thread);
        }
        if (ev instanceof ThreadDeathEvent && rthread == null)
        {
            set.resume(); // a thread the client never saw
            return true;
        }
        rthread = thread(thread);
        stopped = thread;
        EventRequestManager erm = vm.eventRequestManager();
        erm.deleteEventRequests(erm.stepRequests());
        if (ev instanceof ExceptionEvent)
        {
            ObjectReference exception = ((ExceptionEvent) ev).exception();
            ClassType throwable = (ClassType) vm.classesByName("java.lang.Throwable").get(0);
            Value text = exception.getValue(throwable.fieldByName("detailMessage"));
            client.exceptionEvent(rthread, exception.referenceType().name() + (text == null ? "" : ": " + ((StringReference) text).value()));
        }
        else if (ev instanceof ThreadDeathEvent)
        {
            client.threadDeathEvent(rthread);
        }
        else
        {
            client.breakpointEvent(rthread);
        }
        return true;
    }

    RemoteThread thread(ThreadReference thread)
    {
        synchronized (mirrors)
        {
            return (RemoteThread) mirrors.computeIfAbsent(thread, t -> new RemoteThread(this, thread));
        }
    }

    RemoteClass cls(ReferenceType type)
    {
        synchronized (mirrors)
        {
            return (RemoteClass) mirrors.computeIfAbsent(type, t -> new RemoteClass(this, type));
        }
    }

    RemoteValue value(Value value)
    {
        if (value instanceof StringReference)
        {
            return new RemoteString(this, (ObjectReference) value);
        }
        if (value instanceof ArrayReference)
        {
            return new RemoteArray(this, (ObjectReference) value);
        }
        if (value instanceof ObjectReference)
        {
            return new RemoteObject(this, (ObjectReference) value);
        }
        return value == null ? null : new RemoteValue(value);
    }

    /** Calls one of the Launcher's methods on the thread the program is stopped at */
    private Value invoke(String method, Value arg) throws Exception
    {
        if (stopped == null)
        {
            throw new IncompatibleThreadStateException("no thread is stopped by an event");
        }
        return launcher.invokeMethod(stopped, launcher.methodsByName(method).get(0), List.of(arg), ClassType.INVOKE_SINGLE_THREADED);
    }

    public RemoteClass findClass(String name) throws Exception
    {
        for (ReferenceType type : vm.classesByName(name))
        {
            if (type.isPrepared())
            {
                return cls(type);
            }
        }
        if (stopped == null)
        {
            return null;
        }
        Value loaded = invoke("load", vm.mirrorOf(name));
        return loaded == null ? null : cls(((ClassObjectReference) loaded).reflectedType());
    }

    public RemoteClass[] listClasses() throws Exception
    {
        List<RemoteClass> classes = new ArrayList<>();
        for (ReferenceType type : vm.allClasses())
        {
            if (type.isPrepared() && !(type instanceof ArrayType))
            {
                classes.add(cls(type));
            }
        }
        return classes.toArray(new RemoteClass[0]);
    }

    public RemoteThreadGroup run(int argc, String[] argv) throws Exception
    {
        launcher.setValue(launcher.fieldByName("command"), vm.mirrorOf(String.join("\n", Arrays.copyOf(argv, argc))));
        EventRequestManager erm = vm.eventRequestManager();
        erm.createExceptionRequest(null, false, true).enable();
        erm.createThreadDeathRequest().enable();
        RemoteThreadGroup group = new RemoteThreadGroup(this, stopped.threadGroup());
        daemon(this);
        cont();
        return group;
    }

    public void cont() throws Exception
    {
        if (stopped != null)
        {
            stopped = null;
            vm.resume();
        }
    }

    /** Steps a thread: the program runs until the step completes */
    void step(ThreadReference thread, int size, int depth) throws Exception
    {
        EventRequestManager erm = vm.eventRequestManager();
        erm.deleteEventRequests(erm.stepRequests());
        StepRequest step = erm.createStepRequest(thread, size, depth);
        for (String name : UNSTEPPED)
        {
            step.addClassExclusionFilter(name);
        }
        step.addCountFilter(1);
        step.enable();
        cont();
    }

    public void close()
    {
        if (!closed)
        {
            closed = true;
            try
            {
                vm.exit(0);
            }
            catch (Exception e)
            {
                // it has ended already
            }
            try
            {
                vm.process().waitFor();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public int totalMemory() throws Exception
    {
        return (int) ((LongValue) invoke("memory", vm.mirrorOf(true))).value();
    }

    public int freeMemory() throws Exception
    {
        return (int) ((LongValue) invoke("memory", vm.mirrorOf(false))).value();
    }
}
