package lorvenia;

/**
 * A field of a class. The index is the number the debugger's getFieldValue(int) takes.
 */
public class FieldType
{
    private String _name;
    private DataType _data_type;
    private boolean _is_static;
    private int _index;

    /**
     * All four are fixed when made; RmtValue.get_field passes the index to the debugger.
     */
    public FieldType(String name, DataType data_type, boolean is_static, int index)
    {
        _name = name;
        _data_type = data_type;
        _is_static = is_static;
        _index = index;
    }

    public String name()
    {
        return _name;
    }

    public DataType data_type()
    {
        return _data_type;
    }

    public boolean is_static()
    {
        return _is_static;
    }

    public int index()
    {
        return _index;
    }
}
