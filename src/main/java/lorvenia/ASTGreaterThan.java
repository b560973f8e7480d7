package lorvenia;

/**
 * Greater-than over numeric operands, always typed boolean.
 */
public class ASTGreaterThan extends SimpleNode {
    ASTGreaterThan(String tname) { super(tname); }
    public static Node jjtCreate(String tname) {
        return new ASTGreaterThan(tname);
    }

    @Override
    protected void do_work(int what_to_do, ExpressionContext context)
                throws NotSupportedException, IncompatTypeException,
                DivideByZeroException, NotAllocatedException, InvalidSymbolException {
    left_child().do_work(what_to_do,context);
    right_child().do_work(what_to_do,context);

    // create the name of this expression
    String new_name = left_name() + " > " + right_name();
    set_name(new_name);

    set_data_type(new BooleanType());

    //check whether the types of the children are compatible.
    // If they are, then determine the resulting type.
    //
    // If not compatible, then throw an exception
    //
    // The data type of the expression gives the type of the result of
    // greater than, which are booleans.
    DataType new_type = DataType.binary_numeric_promotion(left_type(), right_type());

    if (what_to_do == 2) {
        //  compare these things!
        if (new_type.is_int())
            set_value(new BooleanValue(left_value().as_int() > right_value().as_int()));
        else if (new_type.is_long())
            set_value(new BooleanValue(left_value().as_long() > right_value().as_long()));
        else if (new_type.is_float())
            set_value(new BooleanValue(left_value().as_float() > right_value().as_float()));
        else if (new_type.is_double())
            set_value(new BooleanValue(left_value().as_double() > right_value().as_double()));
        else
            throw new IncompatTypeException();
    }
    }
}
