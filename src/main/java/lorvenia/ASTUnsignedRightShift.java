/*
 * Works out the Java >>> operator for one expression tree node: both children are worked first,
 * then the name and type are set in every mode and the value only in mode 2. Only integral
 * operands pass the check. The left operand's promoted type, int or long, is the result type,
 * while the right operand's promoted type only chooses how the shift count is read.
 */
package lorvenia;

/**
 * Node for >>>. It fills with zeros from the left, and the result type follows the left operand
 * only.
 */
public class ASTUnsignedRightShift extends SimpleNode
{
    ASTUnsignedRightShift(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTUnsignedRightShift(n);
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
        // Both children run before the type check, so an error inside an operand is thrown before
        // any type error here.
        right_child().do_work(mode, info);
        set_name(left_name() + " >>> " + right_name());

        // Type check the operands
        if (left_type().is_integral() && right_type().is_integral())
        {
            // Unary numeric promotion of left data_type (JLS 5.6.1)
            DataType pst = DataType.unary_numeric_promotion(left_type());
            set_data_type(pst);

            if (mode == 2)
            {
                // A long count is narrowed to int, and Java then uses only its low 5 bits for an
                // int left operand or 6 bits for a long one.
                DataType lst = DataType.unary_numeric_promotion(right_type());

                if (pst.is_int() && lst.is_int())
                {
                    // Zeros fill from the left. -8 >>> 28 gives 15.
                    set_value(new IntValue(left_value().as_int() >>> right_value().as_int()));
                }
                else if (pst.is_int() && lst.is_long())
                {
                    // An int shifted by the long 33 shifts by 1, since (int) 33 is 33 and only its
                    // low 5 bits, 1, are used.
                    set_value(new IntValue(left_value().as_int() >>> (int)right_value().as_long()));
                }
                else if (pst.is_long() && lst.is_int())
                {
                    set_value(new LongValue(left_value().as_long() >>> right_value().as_int()));
                }
                else if (pst.is_long() && lst.is_long())
                {
                    set_value(new LongValue(left_value().as_long() >>> (int)right_value().as_long()));
                }
                else
                {
                    throw new IncompatTypeException();
                }
            }
        }
        else
        {
            // A boolean, floating-point or reference operand fails here, in either mode.
            throw new IncompatTypeException();
        }
    }
}
