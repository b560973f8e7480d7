package lorvenia;

import alratro.master_module_list;
import alratro.master_thread_list;

import sun.tools.debug.RemoteDebugger;

public class ExpressionServices
{
    public ExpressionServices(RemoteDebugger debugger, master_thread_list thread_list, master_module_list module_list) { throw new UnsupportedOperationException(); }
    public static boolean string_supported(boolean is_static) { throw new UnsupportedOperationException(); }
}
