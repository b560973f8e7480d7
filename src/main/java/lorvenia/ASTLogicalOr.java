package lorvenia;

/**
 * Node for ||. The right operand is evaluated only when the left one is false.
 */
public class ASTLogicalOr extends SimpleNode
{
    ASTLogicalOr(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTLogicalOr(n);
    }

    protected void do_work(int mode, ExpressionContext info)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // Always execute the left operand
        left_child().do_work(mode, info);

        // Always execute the right operand in mode 1 to get the type
        right_child().do_work(1, info);
        set_name(left_name() + " || " + right_name());
        set_data_type(new BooleanType());

        if (left_type().is_boolean() && right_type().is_boolean())
        {
            if (mode == 2)
            {
                /*
                 * Execute the right operand if left is false
                 * Short-circuit if left is true
                 */
                if (!left_value().as_boolean())
                {
                    // Runs in full mode only when the left is false. If the left is true, the
                    // right is never evaluated.
                    right_child().do_work(mode, info);
                    set_value(new BooleanValue(right_value().as_boolean()));
                }
                else
                {
                    set_value(new BooleanValue(true));
                }
            }
        }
        else
        {
            throw new IncompatTypeException();
        }
    }
}
