package lorvenia;

/**
 * Node for unary +. Its value is the operand's, after unary numeric promotion.
 */
public class ASTUnaryPlus extends SimpleNode
{
    ASTUnaryPlus(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTUnaryPlus(n);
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
        set_name("+" + left_name());

        // Unary numeric promotion (JLS 5.6.1): +'a' is the int 97. A non-numeric operand throws.
        DataType t = DataType.unary_numeric_promotion(left_type());
        // The result has the promoted type rather than the operand's, so +(byte)5 is an int.
        set_data_type(t);

        // Only evaluation computes a value. Validation needs the type alone.
        if (mode == 2)
        {
            // The promotion is a widening conversion, which a cast to the promoted type does.
            set_value(info.cast_value(left_value(), t));
        }
    }
}
