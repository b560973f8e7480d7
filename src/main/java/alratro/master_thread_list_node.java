/*
 * Thread list entry: a handle never reused, its remote thread, and frozen, which clear() keeps
 * suspended.
 */
package alratro;

import sun.tools.debug.RemoteThread;

public class master_thread_list_node
{
	public int handle;
	public RemoteThread rthread;
	public boolean frozen;
}
