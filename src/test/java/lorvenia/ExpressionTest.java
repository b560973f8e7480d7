/*
 * Checks Expression directly against a console context that has no debugged program, without going
 * through the request protocol. eval evaluates a text and joins the result type's name with the
 * value in its default style. check compares a table of such pairs, and failure returns the class
 * of whatever the evaluation throws, or null. The tests cover grammar, literal forms, Java's
 * promotion and shift rules, casts, the format styles, and the exception each kind of bad input
 * raises.
 */
package lorvenia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ExpressionTest
{
    // The context of the evaluator's console: no debugged program, class scope.
    private static final ExpressionContext CONSOLE = new ExpressionContext(null, "", "", 0);

    /** The type and the default format of the value, as "int 7". */
    private static String eval(String text) throws Exception
    {
        // evaluate is called without a prior validate, and format(0) uses the type's default
        // style, so "1 + 2 * 3" gives "int 7".
        EvalResultInfo result = new Expression(text).evaluate(CONSOLE);
        return result.data_type().name() + " " + result.value().format(0);
    }

    private static void check(String[][] cases) throws Exception
    {
        for (String[] c : cases)
        {
            // The expression text is the assertion message, so a failure names the case that went
            // wrong.
            assertEquals(c[0], c[1], eval(c[0]));
        }
    }

    private static Class<?> failure(String text, ExpressionContext context)
    {
        try
        {
            // null means nothing was thrown; the exact class is compared, so a subclass would not
            // match an expected base class.
            new Expression(text).evaluate(context);
            return null;
        }
        catch (Exception e)
        {
            return e.getClass();
        }
    }

    @Test
    public void evaluates_an_expression_with_no_program() throws Exception
    {
        Expression expression = new Expression("(1 + 2) * 3");
        // validate gives the type without evaluating anything.
        assertEquals("int", expression.validate(CONSOLE).data_type().name());
        EvalResultInfo result = expression.evaluate(CONSOLE);
        assertEquals("(1 + 2) * 3", result.name());
        assertEquals("9", result.value().format(1));
        result.reset();
        assertNull(result.value());
        assertTrue(new Expression("3 > 2 && !false").test(CONSOLE));
    }

    @Test
    public void precedence_and_grouping() throws Exception
    {
        // 10 - 4 - 3 groups to the left, giving 3; -7 % 3 keeps the dividend's sign, giving -1; -
        // -8 - ~5 is 8 - (-6) = 14; 5 & 3 | 8 ^ 1 is 1 | 9 = 9, because & binds tighter than ^,
        // which binds tighter than |.
        check(new String[][] {
            {"1 + 2 * 3", "int 7"},
            {"10 - 4 - 3", "int 3"},
            {"2 * (3 + 4) % 5", "int 4"},
            {"1 < 2 == 2 > 1", "boolean true"},
            {"5 & 3 | 8 ^ 1", "int 9"},
            {"true || false && false", "boolean true"},
            {"- -8 - ~5", "int 14"},
            {"-7 % 3", "int -1"},
            {"!(1 >= 2) != false", "boolean true"},
        });
        // name() is rebuilt from the parse rather than copied: the spacing is normalized and the
        // needed parentheses are kept.
        assertEquals("1 + 2 * (3 - 4)",
            new Expression("1+2*( 3-4 )").evaluate(CONSOLE).name());
    }

    @Test
    public void tokens_and_literals() throws Exception
    {
        // 017 is octal 15; 0xFFFFFFFF fits an int as -1 because hexadecimal literals may set the
        // sign bit; '\101' is octal 65, which is A; 1e3 + .5f is double because 1e3 is; 8>>1>=4
        // splits into >> and >=, so 4 >= 4 holds.
        check(new String[][] {
            {"0x1FL", "long 31"},
            {"017", "int 15"},
            {"0xFFFFFFFF", "int -1"},
            {"01777777777777777777777L", "long -1"},
            {"1e3 + .5f", "double 1000.5"},
            {"1.5e-2d", "double 0.015"},
            {"'\\101'", "char A"},
            {"'\\''", "char '"},
            {"\"a b\"", "java.lang.String a b"},
            {"1 /* two */ + // three\n 3", "int 4"},
            {"8>>1>=4", "boolean true"},
            {"null", "null null"},
        });
    }

    @Test
    public void numeric_promotion() throws Exception
    {
        // 7L / 2.0f promotes to float, giving 3.5; 1L + 'a' widens the char 97 to long, giving 98;
        // the floating division 1.0 / 0 gives Infinity, while integer division by zero throws in
        // error_paths.
        check(new String[][] {
            {"7 / 2", "int 3"},
            {"7 / 2.0", "double 3.5"},
            {"7 / 2.0d", "double 3.5"},
            {"7L / 2.0f", "float 3.5"},
            {"1L + 'a'", "long 98"},
            {"'a' + 1", "int 98"},
            {"+'a'", "int 97"},
            {"1 == 1.0", "boolean true"},
            {"1 != 1.0d", "boolean false"},
            {"1.0 / 0", "double Infinity"},
            {"\"ab\" == null", "boolean false"},
        });
    }

    @Test
    public void shifts() throws Exception
    {
        // The shift distance is masked to the left type's width: 1 << 33 is 1 << 1 = 2, and 1 >>
        // 33L is 1 >> 1 = 0; the right operand's type never sets the result type, and (char) 64 <<
        // 1 promotes to int, giving 128.
        check(new String[][] {
            {"1L << 40", "long 1099511627776"},
            {"1 << 33", "int 2"},
            {"-8 >> 1", "int -4"},
            {"-8 >>> 28", "int 15"},
            {"-1L >>> 60", "long 15"},
            {"1 >> 33L", "int 0"},
            {"(char) 64 << 1", "int 128"},
        });
        // A floating-point left operand cannot be shifted.
        assertEquals(IncompatTypeException.class, failure("1.0 >>> 1", CONSOLE));
    }

    @Test
    public void casts() throws Exception
    {
        // (byte) 300 keeps the low 8 bits, 300 - 256 = 44; (short) 70000 is 70000 - 65536 = 4464;
        // (long) 1e19 saturates at Long.MAX_VALUE, as a Java cast does.
        check(new String[][] {
            {"(int) 3.9", "int 3"},
            {"(byte) 300", "byte 44"},
            {"(short) 70000", "short 4464"},
            {"(char) 65", "char A"},
            {"(char) 66", "char B"},
            {"(long) 1e19", "long 9223372036854775807"},
            {"(double) 'a' / 2", "double 48.5"},
            {"(boolean) (1 < 2)", "boolean true"},
            {"(int[]) null", "int[] null"},
            {"null instanceof int[]", "boolean false"},
        });
        // Casts between boolean and numeric types fail, as does a cast of null to a primitive; an
        // unknown class name fails as a symbol instead.
        assertEquals(IncompatTypeException.class, failure("(boolean) 1", CONSOLE));
        assertEquals(IncompatTypeException.class, failure("(int) true", CONSOLE));
        assertEquals(IncompatTypeException.class, failure("(int) null", CONSOLE));
        assertEquals(InvalidSymbolException.class, failure("(Point) 1", CONSOLE));
    }

    @Test
    public void formats() throws Exception
    {
        Value minus_one = new Expression("-1").evaluate(CONSOLE).value();
        assertEquals("0xffffffff", minus_one.format(2));
        assertEquals("037777777777", minus_one.format(3));
        // A byte is masked to 8 bits, so -2 shows as 0xfe and 11111110, not as 64 ones.
        Value b = new Expression("(byte) -2").evaluate(CONSOLE).value();
        assertEquals("0xfe", b.format(2));
        assertEquals("11111110", b.format(4));
        Value c = new Expression("'A'").evaluate(CONSOLE).value();
        assertEquals("A", c.format(6));
        assertEquals("65", c.format(1));
        // A float's hexadecimal style gives its IEEE 754 bits: 1.5f is 0x3fc00000.
        assertEquals("0x3fc00000", new Expression("1.5f").evaluate(CONSOLE).value().format(2));
        assertEquals("true", new Expression("true").evaluate(CONSOLE).value().format(5));
        assertEquals("s", new Expression("\"s\"").evaluate(CONSOLE).value().format(9));
        try
        {
            // An int cannot be shown in the string style 9, so format throws.
            minus_one.format(9);
            throw new AssertionError("an int shown as a string");
        }
        catch (IncompatTypeException e)
        {
        }
    }

    @Test
    public void error_paths() throws Exception
    {
        // Integer division and remainder by zero throw, even with a long divisor.
        assertEquals(DivideByZeroException.class, failure("5 % 0", CONSOLE));
        assertEquals(DivideByZeroException.class, failure("1 / 0L", CONSOLE));
        assertEquals(IncompatTypeException.class, failure("true + 1", CONSOLE));
        assertEquals(IncompatTypeException.class, failure("1 + \"s\"", CONSOLE));
        // 1 < 2 gives a boolean, which the second < cannot take.
        assertEquals(IncompatTypeException.class, failure("1 < 2 < 3", CONSOLE));
        // Although x is unknown, the conditional operator gives NotSupportedException rather than
        // InvalidSymbolException.
        assertEquals(NotSupportedException.class, failure("x ? 1 : 2", CONSOLE));
        assertEquals(InvalidSymbolException.class, failure("x + 1", CONSOLE));
        assertEquals(InvalidSymbolException.class, failure("a.b.c", CONSOLE));
        // With the instance string "1" and no program, looking up x gives NotAllocatedException
        // instead of InvalidSymbolException.
        assertEquals(NotAllocatedException.class,
            failure("x", new ExpressionContext(null, "", "1", 0)));
        // Each of these texts must be rejected by the parser.
        for (String text : new String[] {"a b", "1 +", "1 = 2", "#", "'ab'", "\"open", ""})
        {
            assertEquals(text, ParseError.class, failure(text, CONSOLE));
        }
        try
        {
            // test needs a boolean result; an int result throws.
            new Expression("1 + 2").test(CONSOLE);
            throw new AssertionError("an int is not a test");
        }
        catch (IncompatTypeException e)
        {
        }
    }
}
