/*
 * Evaluates an instanceof test. The right child is never executed; only its raw text is looked up
 * as a type, while the left child is evaluated normally. The result type is always boolean. The
 * left side must have a reference or null type and the named type must be a reference, otherwise
 * IncompatTypeException. In mode 2 the left value is cast to the named type: a null cast result
 * gives false, and anything else gives true.
 */
package lorvenia;

public class ASTInstanceOf extends SimpleNode
{
    ASTInstanceOf(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTInstanceOf(n);
    }

    protected void do_work(int mode, ExpressionContext info)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // The type lookup comes first, so an unknown type name fails before the left operand runs.
        DataType inst_of = info.find_data_type(right_child().identifier_name());
        left_child().do_work(mode, info);
        set_name(left_name() + " instanceof " + inst_of.name());
        set_data_type(new BooleanType());

        if ((left_type().is_reference() || left_type().is_null()) && inst_of.is_reference())
        {
            /*
             * Null instanceOf anythingThatIsntPrimitive returns false
             */
            info.cast_type(left_type(), inst_of);

            if (mode == 2)
            {
                try
                {
                    set_value(
                        info.cast_value(left_value(), inst_of).is_null()
                        ? new BooleanValue(false)
                        : new BooleanValue(true));
                }
                catch (IncompatTypeException x)
                {
                    // A cast the value does not allow means it is not an instance, so the answer
                    // is false rather than an error.
                    set_value(new BooleanValue(false));
                }
            }
        }
        else
        {
            throw new IncompatTypeException();
        }
    }
}
