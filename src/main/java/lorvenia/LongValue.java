package lorvenia;

public class LongValue extends Value
{
    public LongValue(long value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
