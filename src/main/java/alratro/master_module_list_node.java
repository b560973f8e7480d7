/*
 * Module list entry: a handle never reused, class name, remote class, notified flag.
 */
package alratro;

import sun.tools.debug.RemoteClass;

public class master_module_list_node
{
	public int handle;
	public String name;
	public RemoteClass rclass;
	public boolean notified;
}
