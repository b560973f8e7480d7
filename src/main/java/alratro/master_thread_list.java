package alratro;

import java.util.Enumeration;

import sun.tools.debug.RemoteThread;
import sun.tools.debug.RemoteThreadGroup;

public class master_thread_list
{
	public master_thread_list(eventQueue eq, master_module_list mml) { throw new UnsupportedOperationException(); }
	public master_thread_list_node find_thread_and_add(RemoteThread rthread) throws Exception { throw new UnsupportedOperationException(); }
	public master_thread_list_node find_thread_by_handle(int handle) { throw new UnsupportedOperationException(); }
	public Enumeration elements() { throw new UnsupportedOperationException(); }
	public int size() { throw new UnsupportedOperationException(); }
	public int trueSize() { throw new UnsupportedOperationException(); }
	public void delete_thread(master_thread_list_node mtln) { throw new UnsupportedOperationException(); }
	public void clear() { throw new UnsupportedOperationException(); }
	public void refresh(RemoteThreadGroup group, boolean already_halted) throws Exception { throw new UnsupportedOperationException(); }
}
