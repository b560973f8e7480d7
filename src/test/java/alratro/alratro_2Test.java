/*
 * Drives the back end over a socket the way a front end would: alratro_2.main runs on its own
 * thread and connects to a loopback ServerSocket, and every message in either direction is a
 * length int followed by that many bytes. Each test must call start first; it accepts the link,
 * checks the greeting block, expects a launch of a missing class to fail with -14, and then
 * launches the program under test. send, call and reply turn requests into ints plus text, and
 * replies back into int arrays whose fields the tests assert on. ends closes the link after every
 * test and waits for the back end thread to finish.
 */
package alratro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;

/*
 * Plays the front end: alratro_2.main runs in a thread of its own, with a
 * loopback link to this test, and debugs the program sample.
 */

public class alratro_2Test
{
	/**
	 * stopAtLoop sets its breakpoint on LOOP, and the step test expects ADD, LOOP + 1 and LOOP - 2
	 * after its three steps.
	 */
	static final int LOOP = 20, ADD = 29, DIVIDE = 24;	// lines of sample.java
	Thread backEnd;
	Socket link;
	DataInputStream in;
	DataOutputStream out;

	@After
	public void ends() throws Exception
	{
		link.close();	// if a test failed, the back end ends on the closed link
		// The join waits at most 20 s, so a back end that hangs fails the assertion below instead
		// of blocking the whole run.
		backEnd.join(20000);
		assertFalse(backEnd.isAlive());
	}

	void start(String ticks) throws Exception
	{
		start("alratro.sample", ticks);
	}

	void start(String main, String args) throws Exception
	{
		// Port 0 picks a free port, and a backlog of 1 is enough for the single connection;
		// binding to the loopback address accepts only local connections.
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// The chosen port goes to the back end as its first argument so that it can connect back;
		// the classpath lets the debugged program's classes be found in the test output directory.
		String argv[] = { "" + server.getLocalPort(), "-n", "-classpath",
			new File("target/test-classes").getAbsolutePath() };
		backEnd = new Thread(() -> alratro_2.main(argv));
		backEnd.start();
		// accept blocks until the back end thread connects; the 30 s read timeout then turns a
		// silent back end into an exception rather than a hang.
		link = server.accept();
		link.setSoTimeout(30000);
		in = new DataInputStream(link.getInputStream());
		out = new DataOutputStream(link.getOutputStream());
		// The first block the back end sends must begin with the short 0 before any request is
		// made.
		assertEquals(0, block().readShort());
		// A launch of a class that does not exist must answer -14, and the launch of the real
		// program right after it must still answer 0.
		assertEquals(-14, launch("alratro.nosuch", ""));
		assertEquals(0, launch(main, args));
	}

	DataInputStream block() throws Exception
	{
		// The length is read as a big-endian int; wrapping the bytes in their own stream means a
		// reader cannot run past the end of the block.
		byte b[] = new byte[in.readInt()];
		in.readFully(b);
		return(new DataInputStream(new java.io.ByteArrayInputStream(b)));
	}

	/* the next block, as ints */
	int[] reply() throws Exception
	{
		DataInputStream b = block();
		// For a ByteArrayInputStream, available() is the whole remaining length, so a 28-byte
		// block gives 7 ints; any trailing bytes short of 4 are dropped.
		int r[] = new int[b.available() / 4];
		for(int i = 0; i < r.length; i++)
			{
			r[i] = b.readInt();
			}
		return(r);
	}

	void send(int ints[], String text) throws Exception
	{
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream d = new DataOutputStream(bytes);
		for(int i : ints)
			{
			d.writeInt(i);
			}
		// writeBytes keeps only the low byte of each char, so the text must be made of single-byte
		// characters; "alratro.sample" is then 14 bytes, matching its length().
		d.writeBytes(text);
		// The length prefix counts the ints and the text together: 3 ints and 14 text bytes give
		// 26.
		out.writeInt(d.size());
		out.write(bytes.toByteArray());
	}

	int[] call(int... request) throws Exception
	{
		send(request, "");
		return(reply());
	}

	int launch(String main, String args) throws Exception
	{
		// The two lengths mark where the class name ends and the arguments begin in the joined
		// text.
		send(new int[] { 4, main.length(), args.length() }, main + args);
		return(reply()[0]);
	}

	/* runs to the breakpoint at LOOP: events 8, then 5; gives the stopped thread */
	int stopAtLoop() throws Exception
	{
		assertEquals(0, call(27, 1, LOOP)[0]);
		assertArrayEquals(new int[] { 0, 26 }, call(26));
		assertArrayEquals(new int[] { 0, 8, 0, 0, 0, 1, 0 }, reply());
		// e[2] must be 5 and e[5] the LOOP line; e[4] is taken as the stopped thread.
		int e[] = call(25);
		assertEquals(5, e[2]);
		assertEquals(LOOP, e[5]);
		return(e[4]);
	}

	int other(int thread) throws Exception
	{
		// The reply must list exactly two threads, in t[2] and t[3]; whichever one is not the
		// given thread is returned.
		int t[] = call(13);
		assertEquals(2, t[1]);
		return(t[2] == thread ? t[3] : t[2]);
	}

