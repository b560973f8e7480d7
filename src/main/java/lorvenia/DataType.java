package lorvenia;

public abstract class DataType
{
    public boolean is_int() { return false; }
    public boolean is_long() { return false; }
    public boolean is_float() { return false; }
    public boolean is_double() { return false; }
    public boolean is_boolean() { return false; }
    public boolean is_character() { return false; }
    public boolean is_integral() { return false; }
    public boolean is_floating_point() { return false; }
    public boolean is_numeric() { return false; }
    public boolean is_reference() { return false; }
    public boolean is_string() { return false; }
    public boolean is_object() { return false; }
    public boolean is_array() { return false; }
    public boolean is_null() { return false; }
    public ArrayType as_array() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public ObjectType as_object() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public abstract String name();
    public static DataType unary_numeric_promotion(DataType t) throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public static DataType binary_numeric_promotion(DataType a, DataType b) throws IncompatTypeException { throw new UnsupportedOperationException(); }
}
