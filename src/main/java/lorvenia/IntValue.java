package lorvenia;

public class IntValue extends Value
{
    public IntValue(int value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
