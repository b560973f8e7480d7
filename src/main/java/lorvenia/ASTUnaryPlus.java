package lorvenia;

public class ASTUnaryPlus extends SimpleNode
{
    ASTUnaryPlus(String n) { super(n); }
    public static Node jjtCreate(String n) { return new ASTUnaryPlus(n); }
}
