/* The program the expression tests debug: a breakpoint on the line marked STOP sees its locals,
fields and statics, in two rounds. */

public class Demo
{
	static int limit = 2;
	int total = 100;
	/**
	 * Shares its name with the loop's local count, so a lookup shows which one is found.
	 */
	int count = -1;

	public static void main(String[] args)
	{
		new Demo().rounds();
	}

	void rounds()
	{
		int[] data = { 10, 20, 30 };
		int[] none = null;
		String name = "demo";
		Point p = new Point(3, 4), q = new Point(3, 4);
		Object o = p;
		for(int count = 1; count <= limit; count++)
			{
			total += count;	// STOP
			int later = count;
			// data grows each round: 3 elements at the first stop, then 4.
			data = java.util.Arrays.copyOf(data, data.length + later);
			o = new Shape();
			}
	}
}

class Shape
{
	int sides = 1;
}

class Point extends Shape
{
	int x, y;

	Point(int x, int y)
	{
		this.x = x;
		this.y = y;
	}
}
