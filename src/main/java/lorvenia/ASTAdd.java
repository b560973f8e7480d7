package lorvenia;

public class ASTAdd extends SimpleNode {
    /**
     * Called by the parser through jjtCreate.
     */
    ASTAdd(String tname) { super(tname); }
    public static Node jjtCreate(String tname) {
        return new ASTAdd(tname);
    }

    /**
     * Both children are always processed first, so name and type are known at every level. Only
     * mode 2 computes a value. Other modes stop after the name and type.
     */
    protected void do_work(int what_to_do, ExpressionContext context)
            throws NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException {

        //
        // get work done on children
        // get the name of the children
        //
        left_child().do_work(what_to_do,context);
        right_child().do_work(what_to_do,context);

        // create the name of this expression
        String new_name = left_name() + " + " + right_name();
        set_name(new_name);

        // check whether the types of the children are compatible. If so, determine the resulting type.
        // If not compatable, then throw exception
        // The data type of the expression gives the type of the result of the operation.
        DataType new_type = DataType.binary_numeric_promotion(left_type(),right_type());
        set_data_type(new_type);

        // do the operation and calculate the resulting value, if necessary
        if (what_to_do == 2) {
            // sum the values.
            if (new_type.is_int())
                set_value(new IntValue(left_value().as_int() + right_value().as_int()));
            else if (new_type.is_long())
                set_value(new LongValue(left_value().as_long() + right_value().as_long()));
            else if (new_type.is_float())
                set_value(new FloatValue(left_value().as_float() + right_value().as_float()));
            else if (new_type.is_double())
                set_value(new DoubleValue(left_value().as_double() + right_value().as_double()));
            else
                throw new IncompatTypeException();
        }
    }
}
