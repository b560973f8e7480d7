/*
 * Exercises ExpressionEvaluator.handle_request with no debugged program, reading replies back
 * through CommandString. request writes ints and strings in order, packet wraps a list of requests
 * in the "JEE" header with a flags int, and send checks the reply's flags and returns its run of
 * entries. Entries are read one at a time by entry and reply, so a test must read them in the
 * order the evaluator wrote them. The tests chain ids: the build reply's id feeds validation and
 * evaluation, whose ids then feed the root node and format requests.
 */
package lorvenia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The evaluator's request protocol as its console uses it: packets made by hand go through
 * handle_request, and the replies are read back entry by entry.
 */
public class ExpressionEvaluatorTest
    {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own evaluator;
     * the tests that name id 1 directly rely on this.
     */
    private final ExpressionEvaluator evaluator = new ExpressionEvaluator();
    
    /** One request text: ints and strings in the order the function reads them. */
    public static String request(Object... parts)
        {
        CommandString cs = new CommandString();
        for (Object part : parts)
            {
            // Integers are written as ints and anything else is cast to String, so any other
            // object type throws ClassCastException.
            if (part instanceof Integer)
                {
                cs.write_int((Integer) part);
                }
            else
                {
                cs.write_string((String) part);
                }
            }
        return cs.string();
        }
    
    /**
     * The packet is the "JEE" header, the flags int, and one string holding a run of entries, each
     * made of the type 1 followed by one request's text.
     */
    public static String packet(int flags, String... requests)
        {
        CommandString run = new CommandString();
        for (String request : requests)
            {
            run.write_int(1);
            run.write_string(request);
            }
        CommandString cs = new CommandString("JEE");
        cs.write_int(flags);
        cs.write_string(run.string());
        return cs.string();
        }
    
    /** Sends the requests in one packet and gives the run of (reply type, text) entries. */
    private CommandString send(String... requests)
        {
        // The reply starts with a flags int, which must be 0 here, followed by the run of entries
        // as a single string.
        CommandString reply = new CommandString(evaluator.handle_request(packet(0, requests)));
        assertEquals(0, reply.read_int());
        return new CommandString(reply.read_string());
        }
    
    /** Reads one entry of the given reply type and gives its text as a CommandString. */
    private static CommandString entry(CommandString run, int type)
        {
        // Each entry is a type int followed by its text string; an unexpected type fails the test.
        assertEquals(type, run.read_int());
        return new CommandString(run.read_string());
        }
    
    private static CommandString reply(CommandString run)
        {
        return entry(run, 2);
        }
    
    @Test
    public void evaluatesAndFormatsAnExpressionFromTheConsole()
        {
        // An empty location, an empty instance and 0 make the same console context as
        // ExpressionTest uses.
        CommandString r = reply(send(request(1, "", "", 0, "1 + 2 * 3")));
        assertEquals(0, r.read_int());
        int rep = r.read_int();
        r = reply(send(request(4, rep, "", "", 0)));
        assertEquals(2, r.read_int());
        int type_result = r.read_int();
        r = reply(send(request(17, rep, "", "", 0)));
        assertEquals(32, r.read_int());
        int eval_result = r.read_int();
        assertEquals("1 + 2 * 3", r.read_string());
        r = reply(send(request(7, type_result)));
        assertEquals(14, r.read_int());
        int node = r.read_int();
        r = reply(send(request(9, type_result, node)));
        assertEquals(16, r.read_int());
        assertEquals(request(2, 0, 0, 2, 2, 1, 0, "int"), r.string());
        // Here style 2 gives the decimal 7 and style 1 the hexadecimal 0x7.
        assertEquals(request(38, "7"), reply(send(request(19, node, 2, eval_result))).string());
        assertEquals(request(38, "0x7"), reply(send(request(19, node, 1, eval_result))).string());
        }
        
    @Test
    public void packetsHoldRequestsUntilTheLastPieceAndRepliesComeInPieces()
        {
        // Flags 1 means more pieces are to come: the request is held, and the call answers with
        // nothing.
        assertEquals("", evaluator.handle_request(packet(1, request(1, "", "", 0, "6 * 7"))));
        // These requests run after the held one, so id 1 from the held build exists for the
        // validation; request 99 and a format of id -1 still get an entry each.
        CommandString run = send(request(4, 1, "", "", 0), request(99), request(19, -1, 2, -1));
        assertEquals(request(0, 1), reply(run).string());
        assertEquals(request(2, 1), reply(run).string());
        assertEquals(request(41), reply(run).string());
        // Three requests gave exactly three entries, with nothing left over.
        assertEquals(0, run.chars_left());
        // A packet whose header has been replaced by "JEX" gets an empty answer.
        assertEquals("", evaluator.handle_request("JEX" + packet(0, request(27)).substring(3)));
        
        // Forty identical requests make a reply long enough to come back in several pieces.
        String[] requests = new String[40];
        java.util.Arrays.fill(requests, request(27));
        String whole = "";
        int flags = 1;
        // After the first full packet, each further call sends a bare "JEE" to fetch the next
        // piece; the loop stops when a reply's flags are no longer 1.
        for (String piece = packet(0, requests); flags == 1; piece = "JEE")
            {
            CommandString reply = new CommandString(evaluator.handle_request(piece));
            flags = reply.read_int();
            String text = reply.read_string();
            // Every piece flagged 1 must be exactly 1000 characters; only the last one may be
            // shorter.
            assertEquals(flags == 1 ? 1000 : text.length(), text.length());
            whole += text;
            }
        CommandString all = new CommandString(whole);
        for (int index = 0; index < requests.length; ++index)
            {
            // Joined together, the pieces must parse as forty equal entries.
            assertEquals(request(50, 5, 1, 2, 3, 6, 15), reply(all).string());
            }
        assertEquals(0, all.chars_left());
        }
    
    @Test
    public void freedIdsAnswerFailure()
        {
        // One packet builds, validates, evaluates and roots "2 + 2", so id 1 exists for each kind
        // of result.
        send(request(1, "", "", 0, "2 + 2"), request(4, 1, "", "", 0), request(17, 1, "", "", 0), request(7, 1));
        assertEquals(request(38, "4"), reply(send(request(19, 1, 2, 1))).string());
        // Each packet below first sends a request on id 1 and then uses an id, so the reply read
        // is that of the second request, made after the first has taken effect.
        assertEquals(request(41), reply(send(request(18, 1), request(19, 1, 2, 1))).string());
        assertEquals(request(32, 2, "2 + 2"), reply(send(request(2, 1), request(17, 1, "", "", 0))).string());
        assertEquals(request(41), reply(send(request(8, 1), request(19, 1, 2, 2))).string());
        assertEquals(request(15), reply(send(request(5, 1), request(7, 1))).string());
        assertEquals(request(33), reply(send(request(3, 1), request(17, 1, "", "", 0))).string());
        }
    
    @Test
    public void evaluatingGeneratesTheRootNodeResultTypeAndFormatRequests()
        {
        // With request(0, 1) sent first, the evaluation below answers with extra entries besides
        // its replies.
        send(request(0, 1), request(1, "", "", 0, "6 * 7"), request(4, 1, "", "", 0));
        CommandString run = send(request(17, 1, "", "", 0));
        assertEquals(request(32, 1, "6 * 7"), reply(run).string());
        // Entries of type 1 carry requests the evaluator issues itself, each followed by its reply
        // entry; type 3 carries request 8.
        assertEquals(request(7, 1), entry(run, 1).string());
        assertEquals(request(8, 1), entry(run, 3).string());
        assertEquals(request(14, 1), reply(run).string());
        assertEquals(request(9, 1, 1), entry(run, 1).string());
        assertEquals(16, reply(run).read_int());
        assertEquals(request(19, 1, 2, 1), entry(run, 1).string());
        assertEquals(request(38, "42"), reply(run).string());
        assertEquals(0, run.chars_left());
        }
    }
