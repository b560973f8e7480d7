package alratro;

import java.util.Vector;

/* First in first out, shared by the dispatch thread and the debugger's event thread */

public class eventQueue
{
	private Vector events = new Vector();

	public synchronized void enqueue_event(event e)
	{
		events.addElement(e);
	}

	/* null when empty */
	public synchronized event dequeue_event()
	{
		// A caller that tests isEmpty and then dequeues can find the queue changed in between, so
		// test the null return instead.
		if(events.isEmpty())
			{
			return(null);
			}
		event e = (event) events.firstElement();
		events.removeElementAt(0);
		return(e);
	}

	public synchronized int size()
	{
		return(events.size());
	}

	public synchronized boolean isEmpty()
	{
		return(events.isEmpty());
	}
}
