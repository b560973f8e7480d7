package lorvenia;

/**
 * What an evaluation gave: the expression's name, its type and its value.
 */
public class EvalResultInfo
{
    private String _name;
    private DataType _data_type;
    private Value _value;

    public EvalResultInfo(String name, DataType data_type, Value value)
    {
        _name = name;
        _data_type = data_type;
        _value = value;
    }

    public String name()
    {
        return _name;
    }

    public DataType data_type()
    {
        return _data_type;
    }

    public Value value()
    {
        return _value;
    }

    /**
     * Drops the value, which may have been read from a program that has run on since.
     */
    public void reset()
    {
        // value() then returns null. The name and type are kept.
        _value = null;
    }
}
