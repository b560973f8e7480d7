/*
 * Passes its single child through unchanged except for wrapping the display name in parentheses.
 * Type and value are copied in every mode, so outside mode 2 the copied value is whatever the
 * child left.
 */
package lorvenia;

public class ASTParenthesis extends SimpleNode
{
    ASTParenthesis(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTParenthesis(n);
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

        // Do nothing with the operands, this is a simple nesting
        set_name("(" + left_name() +")");
        set_data_type(left_type());
        set_value(left_value());
    }
}
