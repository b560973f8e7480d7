package lorvenia;

public class NullValue extends Value
{
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
