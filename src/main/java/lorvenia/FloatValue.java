/*
 * Holds a float, boxed as a Float, whose data type is the primitive type named float.
 */
package lorvenia;

public class FloatValue extends NumberValue
{
    public FloatValue(float value)
    {
        super(value, new PrimitiveType("float"));
    }
}
