/*
 * Evaluates left != right with a boolean result. Boolean pairs, numeric pairs and reference pairs
 * are each handled, and any other mix, such as boolean against int, raises IncompatTypeException.
 * Numeric promotion happens only in mode 2 here, so in other modes two numeric operands are
 * accepted without promoting them. Reference inequality compares object ids only; object contents
 * are never examined.
 */
package lorvenia;

public class ASTNotEquals extends SimpleNode
{
    ASTNotEquals(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTNotEquals(n);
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
        set_name(left_name() + " != " + right_name());
        set_data_type(new BooleanType());

        /*
         * Do boolean type equality
         * handle remote operation
         */

        if (left_type().is_boolean() && right_type().is_boolean())
        {
            if (mode == 2)
            {
                set_value(new BooleanValue(left_value().as_boolean() != right_value().as_boolean()));
            }
        }


        /*
         * Do numeric type equality that 
         * may throw exception
         * handle remote operation
         */

        else if (left_type().is_numeric() && right_type().is_numeric())
        {
            if (mode == 2)
            {
                // Example: int 2 != double 2.0 promotes both to double and yields false.
                DataType t = DataType.binary_numeric_promotion(left_type(), right_type());

                if (t.is_int())
                {
                    set_value(new BooleanValue(left_value().as_int() != right_value().as_int()));
                }
                else if (t.is_long())
                {
                    set_value(new BooleanValue(left_value().as_long() != right_value().as_long()));
                }
                else if (t.is_float())
                {
                    set_value(new BooleanValue(left_value().as_float() != right_value().as_float()));
                }
                else if (t.is_double())
                {
                    // NaN != NaN yields true, because NaN is unequal to every value including
                    // itself.
                    set_value(new BooleanValue(left_value().as_double() != right_value().as_double()));
                }
                else
                {
                    throw new IncompatTypeException();
                }
            }
        }


        /*
         * Do reference type equality
         * handle remote operation
         */

        else if (left_type().is_reference() && right_type().is_reference())
        {
            if (mode == 2)
            {
                // Two values with the same object id are equal here, whatever their types within
                // the reference category.
                set_value(new BooleanValue(left_value().as_object_id() != right_value().as_object_id()));
            }
        }
        else
        {
            throw new IncompatTypeException();
        }
    }
}
