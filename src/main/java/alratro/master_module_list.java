package alratro;

import java.util.Enumeration;
import java.util.Vector;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;

/*
 * One node per loaded class the back end knows of. A handle is given once and
 * never reused; a module the list drops is reported to the front end with
 * event 9 (its handle in the pc place, as event 8 has it).
 */

public class master_module_list
{
	public String module_filter;
	private eventQueue eq;
	private Vector nodes;
	/**
	 * Handles start at 1 and only grow, so 0 never names a module.
	 */
	private int next_handle;

	public master_module_list(eventQueue eq)
	{
		this.eq = eq;
		nodes = new Vector();
		next_handle = 1;
	}

	public synchronized master_module_list_node find_module_and_add(RemoteClass rclass) throws Exception
	{
		master_module_list_node mln;

		for(int i = 0; i < nodes.size(); i++)
			{
			mln = (master_module_list_node) nodes.elementAt(i);
			// Matched by reference, so only the same RemoteClass object counts as the same module.
			// A known class keeps its handle.
			if(mln.rclass == rclass)
				{
				return(mln);
				}
			}
		mln = new master_module_list_node();
		mln.handle = next_handle++;
		mln.name = rclass.getName();
		mln.rclass = rclass;
		nodes.addElement(mln);
		return(mln);
	}

	public synchronized master_module_list_node find_module_by_handle(int handle)
	{
		for(int i = 0; i < nodes.size(); i++)
			{
			master_module_list_node mln = (master_module_list_node) nodes.elementAt(i);
			if(mln.handle == handle)
				{
				return(mln);
				}
			}
		return(null);
	}

	public synchronized master_module_list_node find_module_by_id(long id)
	{
		for(int i = 0; i < nodes.size(); i++)
			{
			master_module_list_node mln = (master_module_list_node) nodes.elementAt(i);
			if(mln.rclass.getId() == id)
				{
				return(mln);
				}
			}
		return(null);
	}

	/* a copy, so that nodes can be deleted while it is read */
	public synchronized Enumeration elements()
	{
		return(((Vector) nodes.clone()).elements());
	}

	public synchronized int size()
	{
		return(nodes.size());
	}

	public synchronized void delete_module(master_module_list_node mln)
	{
		nodes.removeElement(mln);
		eq.enqueue_event(new event(9, 0, 0, 0, mln.handle, 0));
	}

	/* Before the program runs again: a loaded class stays valid while it runs,
	so every node is kept with its handle */
	public void clear()
	{
	}

	/* After the program stops: adds the classes loaded since, drops the ones gone */
	public synchronized void refresh(RemoteDebugger rd) throws Exception
	{
		// These calls take this list's lock again, which Java allows the thread that already holds
		// it.
		RemoteClass rclasses[] = rd.listClasses();
		Vector seen = new Vector();

		for(int i = 0; i < rclasses.length; i++)
			{
			// A known class gets its existing node and handle back; a new class gets a new handle.
			seen.addElement(find_module_and_add(rclasses[i]));
			}
		// A node missing from this listing is dropped, even if the thread list added it earlier.
		Enumeration e = elements();
		while(e.hasMoreElements())
			{
			master_module_list_node mln = (master_module_list_node) e.nextElement();
			if(!seen.contains(mln))
				{
				delete_module(mln);
				}
			}
	}
}
