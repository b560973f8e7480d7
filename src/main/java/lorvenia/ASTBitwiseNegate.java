package lorvenia;

/**
 * Only left_child is used, because the operator is unary.
 */
public class ASTBitwiseNegate extends SimpleNode {
ASTBitwiseNegate(String tname) { super(tname); }
public static Node jjtCreate(String tname) {
    return (new ASTBitwiseNegate(tname));
}

@Override
protected void do_work(int what_to_do, ExpressionContext context)
                        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
                        NotAllocatedException, InvalidSymbolException {

    // have the children do their work and get their names
    left_child().do_work(what_to_do, context);

    // create the  name of expression for this expression
    String new_name = "~" + left_name();
    set_name(new_name);

    // check whether the types of the children are compatible.
    // If they are, then determine the resulting type.
    //
    // If not compatable, throw exception
    //
    // The data type of the expression gives the type of the result of the operation.
    //
    if (left_type().is_integral()) {
        // Unary promotion widens byte, short and char to int before the complement, so ~ on a byte
        // yields an int.
        DataType new_type = DataType.unary_numeric_promotion(left_type());
        set_data_type(new_type);
        if (what_to_do == 2) {
            if (new_type.is_int())
                set_value(new IntValue(~(left_value().as_int())));
            else if (new_type.is_long())
                set_value(new LongValue(~(left_value().as_long())));
            else
                throw new IncompatTypeException();
        }
    } else
        throw new IncompatTypeException();
}
}
