/*
 * Evaluates left % right over the binary-promoted type, which is also the result type. In mode 2,
 * integer remainder by zero throws ArithmeticException in Java and is reported as
 * DivideByZeroException. Float and double remainder by zero give NaN instead and do not throw. The
 * sign follows the dividend: 7 % -3 is 1 and -7 % 3 is -1.
 */
package lorvenia;

public class ASTModulo extends SimpleNode
{
    ASTModulo(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTModulo(n);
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
        set_name(left_name() + " % " + right_name());

        // Do binary_numeric promotion. may throw exception
        // Handle remote operation, may throw DivideByZeroException
        DataType t = DataType.binary_numeric_promotion(left_type(), right_type());
        set_data_type(t);

        if (mode == 2)
        {
            try
            {
                if (t.is_int())
                {
                    set_value(new IntValue(left_value().as_int() % right_value().as_int()));
                }
                else if (t.is_long())
                {
                    set_value(new LongValue(left_value().as_long() % right_value().as_long()));
                }
                else if (t.is_float())
                {
                    // 5.5f % 2 gives 1.5f; a float divisor of 0 gives NaN, so this branch never
                    // reaches the catch.
                    set_value(new FloatValue(left_value().as_float() % right_value().as_float()));
                }
                else if (t.is_double())
                {
                    set_value(new DoubleValue(left_value().as_double() % right_value().as_double()));
                }
                else
                {
                    // IncompatTypeException is not an ArithmeticException, so it passes the catch
                    // unchanged.
                    throw new IncompatTypeException();
                }
            }
            catch (ArithmeticException x)
            {
                /*
                 * Report Java's ArithmeticException as our own exception
                 */
                throw new DivideByZeroException();
            }
        }
    }
}
