package lorvenia;

public class FieldType
{
    public String name() { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
    public boolean is_static() { throw new UnsupportedOperationException(); }
    public int index() { throw new UnsupportedOperationException(); }
}
