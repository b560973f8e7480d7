package lorvenia;

import alratro.master_module_list;
import alratro.master_thread_list;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteThread;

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
     * The class of a module handle.
     */
    public RemoteClass module_class(int handle)
        {
        // The handle must name a module in the list.
        return _module_list.find_module_by_handle(handle).rclass;
        }
    
    /**
     * The thread of a thread handle.
     */
    public RemoteThread thread(int handle)
        {
        return _thread_list.find_thread_by_handle(handle).rthread;
        }
    
    /**
     * The class of that name, loaded by the debugged VM if it can be; null if there is none.
     */
    public RemoteClass find_class(String name)
        {
        try
            {
            // Any failure of the lookup is answered as null, the same as an unknown name.
            return _debugger.findClass(name);
            }
        catch (Exception e)
            {
            return null;
            }
        }
    
    /**
     * Whether string values can be read, for a static field or otherwise: the debugger reads both.
     */
    public static boolean string_supported(boolean is_static)
        {
        // is_static is not looked at; the answer is always true.
        return true;
        }
    }
