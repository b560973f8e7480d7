/*
 * Evaluates left * right. Both children run in the same mode, binary promotion picks the result
 * type in every mode, and only mode 2 computes the product in that type. Overflow wraps as in
 * Java: int 65536 * 65536 gives 0, while long operands keep 4294967296.
 */
package lorvenia;

public class ASTMultiply extends SimpleNode
{
    ASTMultiply(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTMultiply(n);
    }

    protected void do_work(int mode, ExpressionContext info)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // Execute the operands
        left_child().do_work(mode, info);
        right_child().do_work(mode, info);
        set_name(left_name() + " * " + right_name());

        // Do binary_numeric promotion. may throw exception
        // Handle remote operation
        DataType t = DataType.binary_numeric_promotion(left_type(), right_type());
        set_data_type(t);

        if (mode == 2)
        {
            if (t.is_int())
            {
                set_value(new IntValue(left_value().as_int() * right_value().as_int()));
            }
            else if (t.is_long())
            {
                set_value(new LongValue(left_value().as_long() * right_value().as_long()));
            }
            else if (t.is_float())
            {
                set_value(new FloatValue(left_value().as_float() * right_value().as_float()));
            }
            else if (t.is_double())
            {
                set_value(new DoubleValue(left_value().as_double() * right_value().as_double()));
            }
            else
            {
                // Reached only if promotion yields a type other than the four numeric ones handled
                // above.
                throw new IncompatTypeException();
            }
        }
    }
}
