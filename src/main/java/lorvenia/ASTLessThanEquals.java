/*
 * Evaluates left <= right with a boolean result type. Binary promotion runs in every mode, so a
 * non-numeric operand is rejected even in mode 1. Mode 2 compares in the promoted type: short 4 <=
 * float 4.0f promotes to float and gives true.
 */
package lorvenia;

public class ASTLessThanEquals extends SimpleNode
{
    ASTLessThanEquals(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTLessThanEquals(n);
    }

    protected void
    do_work(int mode, ExpressionContext info)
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
        set_name(left_name() + " <= " + right_name());
        set_data_type(new BooleanType());

        // Do binary_numeric promotion. may throw exception
        // Handle remote operation
        DataType t = DataType.binary_numeric_promotion(left_type(), right_type());

        if (mode == 2)
        {
            if (t.is_int())
            {
                set_value(new BooleanValue(left_value().as_int() <= right_value().as_int()));
            }
            else if (t.is_long())
            {
                set_value(new BooleanValue(left_value().as_long() <= right_value().as_long()));
            }
            else if (t.is_float())
            {
                set_value(new BooleanValue(left_value().as_float() <= right_value().as_float()));
            }
            else if (t.is_double())
            {
                // NaN <= NaN is false, so for floating values <= is not the same as the negation
                // of >.
                set_value(new BooleanValue(left_value().as_double() <= right_value().as_double()));
            }
            else
            {
                throw new IncompatTypeException();
            }
        }
    }
}
