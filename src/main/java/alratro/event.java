package alratro;

/*
 * An event for the front end. Codes: 0 task ended, 3 thread ended (or dropped
 * from the thread list), 4 step done, 5 breakpoint, 8 module loaded, 9 module
 * dropped from the module list, 11 exception.
 */

public class event
{
	public int code;
	public int module;
	public int thread;
	public int line;
	public int pc;
	public int extra;

	/**
	 * The fields go to the front end in this order, each as one int, through
	 * outputBuffer.writeEvent.
	 */
	public event(int code, int module, int thread, int line, int pc, int extra)
	{
		this.code = code;
		this.module = module;
		this.thread = thread;
		this.line = line;
		this.pc = pc;
		this.extra = extra;
	}
}
