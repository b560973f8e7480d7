package alratro;

/* The program the back end's tests debug: it prints, loops, starts a second
thread and divides by zero. The tests set breakpoints by its line numbers. */

public class sample implements Runnable
{
	static int limit = 3;
	int total;
	int ticks;

	public static void main(String[] args) throws Exception
	{
		sample s = new sample();
		s.ticks = args.length > 0 ? Integer.parseInt(args[0]) : 40;
		Thread worker = new Thread(s, "worker");
		worker.start();
		for(int i = 0; i < limit; i++)
			{
			s.add(i);
			System.out.println("total " + s.total);
			}
		worker.join();
		System.out.println(s.total / (limit - 3));
	}

	void add(int i)
	{
		total = total + i;
	}

	public void run()
	{
		while(ticks-- > 0)
			{
			try
				{
				Thread.sleep(50);
				}
			catch(InterruptedException e)
				{
				}
			}
	}
}
