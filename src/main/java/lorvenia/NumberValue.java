package lorvenia;

/**
 * A numeric value held here, of any numeric type; java.lang.Number converts it as Java casts do.
 */
public class NumberValue extends Value
{
    private Number _value;
    private DataType _data_type;

    public NumberValue(Number value, DataType data_type)
    {
        _value = value;
        _data_type = data_type;
    }

    public DataType data_type()
    {
        return _data_type;
    }

    public int as_int()
    {
        // Narrows as a Java cast does: a double 3.9 gives 3, a long 2^32+1 gives 1.
        return _value.intValue();
    }

    public long as_long()
    {
        return _value.longValue();
    }

    public float as_float()
    {
        return _value.floatValue();
    }

    public double as_double()
    {
        return _value.doubleValue();
    }
}
