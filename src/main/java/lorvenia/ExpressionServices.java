package lorvenia;

import alratro.master_module_list;
import alratro.master_thread_list;

import sun.tools.debug.RemoteDebugger;

/**
 * What an expression needs of the debugged program: the debugger and the back end's thread and
 * module lists, which name threads and classes by their handles.
 */
public class ExpressionServices
    {
    private RemoteDebugger _debugger;
    private master_thread_list _thread_list;
    private master_module_list _module_list;
    
    public ExpressionServices(RemoteDebugger debugger, master_thread_list thread_list, master_module_list module_list)
        {
        _debugger = debugger;
        _thread_list = thread_list;
        _module_list = module_list;
        }
    
    /**
     * Whether string values can be read, for a static field or otherwise: the debugger reads both.
     */
    public static boolean string_supported(boolean is_static)
        {
        return true;
        }
    }
