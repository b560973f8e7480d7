package alratro;

import java.io.EOFException;
import java.util.Enumeration;
import java.util.StringTokenizer;

import lorvenia.ExpressionEvaluator;

import sun.tools.debug.DebuggerCallback;
import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteDebugger;
import sun.tools.debug.RemoteStackFrame;
import sun.tools.debug.RemoteThread;
import sun.tools.debug.RemoteThreadGroup;

/*
 * Main class and entry point for the AlraTro debugger back end.
 * This implementation controls the SUN JDK traceable java VM
 */

public class alratro_2 implements  DebuggerCallback {
	public RemoteDebugger rd;
	public commLink cl;
	public outputBuffer ob;
	public inputBuffer ib;
	public String[] args;
	public master_module_list mml;
	public master_thread_list mtl;
	public eventQueue eq;
	public RemoteThreadGroup app;
	public boolean running;
	public int resume_type;
	public static final int RESUME_RUN = 0;
	public static final int RESUME_CONT = 1;
	public static final int RESUME_RESUME = 2;
	public RemoteThread interrupted_thread;
	public boolean inStep;
	public ExpressionEvaluator ee;
	public boolean defunct;
	/**
	 * Lock shared by the dispatch loop and every debugger callback. All reads and writes of the
	 * state fields and all sends on cl happen while it is held.
	 */
	public Object inCall;
	public boolean alreadyHalted;
	public boolean done;
	/**
	 * An entry's position is part of the protocol: exceptionEvent sends index + 32 as the
	 * exception id. Append nothing in the middle without renumbering the client side.
	 */
	public static String[] exceptionNames = {
	".AbstractMethodError",
	".ArithmeticException",
	".ArrayIndexOutOfBoundsException",
	".ArrayStoreException",
	".AWTError",
	".AWTException",
	".ClassCastException",
	".ClassCircularityError",
	".ClassFormatError",
	".ClassNotFoundException",
	".CloneNotSupportedException",
	".EmptyStackException",
	".EOFException",
	".Error",
	".Exception",
	".FileNotFoundException",
	".IllegalAccessError",
	".IllegalAccessException",
	".IllegalArgumentException",
	".IllegalMonitorStateException",
	".IllegalThreadStateException",
	".IncompatibleClassChangeError",
	".IndexOutOfBoundsException",
	".InstantiationError",
	".InstantiationException",
	".InternalError",
	".InterruptedException",
	".InterruptedIOException",
	".IOException",
	".LinkageError",
	".MalformedURLException",
	".NegativeArraySizeException",
	".NoClassDefFoundError",
	".NoSuchElementException",
	".NoSuchFieldError",
	".NoSuchMethodError",
	".NoSuchMethodException",
	".NullPointerException",
	".NumberFormatException",
	".OutOfMemoryError",
	".ProtocolException",
	".RuntimeException",
	".SecurityException",
	".SocketException",
	".StackOverflowError",
	".StringIndexOutOfBoundsException",
	".ThreadDeath",
	".Throwable",
	".UnknownError",
	".UnknownHostException",
	".UnknownServiceException",
	".UnsatisfiedLinkError",
	"User-defined exception",
	".UTFDataFormatException",
	".VerifyError",
	};

	// CONSTRUCTOR ********************************************

	alratro_2(String[] argv) throws Exception
	{
		int i;
		String javaVM_callterm = "";
		// argv[2] and subsequent entries are just java and java options
		// Also implement -d (debug on) option here
		if(argv[1].compareTo("-d") == 0) {
		  debugIO.enabled = true;
		} else {
		  debugIO.enabled = false;
		}
		for (i = 2; i < argv.length; i++)
			{
			// Each part is followed by a space, so the command line ends with one.
			javaVM_callterm = javaVM_callterm + argv[i] + " ";
			}

		rd = new RemoteDebugger(javaVM_callterm,this, false);
		// argv[0] is the comm names
		cl = new commLink(argv[0]);
		ob = new outputBuffer();
		ib = null;
		args = null;
		eq = new eventQueue();
		mml = new master_module_list(eq);
		mtl = new master_thread_list(eq, mml);
		app = null;
		running = false;
		resume_type = RESUME_RUN;
		interrupted_thread = null;
		inStep = false;
		ee = new ExpressionEvaluator(rd, mtl, mml);
		defunct = false;
		inCall = new Object();
		alreadyHalted = false;
		done = false;
	}

	// ********************************************************
	private final execInfo getInfo(RemoteThread rthread) throws Exception
	{
		RemoteClass rclass;
		execInfo ei = new execInfo();
		RemoteStackFrame rsf[];

		ei.thread = mtl.find_thread_and_add(rthread);

		// The top frame rsf[0] is used, so the thread must have a non-empty stack. Any failure
		// here reaches the caller's handler and is answered -13.
		rsf = ei.thread.rthread.dumpStack();
		rclass = rsf[0].getRemoteClass();
		ei.line = rsf[0].getLineNumber();
		ei.pc = rsf[0].getPC();
		ei.module = mml.find_module_and_add(rclass);

		return(ei);
	}

