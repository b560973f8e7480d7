package lorvenia;

/**
 * & works on two booleans without short-circuiting, or bitwise on two integral operands. Mixing a
 * boolean with an integral operand is rejected.
 */
public class ASTBitwiseAnd extends SimpleNode {
ASTBitwiseAnd(String tname) { super(tname); }
public static Node jjtCreate(String tname) {
    return (new ASTBitwiseAnd(tname));
}

@Override
protected void do_work(int what_to_do, ExpressionContext context)
                        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
                        NotAllocatedException, InvalidSymbolException {
//
// have to get the name of the children
//
    left_child().do_work(what_to_do, context);
    right_child().do_work(what_to_do, context);

    // create the name of expression
    String new_name = left_name() + " & " + right_name();
    set_name(new_name);

    //check whether the types of the children are compatible.
    // If they are, then determine the resulting type.
    //
    // If not compatable, throw exception
    //
    if (left_type().is_boolean() && right_type().is_boolean()) {
        set_data_type(new BooleanType());
        if (what_to_do == 2)
            set_value(new BooleanValue(left_value().as_boolean() & right_value().as_boolean()));
    } else if (left_type().is_integral() && right_type().is_integral()) {
        // After promotion only int or long can result, since both operands are integral.
        DataType new_type = DataType.binary_numeric_promotion(left_type(),right_type());
        set_data_type(new_type);
        if (what_to_do == 2) {
            if (new_type.is_int())
                set_value(new IntValue(left_value().as_int()& right_value().as_int()));
            else if (new_type.is_long())
                set_value(new LongValue(left_value().as_long() & right_value().as_long()));
            else
                throw new IncompatTypeException();
        }
    } else {
        throw new IncompatTypeException();
    }
}
}
