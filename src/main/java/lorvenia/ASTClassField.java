package lorvenia;

public class ASTClassField extends SimpleNode {
    ASTClassField(String tname) { super(tname); }
    public static Node jjtCreate(String tname) {
        return new ASTClassField(tname);
    }

    /**
     * Handles a.b field access. Arrays expose only length. Objects expose fields found by
     * find_field. The form super.x sets its name and then throws NotSupportedException.
     */
    protected void do_work(int what_to_do, ExpressionContext context)
       throws NotSupportedException,
              IncompatTypeException,
              DivideByZeroException,
              NotAllocatedException,
              InvalidSymbolException {
        /* Check whether the left child is a super token or "super".
        * Either way punt.
        */
        String super_test = "super";
        boolean left_is_super = false;

        // The right side is read only as an identifier and is never evaluated.
        String right_name = right_child().identifier_name();

        // test left child for super.

        try {
            // if left child is not identifier then this will fail and nothing
            // will happen. If left child is identifier and not super,
            // variable left_is_super will not get changed.
            //
            String left_name = left_child().identifier_name();
            if (left_name.compareTo(super_test) ==0 )
                left_is_super = true;
        } catch (Exception e) {
        }
        if (left_is_super) { // left child was "super"
            // We punt on this; super is not supported.
            String new_name = super_test + "." + right_name;
            set_name(new_name);
            throw new NotSupportedException( );
        }

        // we know the left child is not super. Get the leftchild name
        left_child().do_work(what_to_do,context);
        String new_name = left_name() + "." + right_name;

        set_name(new_name);
        //
        // check whether the types of the children are compatible.
        // If they are, then determine the resulting type.
        //
        // the left child must be an array or an object.
        // For arrays only length can be accessed.
        // For objects, members can be accessed.
        //
        // If not compatible, then throw an exception
        //
        if (left_type().is_array()) {
        // left child must be field "length"
            if (right_name.compareTo("length") == 0) {
                // must be length. Length is type int.
                set_data_type(new IntType());

                // if we are actually doing this
                // then get the value
                if (what_to_do == 2) {
                    // Reading length of a null array reference fails with NotAllocatedException
                    // rather than returning a value.
                    if (left_value().is_null())
                        throw new NotAllocatedException( );
                    set_value(new IntValue(left_value().data_type().as_array().num_elements()));
                }
            } else // not "length"
                throw new IncompatTypeException();
        } else if (left_type().is_object()) {
            // right child must name a field in the left object.

            // see if we can find the field
            FieldType f = left_type().as_object().find_field(right_name);

            // A name that the left object's type does not declare gives InvalidSymbolException.
            if (f == null)  // couldn't find field in left object.
                throw new InvalidSymbolException();

            // set data type of expression to data type of field.
            set_data_type(f.data_type());

            // if we are actually doing this set value to value of expression
            if (what_to_do == 2)
                set_value(left_value().get_field(f));
        } else { // left child was neither array nor object, not handled here
            throw new IncompatTypeException();
        }
    }
}
