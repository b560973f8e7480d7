package lorvenia;

/**
 * An array type. The number of elements is that of an array value, set when the value is read.
 */
public class ArrayType extends DataType
{
    private DataType _element_type;
    /**
     * Zero until set_num_elements is called.
     */
    private int _num_elements;

    public ArrayType(DataType element_type)
    {
        _element_type = element_type;
    }

    public boolean is_reference() { return true; }
    public boolean is_array() { return true; }

    public ArrayType as_array()
    {
        return this;
    }

    public DataType element_type()
    {
        return _element_type;
    }

    public int num_elements()
    {
        return _num_elements;
    }

    public void set_num_elements(int num_elements)
    {
        _num_elements = num_elements;
    }

    public String name()
    {
        // A nested array is named from its element type, so int[][] is the name of int[] followed
        // by [].
        return _element_type.name() + "[]";
    }
}
