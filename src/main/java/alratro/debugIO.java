/*
 * Prints messages prefixed "debug: " to standard output, only while enabled.
 */
package alratro;

public class debugIO
{
	public static boolean enabled;

	public static void debug(String s)
	{
		if(enabled)
			{
			System.out.println("debug: " + s);
			}
	}
}