	// DEBUGGER CALLBACK CALLBACKS *****************************

	public void breakpointEvent(sun.tools.debug.RemoteThread rthread)
		{
		/* Invoked when a running process encounters a breakpoint */

		execInfo ei;
		event e;
		outputBuffer obl;

		debugIO.debug("breakpoint hit");
		synchronized(inCall)
			{
			debugIO.debug("Got inCall lock");
			interrupted_thread = rthread;
			// The next resume must use rd.cont(), which also drops the cached thread list.
			resume_type = RESUME_CONT;
			try
				{
				ei = getInfo(rthread);
				if(!(ei.module.notified))
					{
					ei.module.notified = true;
					// The module event is queued before the stop event, and only once per module,
					// so the client learns the module handle before it is used.
					e = new event(8, 0, 0, 0,
							ei.module.handle, 0);
					eq.enqueue_event(e);
					}
				// A stop that ends a step_thread request is reported as code 4, any other stop as
				// 5. call_function steps do not set inStep and so report 5.
				if(inStep)
					{
					e = new event(4, ei.module.handle,
						ei.thread.handle, ei.line, ei.pc, 0);
					}
				else
					{
					e = new event(5, ei.module.handle,
						ei.thread.handle, ei.line, ei.pc, 0);
					}
				inStep = false;
				eq.enqueue_event(e);
				// Set before the refresh because the flag is passed to it.
				alreadyHalted = true;
				mtl.refresh(app, alreadyHalted);
				debugIO.debug("breakpoint mtl refresh done");

				/* if this is unsolicited - i.e. resume not called
				(therefore no caller waiting) then inform the world
				immediately */
				if(running)
					{
					e = eq.dequeue_event();
					if(e != null)
						{
						obl = new outputBuffer();
						obl.writeInt(0); /* "null" RC value - no data */
						obl.writeEvent(e);
						cl.sendBlock(obl);
						}
					}
				}
			catch(Exception ex)
				{
				try
					{
					debugIO.debug("could not decode breakpoint - "
						+ ex.getClass().getName());
					if(running)
						{
						outputBuffer obj = new outputBuffer();
						obj.writeInt(-13);
						cl.sendBlock(obj);
						}
					}
				catch(Exception e1)
					{
					}
				}
			// Cleared even when decoding failed, so later requests see the task as stopped.
			running = false;
			} /* synchronized */
		}

    // The exception id sent to the client is the index of the matching
    // entry in exceptionNames plus 32; unmatched messages use the
    // "User-defined exception" entry
	public void exceptionEvent(sun.tools.debug.RemoteThread rthread, String msg)
	{
		execInfo ei;
		event e;
		outputBuffer obl;
		String threadName;

		debugIO.debug("exception reported");
		synchronized(inCall)
		{
			debugIO.debug("Got inCall lock");
			try
				{
				threadName = rthread.getName();
				}
			catch (Exception e1)
				{
				threadName = "Name not available";
				}
			debugIO.debug("Exception in thread " + threadName);
			debugIO.debug("Msg: '" + msg + "'");
			// SAVE THE THREAD to make sure we can reference it
			// later but DONT SET A BREAKPOINT in it!
			interrupted_thread = rthread;
			resume_type = RESUME_CONT;
			alreadyHalted = true;
			try
				{
				ei = getInfo(rthread);
				if(!(ei.module.notified))
					{
					ei.module.notified = true;
					e = new event(8, 0, 0, 0,
								ei.module.handle, 0);
					eq.enqueue_event(e);
					}
				mtl.refresh(app, alreadyHalted);	// just to be sure
				int i;
				// The first entry found anywhere in the message wins. Each entry starts with a
				// dot, so ".Exception" does not match "java.lang.ClassCastException", but it would
				// match a message that also mentions java.lang.Exception.
				for(i=0;i<exceptionNames.length;i++)
					{
					if(msg.indexOf(exceptionNames[i]) >= 0)
						break;
					}
				// if not found use the user-defined catchall
				if(i == exceptionNames.length)
					{
					// 52 is the index of "User-defined exception" in exceptionNames, so the id
					// sent is 52 + 32 = 84. Inserting or removing an entry earlier in the table
					// shifts this index and must be matched here.
					i = 52; // User-defined exception
					}
				e = new event(11, ei.module.handle,
						ei.thread.handle, ei.line, ei.pc, i + 32);
				eq.enqueue_event(e);

				/* if this is unsolicited - i.e. resume not called
				(therefore no caller waiting) then inform the world
				immediately */

				if(running)
					{
					e = eq.dequeue_event();
					if(e != null)
						{
						obl = new outputBuffer();
						obl.writeInt(0); /* "null" RC value - no data */
						obl.writeEvent(e);
						cl.sendBlock(obl);
						}
					}
				}
			catch(Exception ex)
				{
				try
					{
					debugIO.debug("could not handle exception - "
						+ ex.getClass().getName());
					if(running)
						{
						outputBuffer obj = new outputBuffer();
						obj.writeInt(-13);
						cl.sendBlock(obj);
						}
					}
				catch(Exception e1)
					{
					}
				}
			running = false;
			} /* synchronized */
		}

