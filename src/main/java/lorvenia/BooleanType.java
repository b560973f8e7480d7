/*
 * The primitive type named "boolean".
 */
package lorvenia;

public class BooleanType extends PrimitiveType
{
    public BooleanType()
    {
        super("boolean");
    }
}
