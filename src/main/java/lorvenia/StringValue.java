package lorvenia;

import java.util.Vector;

/**
 * A string held here, such as a string literal.
 */
public class StringValue extends Value
{
    private String _value;

    public StringValue(String value)
    {
        _value = value;
    }

    public DataType data_type()
    {
        // Every string has the type java.lang.String; a new type object is made on each call.
        return new ObjectType("java.lang.String", new Vector(), null);
    }

    /**
     * Equal strings held here are one object, as equal string literals are in Java.
     */
    public long as_object_id()
    {
        return System.identityHashCode(_value.intern());
    }

    public String format(int style) throws IncompatTypeException
    {
        // Only style 0 (default) and style 9 (string) show the text as it is; any other style
        // throws.
        if (style == 0 || style == 9)
        {
            return _value;
        }
        throw new IncompatTypeException();
    }
}
