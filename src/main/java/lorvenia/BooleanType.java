package lorvenia;

public class BooleanType extends DataType
{
    public String name() { throw new UnsupportedOperationException(); }
}
