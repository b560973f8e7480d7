/*
 * Evaluates left >> right with sign extension. Both children must be integral. The result type is
 * the promotion of the left side only, so short >> long stays int. Mode 2 handles each int/long
 * pairing and casts a long count to int.
 */
package lorvenia;

public class ASTSignedRightShift extends SimpleNode
{
    ASTSignedRightShift(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTSignedRightShift(n);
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
        set_name(left_name() + " >> " + right_name());

        // Type check the operands
        if (left_type().is_integral() && right_type().is_integral())
        {
            // Unary numeric promotion of left data_type (JLS 5.6.1)
            // Defaults to int anyhow
            DataType pst = DataType.unary_numeric_promotion(left_type());
            set_data_type(pst);

            // Handle REMOTE operation
            if (mode == 2)
            {
                DataType lst = DataType.unary_numeric_promotion(right_type());

                if (pst.is_int() && lst.is_int())
                {
                    // Sign bits are copied in, so -8 >> 1 is -4. An int count of 33 acts as 1
                    // because only its low five bits are used.
                    set_value(new IntValue(left_value().as_int() >> right_value().as_int()));
                }
                else if (pst.is_int() && lst.is_long())
                {
                    set_value(new IntValue(left_value().as_int() >> (int)right_value().as_long()));
                }
                else if (pst.is_long() && lst.is_int())
                {
                    set_value(new LongValue(left_value().as_long() >> right_value().as_int()));
                }
                else if (pst.is_long() && lst.is_long())
                {
                    // For long values the low six bits of the count apply, so -1L >> 70 stays -1L.
                    set_value(new LongValue(left_value().as_long() >> (int)right_value().as_long()));
                }
                else
                {
                    throw new IncompatTypeException();
                }
            }
        }
        else
        {
            throw new IncompatTypeException();
        }
    }
}
