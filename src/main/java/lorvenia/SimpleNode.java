package lorvenia;

public class SimpleNode implements Node
{
    public String identifier;

    public SimpleNode(String id) { identifier = id; }

    protected void do_work(int mode, ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException { throw new UnsupportedOperationException(); }
    protected SimpleNode left_child() { throw new UnsupportedOperationException(); }
    protected SimpleNode right_child() { throw new UnsupportedOperationException(); }
    protected String left_name() { throw new UnsupportedOperationException(); }
    protected String right_name() { throw new UnsupportedOperationException(); }
    protected DataType left_type() { throw new UnsupportedOperationException(); }
    protected DataType right_type() { throw new UnsupportedOperationException(); }
    protected Value left_value() { throw new UnsupportedOperationException(); }
    protected Value right_value() { throw new UnsupportedOperationException(); }
    protected void set_name(String name) { throw new UnsupportedOperationException(); }
    protected void set_data_type(DataType data_type) { throw new UnsupportedOperationException(); }
    protected void set_value(Value value) { throw new UnsupportedOperationException(); }
    protected EvalResultInfo result() { throw new UnsupportedOperationException(); }
    protected String identifier_name() throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public void dump(String prefix) { throw new UnsupportedOperationException(); }
}
