/*
 * Evaluates !operand. The type is set to boolean before checking, and a non-boolean operand raises
 * IncompatTypeException in every mode; the inverted value is produced only in mode 2.
 */
package lorvenia;

public class ASTLogicalNegate extends SimpleNode
{
    ASTLogicalNegate(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTLogicalNegate(n);
    }

    protected void do_work(int mode, ExpressionContext info)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // Execute the unary operand
        left_child().do_work(mode, info);
        set_name("!" + left_name());
        set_data_type(new BooleanType());

        if (left_type().is_boolean())
        {
            // Handle remote communication
            if (mode == 2)
            {
                set_value(new BooleanValue(!left_value().as_boolean()));
            }
        }
        else
        {
            throw new IncompatTypeException();
        }
    }
}
