package lorvenia;

public class TypeResultInfo
{
    public DataType data_type() { throw new UnsupportedOperationException(); }
    public void reset() { throw new UnsupportedOperationException(); }
}
