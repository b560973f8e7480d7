package lorvenia;

/**
 * What a validation gave: the type of the expression.
 */
public class TypeResultInfo
{
    private DataType _data_type;

    public TypeResultInfo(DataType data_type)
    {
        // The type is set only here, so reset cannot clear it.
        _data_type = data_type;
    }

    public DataType data_type()
    {
        return _data_type;
    }

    /**
     * A type holds nothing read from the program but an array's number of elements, which is
     * kept: the next evaluation compares it with the array's new length to ask for a rebuild.
     */
    public void reset()
    {
    }
}
