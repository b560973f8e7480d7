package lorvenia;

/**
 * The type of an expression or a value: a primitive type, the null type, an array type or a class.
 */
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

    /**
     * A type that is not an array keeps this method, so calling it on that type throws.
     */
    public ArrayType as_array() throws IncompatTypeException
    {
        throw new IncompatTypeException();
    }

    public ObjectType as_object() throws IncompatTypeException
    {
        throw new IncompatTypeException();
    }

    /**
     * The Java name of the type: int, java.lang.String, int[].
     */
    public abstract String name();

    /**
     * Unary numeric promotion (JLS 5.6.1): byte, short and char widen to int.
     */
    public static DataType unary_numeric_promotion(DataType t) throws IncompatTypeException
    {
        // boolean, null and reference types cannot be promoted, and they throw here.
        if (!t.is_numeric())
        {
            throw new IncompatTypeException();
        }
        // long, float and double are returned as they are. byte, short and char become a new int
        // type.
        return t.is_long() || t.is_floating_point() ? t : new IntType();
    }

    /**
     * Binary numeric promotion (JLS 5.6.2): double if either operand is, else float if either is,
     * else long if either is, else int.
     */
    public static DataType binary_numeric_promotion(DataType a, DataType b) throws IncompatTypeException
    {
        if (!a.is_numeric() || !b.is_numeric())
        {
            throw new IncompatTypeException();
        }
        // The tests go from widest to narrowest, so double wins over float, and float over long.
        if (a.is_double() || b.is_double())
        {
            // The operand's own type object is returned. Only the int case makes a new one.
            return a.is_double() ? a : b;
        }
        if (a.is_float() || b.is_float())
        {
            return a.is_float() ? a : b;
        }
        if (a.is_long() || b.is_long())
        {
            return a.is_long() ? a : b;
        }
        // Two operands of int or narrower give int, so byte + byte is an int.
        return new IntType();
    }
}
