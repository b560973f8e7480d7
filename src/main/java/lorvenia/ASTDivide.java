package lorvenia;

/**
 * Division. Integer division truncates toward zero.
 */
public class ASTDivide extends SimpleNode {
    ASTDivide(String tname) { super(tname); }
    public static Node jjtCreate(String tname) { return new ASTDivide(tname); }

    @Override
    protected void do_work(int what_to_do, ExpressionContext context)
            throws NotSupportedException,IncompatTypeException,DivideByZeroException,
            NotAllocatedException,InvalidSymbolException {
    // have the children do their thing.
    left_child().do_work(what_to_do, context);
    right_child().do_work(what_to_do, context);

    // create name of this expression
    String new_name = left_name() + " / " + right_name();
    set_name(new_name);

    // check whether the types of the children are compatible.
    // If they are, then determine the resulting type.
    //
    // If not compatable, throw exception
    //
    // The data type of the expression gives the type of the result of the division.
    DataType new_type = DataType.binary_numeric_promotion(left_type(),right_type());
    set_data_type(new_type);

    // if we are actually going to do this, then get the value
    if (what_to_do == 2) {
        // Only int and long division by zero raise ArithmeticException, which is rethrown as
        // DivideByZeroException. Float and double division by zero yield Infinity or NaN.
        try {
        if (new_type.is_int())
            set_value(new IntValue(left_value().as_int() / right_value().as_int()));
        else if (new_type.is_long())
            set_value(new LongValue(left_value().as_long() / right_value().as_long()));
        else if (new_type.is_float())
            set_value(new FloatValue(left_value().as_float() / right_value().as_float()));
        else if (new_type.is_double())
            set_value(new DoubleValue(left_value().as_double() / right_value().as_double()));
        else
            throw new IncompatTypeException();
        } catch (ArithmeticException e) {
            throw new DivideByZeroException();
        }
    }
}
}
