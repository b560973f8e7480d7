/* Stand-in: a small replacement of the old JDK debugger API sun.tools.debug, written from its callers, that hands the work on to JDI. */
package sun.tools.debug;

import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Arrays;

/**
 * The debugged VM's main class: it holds in hold() until RemoteDebugger.run sets the program's
 * command line, then calls the program's main with no catch handler of its own on the stack, so
 * that what the program does not catch stays uncaught. RemoteDebugger invokes load and memory on
 * a thread that an event stopped.
 */
public class Launcher
{
    static String command;

    public static void main(String[] args) throws Throwable
    {
        hold();
        String[] argv = command.split("\n");
        Class<?> program = Class.forName(argv[0]);
        MethodHandles.privateLookupIn(program, MethodHandles.lookup())
            .findStatic(program, "main", MethodType.methodType(void.class, String[].class))
            .invokeExact(Arrays.copyOfRange(argv, 1, argv.length));
    }

    static void hold()
    {
    }

    /**
     * null where there is no such class: an exception out of an invoked method would count as
     * uncaught once the program runs, and its event would hold the invoking thread
     */
    static Class<?> load(String name)
    {
        try
        {
            Class<?> loaded = Class.forName(name, false, ClassLoader.getSystemClassLoader());
            loaded.getDeclaredFields(); // links it, so its lines and fields can be read
            return loaded;
        }
        catch (ClassNotFoundException | LinkageError e)
        {
            return null;
        }
    }

    static long memory(boolean total)
    {
        return total ? Runtime.getRuntime().totalMemory() : Runtime.getRuntime().freeMemory();
    }
}
