package lorvenia;

public class ASTUnsignedRightShift extends SimpleNode
{
    ASTUnsignedRightShift(String n) { super(n); }
    public static Node jjtCreate(String n) { return new ASTUnsignedRightShift(n); }
}