	public void printToConsole(String str)
		{
		/* Invoked whenever the VM being debugged has something
		to print to the system console. */

		System.out.println("Console msg: " + str);
		}

	public void quitEvent()
		{
		/* Invoked when the toplevel runnable has exited. */

		event ev;
		outputBuffer obl;

		debugIO.debug("application has run to completion");
		synchronized(inCall)
			{
			debugIO.debug("Got inCall lock");
			// Later launch and resume requests answer -6, and module and thread requests answer
			// -14.
			defunct = true;
			running = false;
			obl = new outputBuffer();
			try
				{
				// At this point we need to clean up the mtl and mml
				// so all references are no longer available
				// then we can set the task death event
				Enumeration e = mml.elements();
				while(e.hasMoreElements())
					{
					mml.delete_module(
                        ((master_module_list_node) e.nextElement()));
					}
				Enumeration f = mtl.elements();
				while(f.hasMoreElements())
					{
					mtl.delete_thread(
                        ((master_thread_list_node) f.nextElement()));
					}
				/* finally enqueue the task death event */
				ev = new event(0, 0, 0, 0, 0, 0);
				eq.enqueue_event(ev);
				ev = eq.dequeue_event();
				if(ev != null)
					{
					obl.writeInt(0); /* "null" RC value - no data */
					obl.writeEvent(ev);
					cl.sendBlock(obl);
					}
				}
			catch(Exception ex)
				{
				try
					{
					debugIO.debug("could not decode task death - "
						+ ex.getClass().getName());
					outputBuffer obj = new outputBuffer();
					obj.writeInt(-13);
					cl.sendBlock(obj);
					}
				catch(Exception e1)
					{
					}
				}
			} /* synchronized */
		}

	public void threadDeathEvent(RemoteThread rthread)
		{
		master_thread_list_node mtln;
		event e;
		outputBuffer obl;

		debugIO.debug("thread death reported");
		synchronized(inCall)
			{
			debugIO.debug("Got inCall lock");
			obl = new outputBuffer();
			running = false;
			resume_type = RESUME_CONT;
			try
				{
				// find_thread_and_add always yields a node, even for an unknown thread, so
				// delete_thread has something to remove.
				mtln = mtl.find_thread_and_add(rthread);
				mtl.delete_thread(mtln);
				// One event is taken from the queue after the removal. If the queue is empty
				// nothing is sent.
				e = eq.dequeue_event();
				if(e == null)
					{
					return;
					}
				obl.writeInt(0); /* "null" RC value - no data */
				obl.writeEvent(e);
				cl.sendBlock(obl);
				}
			catch(Exception ex)
				{
				try
					{
					debugIO.debug("could not decode thread death - "
						+ ex.getClass().getName());
					outputBuffer obj = new outputBuffer();
					obj.writeInt(-13);
					cl.sendBlock(obj);
					}
				catch(Exception e1)
					{
					}
				}
			} /* synchronized */
		}

	// REQUEST SPECIFIC HANDLERS     *************************

