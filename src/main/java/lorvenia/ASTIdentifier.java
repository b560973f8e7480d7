/*
 * Resolves a dotted identifier such as i, this.x, Point.x or p.x.length to a data type and, in
 * mode 2, to a value read from the debugged program. do_work first tries the full name, then drops
 * the rightmost dotted part until handle_name succeeds. Whatever was dropped is then applied left
 * to right by handle_field, and each step reads and overwrites this node's own result().
 * handle_name sends dotted names to handle_qualified_name, which looks for a static field of a
 * class found by name. It sends the rest to handle_simple_name, which looks for a static field in
 * class scope, otherwise a local variable or a field in the frames the context holds. setName must
 * run before do_work.
 */
package lorvenia;

import java.util.StringTokenizer;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteObject;
import sun.tools.debug.RemoteStackFrame;
import sun.tools.debug.RemoteStackVariable;
import sun.tools.debug.RemoteValue;

public class ASTIdentifier extends SimpleNode
{
    // Instance variables
    private String      _identifier_name;     // Textual name of this identifier


    /**
     * Node factory
     */

    public static Node
    jjtCreate(String name)
    {
        // The argument goes to SimpleNode, not to _identifier_name; the dotted text that do_work
        // resolves is supplied separately through setName.
        return new ASTIdentifier(name);
    }


    /**
     * Constructor for ASTIdentifier
     */

    ASTIdentifier(String s)
    {
        super(s);
    }


    /**
     * Register the name
     */
    public void
    setName(String x)
    {
        // No splitting or checking happens here, so an empty or malformed name only surfaces when
        // do_work runs and fails to resolve it.
        _identifier_name = x;
    }


    /**
     * Debug method
     */

    public void
    dump(String prefix)
    {
        // Writes to standard output and shows the raw dotted text, not a resolved type or value.
        System.out.println(prefix + identifier + ": " + _identifier_name);
    }


    /**
     * SimpleNode override
     */

    protected void
    do_work(int mode, ExpressionContext context)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        /*
         * Initialize some type/value information
         */

        String modified_name = _identifier_name;
        boolean valid_name = false;
        // The display name is set to the full text up front, so it stays the whole dotted name
        // even when only a prefix resolves as a variable or class.
        set_name(_identifier_name);


        /*
         * Attempt to resolve the name, dropping right suffixes until we are
         * done. Remaining right suffixes should be fields. If nothing is left
         * or we fail to execute any right suffix as a legitimate field, then
         * we throw an exception. name_index is used to check for no suffixes.
         */

        do
        {
            // Example with "p.x.length": handle_name first tries class "p.x" with field "length",
            // then class "p" with field "x". If neither class exists, both calls return false and
            // "p" is left to resolve as a simple name. A false return only means nothing was
            // found; a class found without a matching static field throws instead and ends the
            // loop.
            valid_name = handle_name(mode, context, modified_name);

            if (!valid_name)
            {
                int name_index = modified_name.lastIndexOf(".");
                if (name_index == -1)
                {
                    // With no dot left there is nothing more to drop, so an unresolved single name
                    // such as "q" ends here.
                    throw new InvalidSymbolException();
                }
                else
                {
                    // Cuts at the last dot, so "a.b.c" becomes "a.b" and then "a"; every pass
                    // shortens the string, so the loop cannot repeat a name.
                    modified_name = modified_name.substring(0, name_index);
                }
            }
        }
        while (!valid_name);


        /*
         * We had to drop some right suffixes to resolve the name. Attempt
         * to resolve each one as a field.
         */

