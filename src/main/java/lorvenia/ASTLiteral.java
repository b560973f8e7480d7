/*
 * Holds a constant built by the parser. initialize stores the value, its text and the value's
 * type, and do_work copies all three into the result in every mode, with no remote access.
 */
package lorvenia;

public class ASTLiteral extends SimpleNode
{
    private String    _literal_name;
    private DataType  _literal_type;
    private Value     _literal_value;

    ASTLiteral(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTLiteral(n);
    }

    /**
     * Must run before do_work. The type is taken from the value itself, so the two cannot
     * disagree.
     */
    public void initialize(Value value, String name)
    {
        _literal_name = name;
        _literal_value = value;
        _literal_type = value.data_type();
    }

    public void dump(String prefix)
    {
        System.out.println(prefix + identifier + ": " + _literal_name);
    }

    protected void do_work(int mode, ExpressionContext info)
    {
        set_name(_literal_name);
        set_data_type(_literal_type);
        set_value(_literal_value);
    }
}
