package lorvenia;

public class IntType extends DataType
{
    public String name() { throw new UnsupportedOperationException(); }
}
