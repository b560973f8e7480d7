package alratro;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import sun.tools.debug.RemoteStackFrame;
import sun.tools.debug.RemoteThread;
import sun.tools.debug.RemoteThreadGroup;

/*
 * One node per program thread. A handle is given once and never reused, and
 * a thread keeps its node (and so its handle and frozen flag) while the
 * program runs, even where the node's rthread is set to null. A thread that
 * ends or that a refresh drops is reported with event 3.
 */

public class master_thread_list
{
	private eventQueue eq;
	private master_module_list mml;
	private Vector nodes;
	private Hashtable threads;	// RemoteThread -> its node
	private int next_handle;

	public master_thread_list(eventQueue eq, master_module_list mml)
	{
		this.eq = eq;
		this.mml = mml;
		nodes = new Vector();
		threads = new Hashtable();
		next_handle = 1;
	}

	public synchronized master_thread_list_node find_thread_and_add(RemoteThread rthread) throws Exception
	{
		// A thread seen again gets its old node, and so keeps its handle and frozen flag.
		master_thread_list_node mtln = (master_thread_list_node) threads.get(rthread);

		if(mtln == null)
			{
			mtln = new master_thread_list_node();
			mtln.handle = next_handle++;
			nodes.addElement(mtln);
			threads.put(rthread, mtln);
			}
		// Set even for a known thread, because its node's rthread may have been set to null.
		mtln.rthread = rthread;
		return(mtln);
	}

	public synchronized master_thread_list_node find_thread_by_handle(int handle)
	{
		for(int i = 0; i < nodes.size(); i++)
			{
			master_thread_list_node mtln = (master_thread_list_node) nodes.elementAt(i);
			if(mtln.handle == handle)
				{
				return(mtln);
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

	/* the threads the list holds a reference to */
	public synchronized int trueSize()
	{
		int count = 0;

		for(int i = 0; i < nodes.size(); i++)
			{
			if(((master_thread_list_node) nodes.elementAt(i)).rthread != null)
				{
				count++;
				}
			}
		return(count);
	}

	public synchronized void delete_thread(master_thread_list_node mtln)
	{
		nodes.removeElement(mtln);
		// Each node sits under exactly one key, the one put when the node was made, so this
		// removes its only mapping.
		threads.values().remove(mtln);
		eq.enqueue_event(new event(3, 0, mtln.handle, 0, 0, 0));
	}

	/* Before the program runs again: a frozen thread is held suspended, the
	others are let go */
	public synchronized void clear() throws Exception
	{
		for(int i = 0; i < nodes.size(); i++)
			{
			master_thread_list_node mtln = (master_thread_list_node) nodes.elementAt(i);
			// A node with no thread reference is neither suspended nor resumed.
			if(mtln.rthread != null)
				{
				if(mtln.frozen)
					{
					mtln.rthread.suspend();
					}
				else
					{
					mtln.rthread.resume();
					}
				}
			}
	}

	/* After the program stops, or to stop it (halt): takes the group's threads,
	suspending each one unless the program is halted already, adds the class of
	each one's top frame to the module list and drops the threads that are gone */
	public synchronized void refresh(RemoteThreadGroup group, boolean already_halted) throws Exception
	{
		RemoteThread rthreads[] = group.listThreads(true);
		Vector seen = new Vector();

		for(int i = 0; i < rthreads.length; i++)
			{
			if(!already_halted)
				{
				// The thread is suspended before its stack is dumped below, so the frames come
				// from a stopped thread.
				rthreads[i].suspend();
				}
			seen.addElement(find_thread_and_add(rthreads[i]));
			RemoteStackFrame rsf[] = rthreads[i].dumpStack();
			// A thread with no frames adds no module.
			if(rsf.length > 0)
				{
				// This takes the module list's lock while this list's lock is held. Code that
				// needs both locks must take them in this same order.
				mml.find_module_and_add(rsf[0].getRemoteClass());
				}
			}
		Enumeration e = elements();
		while(e.hasMoreElements())
			{
			master_thread_list_node mtln = (master_thread_list_node) e.nextElement();
			if(!seen.contains(mtln))
				{
				delete_thread(mtln);
				}
			}
	}
}