	public void iprobe_private_call_function() throws Exception
	{
		int type;
		int flags;
		int thread_handle;
		int r = 0;
		int w;
		master_thread_list_node mtln;
		RemoteThread rt;

		/* read function args */
		flags = ib.readInt();
		r = ib.readInt();
		debugIO.debug("call_function " + Integer.toString(flags));
		// r is the number of int arguments that follow. Each function is accepted only with its
		// exact count; anything else answers -6.
		if(flags == 14)
			{
			/* step request */
			if(r == 2)
				{
				type = ib.readInt();
				debugIO.debug("type is " + Integer.toString(type));
				thread_handle = ib.readInt();
				mtln = mtl.find_thread_by_handle(thread_handle);
				if(mtln == null)
					{
					ob.writeInt(-5);
					ob.writeInt(38);
					return;
				}
				rt = mtln.rthread;
				mml.clear();
				mtl.clear();
				ee.prepare_for_execution();
				running = true;
				// Type 0 is next, 1 is step(true), any other value is stepOut.
				if(type == 0)
					{
					rt.next();
					}
				else
					{
					if(type == 1)
						{
						rt.step(true);
						}
					else
						{
						rt.stepOut();
						}
					}
				rt = null;
				alreadyHalted = false;
				ob.writeInt(0); /* step always returns OK */
				// The request code is echoed after the rc, as resume does with 26 and step_thread
				// with 29.
				ob.writeInt(38);
				return;
				}
			}
		else if(flags == 16)
			{
			/* total memory request */
			if(r == 0)
				{
				try
			  	  {
				  w = rd.totalMemory();
				  ob.writeInt(0); /* RC always OK in this case */
		    	}
				catch(Exception ex)
					{
					// On failure 0 is still sent, so the reply always has two ints.
					w = 0;
					ob.writeInt(-13);
		    	}
				ob.writeInt(w); /* new function returns this data */
				return;
				}
			}
		else if(flags == 17)
			{
			/* free memory request */
			if(r == 0)
				{
				try
			  	  {
				  w = rd.freeMemory();
				  ob.writeInt(0); /* RC always OK in this case */
		    	}
				catch(Exception ex)
					{
					w = 0;
					ob.writeInt(-13);
		    	}
				ob.writeInt(w); /* new function returns this data */
				return;
				}
		}
		ob.writeInt(-6);
		return;
	}

	public void iprobe_private_clear_breakpoints() throws Exception
	{
		int module;
		int line;
		master_module_list_node mln;
		RemoteClass rclass;

		/* read breakpoint args */
		module = ib.readInt();
		line = ib.readInt();
		mln = mml.find_module_by_handle(module);
		debugIO.debug("clear_breakpoints called module " +
			Integer.toString(module) + " line " + Integer.toString(line));
		if(mln == null)
			{
			ob.writeInt(-5);
			return;
			}
		rclass = mln.rclass;
		if(rclass == null)
			{
			ob.writeInt(-13);
			return;
			}
		/* clearBreakpointLine returns an empty string if OK
		or an error message otherwise */
		String rc = rclass.clearBreakpointLine(line);
		if(rc.length() != 0)
			{
			debugIO.debug("RemoteClass.clearBreakpointLine failed '" + rc + "'");
			ob.writeInt(-5);
			return;
			}
		ob.writeInt(0);
		return;
	}

	public void iprobe_private_freeze_thread() throws Exception
	{
		int thread_handle;
		master_thread_list_node mtln;

		/* read handle of thread to freeze */
		thread_handle = ib.readInt();
		debugIO.debug("freeze_thread called thread " +
			Integer.toString(thread_handle));
		if(running)
			{
			/* no good! */
			ob.writeInt(-1);
			return;
			}
		mtln = mtl.find_thread_by_handle(thread_handle);
		if(mtln == null)
			{
			ob.writeInt(-5);
			return;
			}
		if(mtln.rthread == null)
			{
			ob.writeInt(-13);
			return;
			}
		// The thread stopped at the current event cannot be frozen or thawed.
		if(mtln.rthread == interrupted_thread)
			{
			ob.writeInt(-6);
			return;
			}
		if(mtln.frozen)
			{
			ob.writeInt(-4);
			return;
			}
		// Freezing only marks the node. It takes effect in a RESUME_RESUME resume and in
		// step_thread, which refuses frozen threads.
		mtln.frozen = true;
		ob.writeInt(0);
		return;
	}

	public void iprobe_private_halt_task() throws Exception
	{
		debugIO.debug("halt_task called");
		/* Never BEFORE launch_then_attach */
		if(app != null && !defunct)
			{
			mtl.refresh(app, alreadyHalted);
			debugIO.debug("halt_task master thread list refreshed");
			if(mtl.trueSize() != 0)
				{
				mml.refresh(rd);
				debugIO.debug("halt_task master module list refreshed");
				}
			running = false;
			if(!alreadyHalted)
				{
				// A halt that follows a breakpoint or exception keeps RESUME_CONT. Only a halt of
				// a freely running task makes resume restart threads one by one.
				resume_type = RESUME_RESUME;
				}
			alreadyHalted = true;
			}
		ob.writeInt(0);
		return;
	}

