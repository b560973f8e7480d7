/*
 * A boolean value, read back through as_boolean.
 */
package lorvenia;

public class BooleanValue extends Value
{
    private boolean _value;

    public BooleanValue(boolean value)
    {
        _value = value;
    }

    public DataType data_type()
    {
        // Builds a new BooleanType on each call.
        return new BooleanType();
    }

    public boolean as_boolean()
    {
        return _value;
    }
}
