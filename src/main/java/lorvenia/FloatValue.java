package lorvenia;

public class FloatValue extends Value
{
    public FloatValue(float value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
