package alratro;

import java.util.Enumeration;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;

public class master_module_list
{
	public String module_filter;
	public master_module_list(eventQueue eq) { throw new UnsupportedOperationException(); }
	public master_module_list_node find_module_and_add(RemoteClass rclass) throws Exception { throw new UnsupportedOperationException(); }
	public master_module_list_node find_module_by_handle(int handle) { throw new UnsupportedOperationException(); }
	public master_module_list_node find_module_by_id(long id) { throw new UnsupportedOperationException(); }
	public Enumeration elements() { throw new UnsupportedOperationException(); }
	public int size() { throw new UnsupportedOperationException(); }
	public void delete_module(master_module_list_node mln) { throw new UnsupportedOperationException(); }
	public void clear() { throw new UnsupportedOperationException(); }
	public void refresh(RemoteDebugger rd) throws Exception { throw new UnsupportedOperationException(); }
}
