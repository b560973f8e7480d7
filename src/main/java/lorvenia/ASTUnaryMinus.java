package lorvenia;

/**
 * Node for unary -. Only left_child is used, because the operator is unary.
 */
public class ASTUnaryMinus extends SimpleNode
{
    ASTUnaryMinus(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTUnaryMinus(n);
    }

    protected void do_work(int mode, ExpressionContext info)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // Execute the operand
        left_child().do_work(mode, info);
        set_name("-" + left_name());

        // Unary numeric promotion (JLS 5.6.1) widens byte, short and char to int, and throws for
        // a non-numeric operand.
        DataType t = DataType.unary_numeric_promotion(left_type());
        // The result has the promoted type, so -(byte)5 is an int.
        set_data_type(t);

        // Only evaluation computes a value. Validation stops at the type.
        if (mode == 2)
        {
            // A char operand arrives here as an int, so -'a' gives -97.
            if (t.is_int())
            {
                // Java's int negation wraps around, so negating -2147483648 gives -2147483648.
                set_value(new IntValue(-left_value().as_int()));
            }
            else if (t.is_long())
            {
                set_value(new LongValue(-left_value().as_long()));
            }
            else if (t.is_float())
            {
                set_value(new FloatValue(-left_value().as_float()));
            }
            else if (t.is_double())
            {
                // Only the sign flips: negating 0.0 gives -0.0, which 0 - 0.0 would not.
                set_value(new DoubleValue(-left_value().as_double()));
            }
            else
            {
                throw new IncompatTypeException();
            }
        }
    }
}