	public void iprobe_private_launch_then_attach() throws Exception
	{
		int len1;
		int len2;
		StringTokenizer st = null;
		int count = 0;

		debugIO.debug("launch_then_attach called");
		if(defunct)
			{
			ob.writeInt(-6);
			return;
			}
		/* read form data */
		len1 = ib.readInt();
		len2 = ib.readInt();
		if(len1 < 0 || len2 < 0)
			{
			ob.writeInt(-14); /* RC for botched info to launch */
			return;
			}
		byte buf1[] = new byte[len1];
		ib.readFully(buf1);
		// This String constructor maps each byte to one char with high byte 0; no charset decoding
		// is done.
		String mainclass = new String(buf1,0);
		if(len2 != 0)
			{
			byte buf2[] = new byte[len2];
			ib.readFully(buf2);
			String line = new String(buf2,0);
			st = new StringTokenizer(line);
			count = st.countTokens();
			}
    	/* if app is not null this function has been improperly called */
    	if(app != null)
    		{
    		ob.writeInt(-6);
        	return;
    		}
    	/* prepare remote runtime args */
    	args = new String[count+1];
    	args[0] = mainclass;
    	for(int i=0;i<count;i++)
    		{
        	args[i+1] = st.nextToken();
    		}
		RemoteClass entryPoint;
		entryPoint = rd.findClass(mainclass);
		if (entryPoint != null)
		  {
		  // Add the module info to the cache
	      mml.find_module_and_add(entryPoint);
		  resume_type = RESUME_RUN;
		  ob.writeInt(0); /* launch_then_attach rc is always OK */
		  return;
		  }
		ob.writeInt(-14); /* RC for botched info to launch */
		return;
	}

	public void iprobe_private_query_all_events() throws Exception
	{
		int count;
		event ev;
		int i;

		debugIO.debug("query_all_events called (size " +
			Integer.toString(eq.size()) + " running " +
			new Boolean(running).toString() + ")");
		/* If there is anything on the eventQueue then return all of it.
		If there is nothing on the queue and the task is still running
		then return -1. If there is nothing on the queue and the task
		is NOT running then return -2. */
		if(eq.isEmpty())
			{
			if(running)
				{
				ob.writeInt(-1);
				return;
				}
			else
				{
				ob.writeInt(-2);
				return;
				}
			}
		// Exactly the number of events present now is sent, matching the count written ahead of
		// them.
		count = eq.size();
		ev = null;
		ob.writeInt(0);
		ob.writeInt(count);
		for(i = 0;i < count; i++)
			{
			ev = eq.dequeue_event();
			// Code 0 is the task death event queued by quitEvent. Delivering it ends the dispatch
			// loop after this reply.
			if(ev.code == 0) done = true;
			ob.writeEvent(ev);
			}
		return;
	}

	public void iprobe_private_read_all_gprs() throws Exception
	{
		int thread_handle;
		master_thread_list_node mtln;
		int rthread_stack_index;
		RemoteStackFrame rsf[];
		int module;
		int pc;
		int line;
		int total_depth;

		debugIO.debug("read_all_gprs called");
		thread_handle = ib.readInt();
		mtln = mtl.find_thread_by_handle(thread_handle);
		if(mtln == null)
			{
			ob.writeInt(-5);
			return;
			}
		debugIO.debug("read_all_gprs 1");
		rthread_stack_index = mtln.rthread.getCurrentFrameIndex();
		debugIO.debug("read_all_gprs 2 frameIdx " +
			Integer.toString(rthread_stack_index));
		rsf = mtln.rthread.dumpStack();
		total_depth = rsf.length;
		debugIO.debug("read_all_gprs 3 totalFrames " +Integer.toString(total_depth));
		if(total_depth == 0)
			{
			ob.writeInt(-14);
			return;
			}
		try
			{
			RemoteClass rclass;
			RemoteStackFrame rsfi = rsf[rthread_stack_index];
			debugIO.debug("read_all_gprs 4");
			rclass = rsfi.getRemoteClass();
			// The class is only looked up, not added as read_data does, so it must already be in
			// the module list.
			module = mml.find_module_by_id(rclass.getId()).handle;
			debugIO.debug("read_all_gprs 5 module " + Integer.toString(module));
			line = rsfi.getLineNumber();
			debugIO.debug("read_all_gprs 6 line " + Integer.toString(line));
			pc = rsfi.getPC();
			debugIO.debug("read_all_gprs 7 pc " + Integer.toString(pc));
			// Reply is rc, module handle, line, pc, then the frame count. With 6 frames and
			// current index 2 the count is 4, and read_data with depth 4 reads rsf[6-4], the same
			// frame.
			ob.writeInt(0);
			ob.writeInt(module);
			ob.writeInt(line);
			ob.writeInt(pc);
			// number of frames from the current frame to the bottom of the stack
			ob.writeInt(total_depth - rthread_stack_index);
			}
		catch(IllegalAccessError iae)
			{
			/* Class appears to have gone away. This possibility is why
			we have this exception handler */
			debugIO.debug("Couldn't read gprs (IllegalAccessError)");
			ob.writeInt(-14);
			}
		return;
	}

