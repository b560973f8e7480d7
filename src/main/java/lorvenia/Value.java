package lorvenia;

public abstract class Value
{
    public abstract DataType data_type();
    public int as_int() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public long as_long() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public float as_float() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public double as_double() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public boolean as_boolean() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public long as_object_id() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public boolean is_null() { throw new UnsupportedOperationException(); }
    public Value get_field(FieldType field) throws IncompatTypeException, NotAllocatedException { throw new UnsupportedOperationException(); }
    public Value get_element(int index) throws IncompatTypeException, NotAllocatedException { throw new UnsupportedOperationException(); }
    public String format(int style) throws IncompatTypeException { throw new UnsupportedOperationException(); }
}
