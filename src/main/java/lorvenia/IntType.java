/*
 * The primitive int type, which answers the same tests as a PrimitiveType named int.
 */
package lorvenia;

public class IntType extends PrimitiveType
{
    public IntType()
    {
        super("int");
    }
}