	public void iprobe_private_read_data() throws Exception
	{
		int thread_handle;
		int depth;
		master_thread_list_node mtln;
		RemoteStackFrame rsf[];
		RemoteClass rclass;
		master_module_list_node mln;
		int total_depth;
		int line;
		int pc;

		thread_handle = ib.readInt();
		depth = ib.readInt();
		debugIO.debug("read_data " +
			Integer.toString(thread_handle) + " " +
			Integer.toString(depth) + " called");
		mtln = mtl.find_thread_by_handle(thread_handle);
		if(mtln == null)
			{
			ob.writeInt(-5);
			return;
			}
		rsf = mtln.rthread.dumpStack();
		total_depth = rsf.length;
		debugIO.debug("there are "+
			Integer.toString(total_depth) + " frames on the stack");
		// This is checked before the empty-stack test, so an empty stack with a positive depth
		// answers -5 rather than -14.
		if(depth > total_depth)
			{
			ob.writeInt(-5); /* what rc to use here? */
			return;
			}
		if(total_depth == 0)
			{
			ob.writeInt(-14);
			return;
			}
		// depth counts up from the bottom of the stack and must be in 1..total_depth. With 5
		// frames, depth 5 reads rsf[0] (the top, current frame) and depth 1 reads rsf[4].
		RemoteStackFrame rsfi = rsf[total_depth - depth];
		rclass = rsfi.getRemoteClass();
		line = rsfi.getLineNumber();
		pc = rsfi.getPC();
		mln = mml.find_module_and_add(rclass);
		ob.writeInt(0);
		ob.writeInt(mln.handle);
		ob.writeInt(line);
		ob.writeInt(pc);
		return;
	}

	public void iprobe_private_request_module_info() throws Exception
	{
		int module;
		master_module_list_node mnl;

		debugIO.debug("request_module_info called");
		module = ib.readInt();
		mnl = mml.find_module_by_handle(module);
		if (mnl == null)
			{
			ob.writeInt(-5);
			}
		else
			{
			// Names over 256 characters get -7 instead of data. Accepted names are followed by a 0
			// byte.
			if(mnl.name.length() > 256)
				{
				ob.writeInt(-7);
				}
			else
				{
				ob.writeInt(0);
				ob.writeInt(mnl.handle);
				ob.writeBytes(mnl.name);
				ob.writeByte(0);
				}
			}
		return;
	}


	public void iprobe_private_request_modules() throws Exception
	{
		int count;
		int epcount;
		int rcount = 0;
		Enumeration e = null;
		Enumeration f = null;
		master_module_list_node mln;

		debugIO.debug("request_modules called");
		if(defunct)
			{
			ob.writeInt(-14);
			return;
			}
		// WE NEED TO SYNCHRONIZE ACCESS TO THE MML HERE
		// BECAUSE OTHERWISE A RACE CONDITION MIGHT OCCUR
		// IN CYCLING THROUGH THE LIST
		synchronized(mml)
			{
			count = mml.size();
			e = mml.elements();
			if(mml.module_filter != null)
				{
				// The second enumeration is a counting pass, so the number of matches can be
				// written before the handles.
				f = mml.elements();
				}
			}
		if(mml.module_filter != null)
			{
			epcount = 0;
			for(int i=0;i<count;i++)
				{
				mln = (master_module_list_node) f.nextElement();
				// Substring match: a class is listed if its name occurs anywhere in the filter
				// text.
				if(mml.module_filter.indexOf(mln.rclass.getName()) != -1)
					{
					epcount++;
					}
				}
			rcount = epcount;
			}
		else
			{
			rcount = count;
			}
		/* return number of entries */
		ob.writeInt(0);
		ob.writeInt(rcount);
		for(int i=0;i<count;i++)
			{
			mln = (master_module_list_node) e.nextElement();
			if(mml.module_filter == null ||
				mml.module_filter.indexOf(mln.rclass.getName()) != -1)
				{
				/* return this one */
				ob.writeInt(mln.handle);
				}
			}
		return;
	}

	public void iprobe_private_request_passthrough() throws Exception
	{
		int len1;
		String rc;
		String line;

		/* read form data */
		len1 = ib.readInt();
		if(len1 < 0)
			{
			ob.writeInt(-6);
			return;
			}
		byte buf1[] = new byte[len1];
		ib.readFully(buf1);
		line = new String(buf1,0);
		debugIO.debug("request_passthrough " + line);
		rc = null;

		/* DECODE SPECIFIC GET/SET STRINGS HERE */
		if(line.startsWith("set CAT_MODULE_LIST="))
			{
			// "set CAT_MODULE_LIST=" is 20 characters, so everything after the equals sign becomes
			// the filter.
			mml.module_filter = line.substring(20);
			}
		else
			{
			rc = ee.handle_request(line);
			}
		if(rc == null) rc = "OK";
		ob.writeInt(0);
		// The reply string is written without a length or terminator, unlike request_module_info.
		ob.writeBytes(rc);
		return;

	}

