package lorvenia;

/**
 * Equality is always boolean-typed. Boolean operands compare by value, numeric operands compare
 * after promotion, and references compare by object id. Any other pairing throws.
 */
public class ASTEquals extends SimpleNode {
    ASTEquals(String tname) { super(tname); }
    public static Node jjtCreate(String tname) {
        return (new ASTEquals(tname));
    }

    @Override
    protected void do_work(int what_to_do, ExpressionContext context)
                throws NotSupportedException, IncompatTypeException,
                DivideByZeroException, NotAllocatedException, InvalidSymbolException {
        // have the children do their complicated thing
        // and get their names
        left_child().do_work(what_to_do, context);
        right_child().do_work(what_to_do, context);

        // create name for expression
        String new_name = left_name() + " == " + right_name();
        set_name(new_name);

        // check whether the types of the children are compatible.
        // If they are, then determine the resulting type.
        //
        // If not compatible, then throw an exception.
        //
        // The data type of the expression gives the type of the result of the operation.
        // which is always boolean.
        //
        set_data_type(new BooleanType());

        if (left_type().is_boolean() && right_type().is_boolean()) {
            if (what_to_do == 2)
                set_value(new BooleanValue(left_value().as_boolean() == right_value().as_boolean()));
        } else if (left_type().is_numeric() && right_type().is_numeric()) {
            if (what_to_do == 2) {
            // Promotion is done only in mode 2, so 1 == 1.0 compares as doubles and is true. In
            // other modes numeric operands are accepted without promoting.
            DataType new_type = DataType.binary_numeric_promotion(left_type(),right_type());
            if (new_type.is_int())
                set_value(new BooleanValue(left_value().as_int() == right_value().as_int()));
            else if (new_type.is_long())
                set_value(new BooleanValue(left_value().as_long() == right_value().as_long()));
            else if (new_type.is_float())
                set_value(new BooleanValue(left_value().as_float() == right_value().as_float()));
            else if (new_type.is_double())
                set_value(new BooleanValue(left_value().as_double() == right_value().as_double()));
            else
                throw new IncompatTypeException();
            }
        } else if (left_type().is_reference() && right_type().is_reference() ) {
            //
            // references are equal when they have the same object id.
            //
            if (what_to_do == 2)
                set_value(new BooleanValue(left_value().as_object_id() == right_value().as_object_id()));
        } else {
            throw new IncompatTypeException();
        }
    }
}