	void assertVMEnded() throws Exception
	{
		backEnd.join(20000);
		// Once the back end thread has ended, no child process of the test JVM may still be alive.
		assertEquals(0, ProcessHandle.current().children().filter(ProcessHandle::isAlive).count());
	}

	@Test
	public void stopsAtBreakpointShowsStackAndSteps() throws Exception
	{
		// sample parses this as ticks: 40 sleeps of 50 ms keep the worker alive for about 2 s.
		start("40");
		int main = stopAtLoop();
		int regs[] = call(5, main);
		assertEquals(LOOP, regs[2]);
		int depth = regs[4];
		// Asking for the frame at the reported depth must give back the same first four fields as
		// the earlier reply.
		assertArrayEquals(Arrays.copyOf(regs, 4), call(7, main, depth));
		assertTrue(call(38, 16, 0)[1] > 0);
		assertTrue(call(38, 17, 0)[1] > 0);
		assertArrayEquals(new int[] { 0, 29 }, call(29, main));
		int step[] = reply();
		assertEquals(4, step[1]);
		assertEquals(LOOP, step[4]);
		assertTrue(step[5] > regs[3]);
		int lines[] = { ADD, LOOP + 1, LOOP - 2 };	// into, out, next
		for(int type = 1; type < 4; type++)
			{
			// type % 3 sends 1, 2 and then 0 for the three steps, which are checked against lines
			// in that order.
			assertArrayEquals(new int[] { 0, 38 }, call(38, 14, 2, type % 3, main));
			assertEquals(lines[type - 1], reply()[4]);
			}
		assertArrayEquals(new int[] { 0 }, call(30));
		assertVMEnded();
	}

	@Test
	public void haltsThenRunsToTheExceptionAndTheEnd() throws Exception
	{
		start("40");
		int main = stopAtLoop();
		int worker = other(main);
		assertEquals(0, call(19, 1, LOOP)[0]);
		call(26);
		assertEquals(0, call(23)[0]);
		assertArrayEquals(new int[] { 0, 2, main, worker }, call(13));
		assertTrue(call(35)[1] > 10);
		call(26);
		assertArrayEquals(new int[] { 0, 3, 0, worker, 0, 0, 0 }, reply());
		call(26);
		int e[] = reply();
		assertArrayEquals(new int[] { 0, 11, 1, main, DIVIDE }, Arrays.copyOf(e, 5));
		assertEquals(33, e[6]);
		call(26);
		assertEquals(3, reply()[1]);
		call(26);
		assertEquals(9, reply()[1]);
		e = call(25);
		assertEquals(0, e[e.length - 6]);	// task ended, and the back end is done
	}

	@Test
	public void listsKeepHandlesAndFrozenThreadsAndFilterModules() throws Exception
	{
		start("4");	// a worker of 0.2 s, but frozen
		int main = stopAtLoop();
		int worker = other(main);
		assertEquals(0, call(22, worker)[0]);
		call(19, 1, LOOP);
		call(26);
		Thread.sleep(1000);
		assertArrayEquals(new int[] { -1 }, call(25));	// main waits for the frozen worker
		call(23);
		// The frozen worker's id comes back negated in the thread list.
		assertArrayEquals(new int[] { 0, 2, main, -worker }, call(13));
		// 34 is the length of the text that follows: "set " is 4 characters, "CAT_MODULE_LIST=" is
		// 16 and "alratro.sample" is 14.
		send(new int[] { 40, 34 }, "set CAT_MODULE_LIST=alratro.sample");
		assertEquals(0, reply()[0]);
		// With the module list set, field 1 of this reply drops to 1, whereas the unfiltered reply
		// in the halts test exceeds 10.
		assertArrayEquals(new int[] { 0, 1, 1 }, call(35));
		assertEquals(0, call(32, worker)[0]);
		call(26);
		assertArrayEquals(new int[] { 0, 3, 0, worker, 0, 0, 0 }, reply());
		call(2);
		assertVMEnded();
	}

	@Test
	public void answersErrors() throws Exception
	{
		start("400");
		assertEquals(-5, call(27, 1, 26)[0]);	// no code there
		assertEquals(-5, call(27, 7, LOOP)[0]);
		assertEquals(-5, call(19, 1, LOOP + 1)[0]);
		assertEquals(-5, call(34, 7)[0]);
		// -6 answers both the unknown code 99 and, further on, a second launch while the program
		// runs.
		assertEquals(-6, call(99)[0]);
		int main = stopAtLoop();
		int worker = other(main);
		assertEquals(-6, launch("alratro.sample", ""));
		assertEquals(-5, call(5, 9)[0]);
		assertEquals(-5, call(7, main, 99)[0]);
		assertEquals(-13, call(29, 9)[0]);
		assertEquals(-6, call(22, main)[0]);
		assertEquals(-3, call(32, worker)[0]);
		call(22, worker);
		// Repeating the request on the worker answers -4, although the same request answered 0 the
		// first time in the frozen-threads test.
		assertEquals(-4, call(22, worker)[0]);
		assertEquals(-4, call(29, worker)[0]);
		call(19, 1, LOOP);
		call(26);
		// Once the program has been resumed, the same request answers -1.
		assertEquals(-1, call(22, worker)[0]);
		assertEquals(-13, call(38, 16, 0)[0]);
		call(30);
		assertVMEnded();
	}
}