	public void iprobe_private_request_threads() throws Exception
	{
		int count;
		Enumeration e = null;
		master_thread_list_node mtln;

		debugIO.debug("request_threads called");
		if(defunct)
			{
			ob.writeInt(-14);
			return;
			}
		// WE NEED TO SYNCHRONIZE ACCESS TO THE MTL HERE
		// BECAUSE OTHERWISE A RACE CONDITION MIGHT OCCUR
		// IN CYCLING THROUGH THE LIST
		synchronized(mtl)
			{
			count = mtl.size();
			e = mtl.elements();
			}
		/* return number of entries */
		ob.writeInt(0);
		ob.writeInt(count);
		for(int i=0;i<count;i++)
			{
			mtln = (master_thread_list_node) e.nextElement();
			if(mtln.frozen)
				{
				// A frozen thread is reported with its handle negated, so the client reads the
				// state from the sign.
				ob.writeInt(-mtln.handle);
				}
			else
				{
				ob.writeInt(mtln.handle);
				}
			}
		return;
	}

	public void iprobe_private_resume() throws Exception
	{
		Enumeration e;
		master_thread_list_node mtln;

		debugIO.debug("resume called");
		if(defunct)
			{
			ob.writeInt(-6);
			return;
			}

		if(running)
			{
			/* resuming at this point is a user error
			but the protocol doesn't allow error codes */
			}
		else
			{
			running = true;
			mml.clear();
			ee.prepare_for_execution();
			if(resume_type == RESUME_RUN)
				{
				mtl.clear();
				// args is built by launch_then_attach, which must have succeeded first.
				app = rd.run(args.length, args);
				}
			else if(resume_type == RESUME_CONT)
				{
				mtl.clear();
				rd.cont();
				interrupted_thread = null;
				}
			else if(resume_type == RESUME_RESUME)
				{
				// Only unfrozen threads are resumed, so frozen ones stay suspended. Every node
				// loses its rthread, so freeze and thaw answer -13 until the list is refreshed.
				e = mtl.elements();
				while(e.hasMoreElements())
					{
					mtln = (master_thread_list_node) e.nextElement();
					if(!(mtln.frozen))
						{
						mtln.rthread.resume();
						}
					mtln.rthread = null;
					}
				}
			}
		alreadyHalted = false;
		ob.writeInt(0);
		ob.writeInt(26);
		return;
	}

	public void iprobe_private_set_breakpoints() throws Exception
	{
		int module;
		int line;
		master_module_list_node mln;
		RemoteClass rclass;

		/* read breakpoint args */
		module = ib.readInt();
		line = ib.readInt();
		mln = mml.find_module_by_handle(module);
		debugIO.debug("set_breakpoints called module " +
			Integer.toString(module) + " line " + Integer.toString(line));
		if(mln == null)
			{
			ob.writeInt(-5);
			return;
			}
		// Here the class is looked up again by name, whereas clearing uses the cached mln.rclass.
		rclass = rd.findClass(mln.name);
		if(rclass == null)
			{
			ob.writeInt(-13);
			return;
			}
		String rc = rclass.setBreakpointLine(line);
		if(rc.length() != 0)
			{
			debugIO.debug("RemoteClass.setBreakpointLine returned '" + rc + "'");
			ob.writeInt(-5);
			return;
			}
		ob.writeInt(0);
		return;
	}

	public void iprobe_private_step_thread() throws Exception
	{
		int thread_handle;
		master_thread_list_node mtln;
		RemoteThread rthread;

		/* read thread id */
		thread_handle = ib.readInt();
		debugIO.debug("step_thread " + Integer.toString(thread_handle) + " called");
		if(defunct)
			{
			ob.writeInt(-5);
			ob.writeInt(29);
			return;
			}
		mtln = mtl.find_thread_by_handle(thread_handle);
		if(mtln == null)
			{
			ob.writeInt(-13);
			ob.writeInt(29);
			return;
			}
		if(mtln.frozen)
			{
			// refuse step request attempt
			ob.writeInt(-4);
			ob.writeInt(29);
			return;
			}
		rthread = mtln.rthread;
		// Cached modules and threads are dropped before the thread moves, as resume does.
		mml.clear();
		mtl.clear();
		ee.prepare_for_execution();
		// Makes the next breakpoint callback report the stop as step completion (code 4).
		inStep = true;
		running = true;
		rthread.step(false);
		rthread = null;
		alreadyHalted = false;
		ob.writeInt(0);
		ob.writeInt(29);
		return;
	}

