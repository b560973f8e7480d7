package lorvenia;

public class DoubleValue extends Value
{
    public DoubleValue(double value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