        if (modified_name.length() < _identifier_name.length())
        {
            // The +1 skips the dot after the resolved prefix. For "p.x.length" resolved as "p",
            // this leaves "x.length", which is split into "x" and then "length".
            String remaining_names = _identifier_name.substring(modified_name.length() + 1);
            StringTokenizer tokenizer = new StringTokenizer(remaining_names, ".");

            while (tokenizer.hasMoreTokens())
            {
                // Order matters because each handle_field call starts from the type and value the
                // previous step left in result().
                handle_field(mode, tokenizer.nextToken());
            }
        }
    }


    /**
     * Returns the textual name of this identifier
     */

    protected String
    identifier_name()
        throws
            IncompatTypeException
    {
        // Returns the raw text without resolving it; ASTInstanceOf uses this to read a type name
        // without running the node.
        return _identifier_name;
    }


    /**
     * Handle this as a name, i.e. "this.x" or "String" or "i"
     */

    private boolean
    handle_name(int                   mode,
                ExpressionContext     context,
                String                name)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        int right_index = name.lastIndexOf(".");

        // A dot at index 0 counts as no dot, so only names with a non-empty left part take the
        // qualified path. "this.x" splits into class name "this" and field "x"; if no class of
        // that name is found, do_work retries with "this" as a simple name.
        if (right_index > 0)
        {
            return handle_qualified_name(
                mode,
                context,
                name.substring(0, right_index),
                name.substring(right_index + 1));
        }
        else
        {
            return handle_simple_name(mode, context, name);
        }
    }


    /**
     * Handle this as a field, i.e. ".x" or ".length"
     */

    private void
    handle_field(int mode, String field_name)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        /*
         * Handle the type of the value; the value itself is only
         * fetched in mode 2.
         */

        if (result().data_type().is_array())
        {
            // Arrays expose only length; any other member, such as a.size, is rejected as a type
            // mismatch.
            if (field_name.compareTo("length") != 0)
            {
                throw new IncompatTypeException();
            }
            // The type is set before the mode test, so mode 1 still learns that the suffix is an
            // int.
            set_data_type(new IntType());

            if (mode == 2)
            {
                // A null array has no length to read, so mode 2 reports it as not allocated rather
                // than producing 0.
                if (result().value().is_null())
                {
                    throw new NotAllocatedException();
                }
                else
                {
                    // The count comes from the array value's own type, not from the declared type
                    // held in result().data_type().
                    set_value(new IntValue(result().value().data_type().as_array().num_elements()));
                }
            }
        }
        else if (result().data_type().is_object())
        {
            // Looks the member up on the declared object type; static and instance fields are not
            // told apart here.
            FieldType field_type = result().data_type().as_object().find_field(field_name);

            if (field_type == null)
            {
                // An unknown member name ends resolution, because do_work has already fixed the
                // prefix and does not retry.
                throw new InvalidSymbolException();
            }
            set_data_type(field_type.data_type());

            if (mode == 2)
            {
                // Replaces the current object value with the member's value, so the next suffix
                // starts from it.
                set_value(result().value().get_field(field_type));
            }
        }
        else
        {
            // Primitives and any type that is neither array nor object have no members, so "i.x"
            // on an int fails here.
            throw new IncompatTypeException();
        }
    }


    /**
     * Handle this as a simple field, i.e. "a=b" or "x"
     */

    private boolean
    handle_simple_name(
        int                   mode,
        ExpressionContext     context,
        String                name)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        boolean result;
        // Read once and used by both branches; in object scope it also supplies static fields when
        // no local matches.
        RemoteClass remote_class = context.get_class();


        /*
         * Handle the static case
         */

        if (context.is_class_scope())
        {
            /*
             * The identifier is a static field
             */

            FieldType field_type = null;
            // Any failure while building the class type or finding the field counts as not found,
            // so a lookup error makes the method return false rather than throw.
            try
            {
                field_type = context.get_data_type(
                    remote_class).as_object().find_field(name);
                if (field_type != null && !field_type.is_static())
                {
                    // Class scope has no instance to read from, so an instance field of the same
                    // name is discarded and the name stays unresolved.
                    field_type = null;
                }
            }
            catch (Exception e)
            {
                field_type = null;
            }

            if (field_type == null)
            {
                result = false;
            }
            else
            {
                // Type is recorded before the mode test so mode 1 can type-check without touching
                // the remote class.
                set_data_type(field_type.data_type());

                if (mode == 2)
                {
                    // Strings are gated by ExpressionServices.string_supported, which is passed
                    // whether the field is static; a refusal stops evaluation with
                    // NotSupportedException.
                    if (field_type.data_type().is_string() && !ExpressionServices.string_supported(field_type.is_static()))
                    {
                        throw new NotSupportedException();
                    }
                    try
                    {
                        RemoteValue value = remote_class.getFieldValue(
                            field_type.index());
                        set_value(
                            RmtValue.create_value(field_type.data_type(), value));
                    }
                    catch (Exception e)
                    {
                        // A failed remote read leaves the value null, while the type stays set and
                        // the name still counts as resolved.
                        set_value(null);
                    }
                }
                result = true;
            }
        }


        /*
         * Handle the object case
         */

        else
        {
            /*
             * Explore the local scopes to find the variable.
             */

            RemoteStackFrame[] frames;
            try
            {
                /*
                 * Standard error handling since we don't expect failure ever
                 * on this call.
                 */

                frames = context.get_stack();
            }
            catch (Exception e)
            {
                // A failure while fetching frames is reported as NotAllocatedException, not as an
                // unresolved name, so do_work does not go on to try shorter prefixes.
                throw new NotAllocatedException();
            }

            result = false;
            // Frames are scanned in the order get_stack returns them, and only frames the context
            // contains are searched; the first frame that yields a local or a field wins.
            for (int i=0; i < frames.length; i++)
            {
                if (context.contains(frames[i]))
                {
                    /*
                     * First get all the var potentials
                     */
                    RemoteStackVariable local_var = null; // x
                    try
                    {
                        // Each of the three lookups swallows its own exception as null, so a frame
                        // without the name simply falls through to the next candidate.
                        local_var = frames[i].getLocalVariable(name);
                    }
                    catch (Exception e)
                    {
                        local_var = null;
                    }

                    RemoteStackVariable this_var = null; // this.y
                    try
                    {
                        // No this exists in a static method; this_var then stays null and only
                        // static fields remain usable.
                        this_var = frames[i].getLocalVariable("this");
                    }
                    catch (Exception e)
                    {
                        this_var = null;
                    }

                    FieldType field_type = null;    // a
                    try
                    {
                        field_type = context.get_data_type(remote_class).as_object().find_field(name);
                        // Without a this to read from, a non-static match cannot be evaluated, so
                        // it is dropped.
                        if (field_type != null && this_var == null && !field_type.is_static())
                        {
                            field_type = null;
                        }
                    }
                    catch (Exception e)
                    {
                        field_type = null;
                    }

                    /*
                     * Use the potentials
                     */
                    if (local_var != null)
                    {
                        // Locals are checked before fields, so a local variable shadows a field of
                        // the same name. Its type is looked up from the variable's declared type
                        // name.
                        DataType value_type = context.get_data_type(
                            local_var.getType().toString());
                        set_data_type(value_type);

                        if (mode == 2)
                        {
                            if (value_type.is_string() && !ExpressionServices.string_supported(false))
                            {
                                throw new NotSupportedException();
                            }
                            // A local that exists in the frame but is not in scope still gets a
                            // type in mode 1, but fails with NotAllocatedException in mode 2.
                            if (!local_var.inScope())
                            {
                                throw new NotAllocatedException();
                            }
                            RemoteValue value =
                                local_var.getValue();
                            set_value(
                                RmtValue.create_value(
                                    value_type,
                                    value));
                        }
                        // break stops the frame scan, so frames further on are never consulted
                        // once a match is found.
                        result = true;
                        break;
                    }
                    else if (field_type != null)
                    {
                        set_data_type(field_type.data_type());

                        if (mode == 2)
                        {
                            if (field_type.data_type().is_string() && !ExpressionServices.string_supported(field_type.is_static()))
                            {
                                throw new NotSupportedException();
                            }
                            try
                            {
                                // Static fields are read from the class and instance fields from
                                // the frame's this object. A non-static field only gets this far
                                // when this_var was found.
                                RemoteValue value =
                                    field_type.is_static()
                                    ? remote_class.getFieldValue(field_type.index())
                                    : ((RemoteObject) this_var.getValue()).getFieldValue(field_type.index());

                                set_value(RmtValue.create_value(
                                    field_type.data_type(),
                                    value));
                            }
                            catch (Exception e)
                            {
                                // A remote read failure gives a null value but still counts as
                                // resolved, the same as in the class-scope branch.
                                set_value(null);
                            }
                        }
                        result = true;
                        break;
                    }
                }
            }
        }
        // False only when no searched frame had the name, or in class scope when no static field
        // matched; do_work then tries a shorter prefix.
        return result;
    }


    /**
     * Handle this as a qualified field, i.e. Point.x=100
     */

    private boolean
    handle_qualified_name(
        int                   mode,
        ExpressionContext     context,
        String                class_name,
        String                field_name)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException
    {
        // class_name can itself be dotted, as in "java.lang.Integer" for
        // "java.lang.Integer.MAX_VALUE", because handle_name splits only at the last dot.
        RemoteClass remote_class = context.find_class(class_name);

        if (remote_class != null)
        {
            FieldType field_type = context.get_data_type(
                remote_class).as_object().find_field(field_name);

            // Once the class is found, a missing or non-static field is final. Throwing stops
            // do_work from trying shorter prefixes, so "Point.x" with an instance field x fails
            // outright.
            if (field_type != null && field_type.is_static())
            {
                set_data_type(field_type.data_type());

                if (mode == 2)
                {
                    if (field_type.data_type().is_string() && !ExpressionServices.string_supported(field_type.is_static()))
                    {
                        throw new NotSupportedException();
                    }
                    try
                    {
                        RemoteValue value =
                            remote_class.getFieldValue(
                                field_type.index());
                        set_value(
                            RmtValue.create_value(field_type.data_type(), value));
                    }
                    catch (Exception e)
                    {
                        set_value(null);
                    }
                }
                return true;
            }
            else
            {
                throw new InvalidSymbolException();
            }
        }
        // No such class, so return false; do_work drops the last part and retries.
        return false;
    }
}
