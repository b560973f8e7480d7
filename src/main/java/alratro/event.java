package alratro;

public class event
{
	public int code;
	public event(int code, int module, int thread, int line, int pc, int extra) { throw new UnsupportedOperationException(); }
}
