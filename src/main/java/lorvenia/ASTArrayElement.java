package lorvenia;

/**
 * Array indexing. The result type is the element type of the left side.
 */
public class ASTArrayElement extends SimpleNode {
 ASTArrayElement(String tname) { super(tname); }
 public static Node jjtCreate(String tname) {
      return new ASTArrayElement(tname);
 }

    @Override
    protected void do_work(int what_to_do, ExpressionContext context)
                throws NotSupportedException,
                IncompatTypeException,
                DivideByZeroException,
                NotAllocatedException,
                InvalidSymbolException {
    //
    // left child must be the array reference.
    // right child must be the index of the element within the array.
    //

    left_child().do_work(what_to_do, context);
    right_child().do_work(what_to_do, context);

    // create name of expression
    String new_name = left_name() + "[" + right_name() + "]";
    set_name(new_name);

    // check whether the types of the children are compatible.
    // index must be promotable to type int.
    //
    // If not compatible, throw exception.
    //
    if (!DataType.unary_numeric_promotion(right_type()).is_int())
        throw new IncompatTypeException();

    // get the resulting type. One dimention less than the left type
    set_data_type(left_type().as_array().element_type());

    if (what_to_do == 2) {
        // When evaluating, the name shows the actual index value, such as a[3], instead of the
        // index expression.
        new_name = left_name() + "[" + Integer.toString(right_value().as_int()) + "]";
        set_name(new_name);

        // get the value from the array
        set_value(left_value().get_element(right_value().as_int()));

    }

   }
}
