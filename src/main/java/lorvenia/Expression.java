package lorvenia;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

/**
 * A parsed expression. Its tree is evaluated again in a new context each time it is asked.
 */
public class Expression
{
    private SimpleNode _root;

    /**
     * Throws ParseError when the text is not one whole expression (the parser prints where).
     */
    public Expression(String text) throws ParseError
    {
        // The character stream takes each byte as one character.
        ExpressionParser parser = new ExpressionParser(
            new ByteArrayInputStream(text.getBytes(StandardCharsets.ISO_8859_1)));
        // Parsed only once; validate and evaluate walk the same tree. A character above code 255
        // reaches the parser as '?', because getBytes replaces whatever ISO-8859-1 cannot map.
        _root = parser.parse();
    }

    public TypeResultInfo validate(ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException
    {
        // Mode 1 works out names and types without computing values.
        _root.do_work(1, context);
        return new TypeResultInfo(_root.result().data_type());
    }

    public EvalResultInfo evaluate(ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException
    {
        // Mode 2 also computes values. The result holds them until reset.
        _root.do_work(2, context);
        return _root.result();
    }

    /**
     * The value of a boolean expression; any other expression is not a test.
     */
    public boolean test(ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException
    {
        EvalResultInfo result = evaluate(context);
        // An int expression used as a test throws instead of being compared with zero.
        if (!result.data_type().is_boolean())
        {
            throw new IncompatTypeException();
        }
        return result.value().as_boolean();
    }

    /**
     * Forgets the values the last evaluation read.
     */
    public void reset()
    {
        // Call this after the program runs on, because the values read before may be stale.
        _root.reset();
    }
}