	public void iprobe_private_thaw_thread() throws Exception
	{
		int thread_handle;
		master_thread_list_node mtln;

		/* read handle of thread to thaw */
		thread_handle = ib.readInt();
		debugIO.debug("thaw_thread called thread " +
			Integer.toString(thread_handle));
		if(running)
			{
			/* no good! */
			ob.writeInt(-1);
			return;
			}
		mtln = mtl.find_thread_by_handle(thread_handle);
		if(mtln == null)
			{
			ob.writeInt(-5);
			return;
			}
		if(mtln.rthread == null)
			{
			ob.writeInt(-13);
			return;
			}
		if(mtln.rthread == interrupted_thread)
			{
			ob.writeInt(-6);
			return;
			}
		if(!(mtln.frozen))
			{
			ob.writeInt(-3);
			return;
			}
		mtln.frozen = false;
		ob.writeInt(0);
		return;
	}

	// THE MAIN LOOP ******************************************

	public void dispatchLoop() throws Exception
		{
		/* read client requests and deal with them one at a time */

		boolean finished = false;

		do
			{
			// The wait for the next request happens outside the lock so debugger callbacks can run
			// and report stops meanwhile. Each request is then handled under inCall so it never
			// interleaves with a callback writing to the link.
			ib = cl.receiveBlock();
			synchronized(inCall)
				{
				switch(ib.readInt())
					{
					/* If we aren't connected to jdaemon everything will hang
						and we get synch problems - so make the whole request
						queue run synchronized */
					case 2:
						debugIO.debug("detach called");
						finished = true;
						break;
					case 4:
						iprobe_private_launch_then_attach();
						break;
					case 5:
						iprobe_private_read_all_gprs();
						break;
					case 7:
						iprobe_private_read_data();
						break;
					case 27:
						iprobe_private_set_breakpoints();
						break;
					case 19:
						iprobe_private_clear_breakpoints();
						break;
					case 29:
						iprobe_private_step_thread();
						break;
					case 26:
						iprobe_private_resume();
						break;
					case 23:
						iprobe_private_halt_task();
						break;
					case 35:
						iprobe_private_request_modules();
						break;
					case 13:
						iprobe_private_request_threads();
						break;
					case 25:
						iprobe_private_query_all_events();
						break;
					case 34:
						iprobe_private_request_module_info();
						break;
					case 22:
						iprobe_private_freeze_thread();
						break;
					case 32:
						iprobe_private_thaw_thread();
						break;
					case 38:
						iprobe_private_call_function();
						break;
					case 30:
						debugIO.debug("terminate called");
						finished = true;
						break;
					case 40:
						iprobe_private_request_passthrough();
						break;
					default:
						/* unknown requests get an error rc */
						ob.writeInt(-6);
						break;
					}

				if(finished)
					{
					/* stop the debugged application and close the debugger */
					if(app != null)
						{
						app.stop();
						}
					rd.close();
					ob.writeInt(0);
					}
				// Nothing is sent for a request whose handler wrote no reply.
				if(ob.size() > 0)
					{
					debugIO.debug("call returning");
					cl.sendBlock(ob);
					}
				} /* synchronized */
			} while(!(finished | done));
		/* the task ended without a detach or terminate: close the debugger too */
		if(!finished) rd.close();
		}

	// ENTRY POINT ********************************************
	public static void main(String[] argv)
	{
		alratro_2 jp = null;
        short rc;

        rc = 0;
		try
			{
			jp = new alratro_2(argv);
			}
		catch(Exception e)
			{
			System.out.println("alratro could not instantiate jp");
            rc = -1;
			}
		/* if we couldn't instantiate the probe send an abort RC on a link of its own */
		try
			{
			// On success the startup rc goes out in jp.ob, the buffer later used for request
			// replies.
			outputBuffer ob = (jp == null) ? new outputBuffer() : jp.ob;
			// The client gets this short first: 0 means the probe is ready, -1 that it could not
			// start.
			ob.writeShort(rc);
			((jp == null) ? new commLink(argv[0]) : jp.cl).sendBlock(ob);
			}
		catch(Exception e1)
			{
			System.out.println("alratro could not send rc to jdaemon");
			return;
			}
		if(rc == -1) return;
		System.out.println("alratro instantiated");
		try
			{
			/* argv[0] = comm link name
			   argv[1] = debug flag
			   argv[2]-argv[n] = VM command line */
			jp.dispatchLoop();
			System.out.println("dispatchLoop returned");
			}
		catch(EOFException eofe)
			{
			System.out.println("alratro connection to main thread closed");
			jp.rd.close();
			return;
			}
		catch(Exception e)
			{
			String eString = e.toString();
			System.out.println("alratro exception " + eString + " occurred");
			eString = e.getMessage();
			System.out.println("alratro exception message '" + eString + "'");
			e.printStackTrace(System.out);
			jp.rd.close();
			return;
			}
		System.out.println("alratro exiting");
	}
}
