package lorvenia;

public class BooleanValue extends Value
{
    public BooleanValue(boolean value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
