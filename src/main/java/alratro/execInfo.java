/*
 * Groups a thread node, a module node, a line and a pc.
 */
package alratro;

public class execInfo
{
	public master_thread_list_node thread;
	public master_module_list_node module;
	public int line;
	public int pc;
}
