/*
 * A parse-tree node whose do_work throws NotSupportedException in every mode before evaluating any
 * child, so any expression containing it is always rejected.
 */
package lorvenia;

public class ASTIfThenElse extends SimpleNode
{
    ASTIfThenElse(String n)
    {
        super(n);
    }

    public static Node jjtCreate(String n)
    {
        return new ASTIfThenElse(n);
    }

    protected void do_work(int mode, ExpressionContext context)
    throws
        NotSupportedException,
        IncompatTypeException,
        DivideByZeroException,
        NotAllocatedException,
        InvalidSymbolException
    {
        throw new NotSupportedException();
    }
}
