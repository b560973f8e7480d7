package lorvenia;

public class ArrayType extends DataType
{
    public ArrayType(DataType element_type) { throw new UnsupportedOperationException(); }
    public DataType element_type() { throw new UnsupportedOperationException(); }
    public int num_elements() { throw new UnsupportedOperationException(); }
    public void set_num_elements(int num_elements) { throw new UnsupportedOperationException(); }
    public String name() { throw new UnsupportedOperationException(); }
}
