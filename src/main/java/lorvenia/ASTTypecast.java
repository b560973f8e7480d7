package lorvenia;

/**
 * Node for a cast. The left child names the type and is never evaluated; the right child is the
 * operand.
 */
public class ASTTypecast extends SimpleNode
{
    ASTTypecast(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTTypecast(n);
    }

    protected void do_work(int mode, ExpressionContext info)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // The left child is used only for its identifier name. An unknown type name throws
        // InvalidSymbolException.
        DataType cast_to = info.find_data_type(left_child().identifier_name());
        // The operand is worked in the same mode, so in mode 1 only its type is known.
        right_child().do_work(mode, info);
        set_name("(" + cast_to.name() + ") " + right_name());

        // The context applies Java's cast rules: it throws for a cast Java refuses, and in mode 2
        // for a reference that is not of the type.
        set_data_type(info.cast_type(right_type(), cast_to));

        // Mode 1 (validate) needs only the name and type. Mode 2 (evaluate) also computes the
        // value.
        if (mode == 2)
        {
            set_value(info.cast_value(right_value(), cast_to));
        }
    }
}
