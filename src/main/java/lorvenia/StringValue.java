package lorvenia;

public class StringValue extends Value
{
    public StringValue(String value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
