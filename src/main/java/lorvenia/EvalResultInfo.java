package lorvenia;

public class EvalResultInfo
{
    public String name() { throw new UnsupportedOperationException(); }
    public DataType data_type() { throw new UnsupportedOperationException(); }
    public Value value() { throw new UnsupportedOperationException(); }
    public void reset() { throw new UnsupportedOperationException(); }
}
