package lorvenia;

public class ASTTypecast extends SimpleNode
{
    ASTTypecast(String n) { super(n); }
    public static Node jjtCreate(String n) { return new ASTTypecast(n); }
}
