package lorvenia;

public class CharValue extends Value
{
    public CharValue(char value) { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
}
