package lorvenia;

/**
 * The null reference.
 */
public class NullValue extends Value
{
    public DataType data_type()
    {
        return new NullType();
    }

    public boolean is_null()
    {
        return true;
    }

    public long as_object_id()
    {
        // Null has object id 0.
        return 0;
    }

    /**
     * A field or an element of null is not there, as in Java's NullPointerException.
     */
    public Value get_field(FieldType field) throws NotAllocatedException
    {
        throw new NotAllocatedException();
    }

    public Value get_element(int index) throws NotAllocatedException
    {
        throw new NotAllocatedException();
    }

    public String format(int style) throws IncompatTypeException
    {
        // Only styles 0 and 8 give "null", the same two a remote object accepts; any other style
        // throws.
        if (style == 0 || style == 8)
        {
            return "null";
        }
        throw new IncompatTypeException();
    }
}
