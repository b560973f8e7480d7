package lorvenia;

public class ASTUnaryMinus extends SimpleNode
{
    ASTUnaryMinus(String n) { super(n); }
    public static Node jjtCreate(String n) { return new ASTUnaryMinus(n); }
}
