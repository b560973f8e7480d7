package alratro;

import static lorvenia.ExpressionEvaluatorTest.packet;
import static lorvenia.ExpressionEvaluatorTest.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import lorvenia.CommandString;
import org.junit.After;
import org.junit.Test;

/*
 * Expressions over the program Demo stopped at its breakpoint, asked through
 * the back end's passthrough (40) as a front end asks them.
 */

public class expressionTest
{
	static final int STOP = 24;	// the line of Demo.java marked STOP
	alratro_2Test fe = new alratro_2Test();
	String location, instance;
	int rep, type, eval, node;	// the ids of the last expression shown

	@After
	public void ends() throws Exception
	{
		fe.ends();
	}

	/* starts Demo and runs it to STOP; the context is where it stopped */
	void stop() throws Exception
	{
		fe.start("Demo", "");
		assertEquals(0, fe.call(27, 1, STOP)[0]);
		fe.call(26);
		assertEquals(8, fe.reply()[1]);
		int e[] = fe.call(25);
		assertEquals(STOP, e[5]);
		// e[3] and e[4] of the stop event become the location and instance strings that every
		// evaluator request sends.
		location = "" + e[3];
		instance = "" + e[4];
	}

	/* runs to the next stop */
	void rerun() throws Exception
	{
		fe.call(26);
		assertEquals(STOP, fe.reply()[4]);
	}

	/* one evaluator request; its reply */
	CommandString ask(Object... parts) throws Exception
	{
		// The evaluator packet is sent inside a passthrough request 40, with its length.
		String p = packet(0, request(parts));
		fe.send(new int[] { 40, p.length() }, p);
		DataInputStream b = fe.block();
		// The back end answers 0, then the evaluator's reply: flags 0, then a run whose single
		// entry must be of type 2.
		assertEquals(0, b.readInt());
		CommandString reply = new CommandString(new String(b.readAllBytes()));
		assertEquals(0, reply.read_int());
		CommandString run = new CommandString(reply.read_string());
		assertEquals(2, run.read_int());
		return(new CommandString(run.read_string()));
	}

	/* a tree node's value in its type's default style */
	String format(int node, int eval) throws Exception
	{
		CommandString r = ask(19, node, 0, eval);
		assertEquals(38, r.read_int());
		return(r.read_string());
	}

	/* builds, validates and evaluates the text and formats its root node:
	the value, or the answer that stopped it */
	String show(String text) throws Exception
	{
		// Request 1 builds the text, 4 validates it (2 on success), 17 evaluates it (32), and 7
		// makes the root node (14).
		CommandString r = ask(1, location, instance, 0, text);
		assertEquals(0, r.read_int());
		rep = r.read_int();
		r = ask(4, rep, location, instance, 0);
		int rc = r.read_int();
		// Any other answer ends the chain and comes back as text, so a case can compare it.
		if(rc != 2)
			{
			return("validate " + rc);
			}
		type = r.read_int();
		r = ask(17, rep, location, instance, 0);
		rc = r.read_int();
		if(rc != 32)
			{
			return("evaluate " + rc);
			}
		eval = r.read_int();
		r = ask(7, type);
		assertEquals(14, r.read_int());
		node = r.read_int();
		return(format(node, eval));
	}

	/* a child node of the last expression's tree: its id */
	int child(int function, int parent, int which, String name) throws Exception
	{
		CommandString r = ask(function, type, parent, which);
		r.read_int();
		int id = r.read_int();
		// A node may have no name; then nothing follows its id.
		assertEquals(name, r.chars_left() > 0 ? r.read_string() : null);
		return(id);
	}

	@Test
	public void showsAStoppedProgramsVariablesAgainAfterItRuns() throws Exception
	{
		stop();
		assertEquals("3", show("count * 2 + 1"));
		// Kept so the same representation and node can be evaluated again once the program has run
		// on.
		int count[] = { rep, node };
		CommandString r = ask(1, location, instance, 0, "count == 2");
		r.read_int();
		int test = r.read_int();
		assertEquals(request(9), ask(6, test, location, instance, 0).string());
		assertTrue(show("data").startsWith("int[] (id="));
		int data[] = { rep, type, eval, node };
		// data holds 3 elements at the first stop.
		assertEquals(request(20, 3, 0), ask(11, type, node).string());
		// Child 3 of the array's node shows 30, the element data[2], so this index counts from 1.
		assertEquals("30", format(child(14, node, 3, null), eval));
		assertEquals("demo", show("name"));
		assertTrue(show("p").startsWith("Point (id="));
		assertEquals(request(22, 2, 1), ask(12, type, node).string());
		assertEquals("3", format(child(15, node, 1, "x"), eval));
		// Function 16 gives the base class part Shape, whose own field sides is 1.
		int base = child(16, node, 1, "Shape");
		assertEquals(request(22, 1, 1), ask(12, type, base).string());
		assertEquals("1", format(child(15, base, 1, "sides"), eval));
		assertEquals("true", show("p != null"));

		rerun();
		// At the second stop count is 2, so count * 2 + 1 gives 5.
		r = ask(17, count[0], location, instance, 0);
		assertEquals(32, r.read_int());
		assertEquals("5", format(count[1], r.read_int()));
		// count == 2 answered 9 at the first stop, when it was false, and answers 8 now that it is
		// true.
		assertEquals(request(8), ask(6, test, location, instance, 0).string());
		// data now has 4 elements, which no longer matches its stored type, so evaluating it
		// answers 59 instead of a value.
		assertEquals(request(59), ask(17, data[0], location, instance, 0).string());
		assertEquals(0, fe.call(30)[0]);
		fe.assertVMEnded();
	}

	@Test
	public void resolvesLocalsBeforeFieldsStaticsInClassScopeAndQualifiedNames() throws Exception
	{
		stop();
		assertEquals("1", show("count"));	// the local, not the field
		assertEquals("-1", show("this.count"));
		assertEquals("100", show("total"));
		assertEquals("2", show("limit"));
		assertEquals("2", show("Demo.limit"));
		assertEquals("validate 6", show("Demo.total"));
		assertEquals("1", show("p.sides"));	// a field of the base class
		assertEquals("30", show("data[2]"));
		assertEquals("3", show("data.length"));
		// An empty instance means class scope: the static still resolves, while the field and the
		// local answer 6.
		instance = "";
		assertEquals("2", show("limit"));
		assertEquals("validate 6", show("total"));
		assertEquals("validate 6", show("count"));
	}

	@Test
	public void answersErrorsAndCastsAsTheDebuggedVMHasTheObject() throws Exception
	{
		stop();
		assertEquals("validate 6", show("nosuch"));
		assertEquals("evaluate 36", show("later"));	// not yet in scope
		assertEquals("evaluate 36", show("none.length"));
		assertEquals("evaluate 36", show("data[3]"));
		assertEquals("false", show("p == q"));
		assertEquals("true", show("o == p"));
		assertEquals("true", show("p instanceof Object"));
		assertEquals("4", show("((Point) o).y"));
		// o holds a Point, not a String, so this cast fails in evaluation, not in validation.
		assertEquals("evaluate 33", show("(String) o"));
		rerun();
		// After one round o refers to a new Shape, which is not a Point.
		assertEquals("true", show("o instanceof Shape"));
		assertEquals("false", show("o instanceof Point"));
		assertEquals("evaluate 33", show("(Point) o"));
	}
}
