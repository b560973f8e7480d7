/*
 * A double, held as a NumberValue of primitive type double.
 */
package lorvenia;

public class DoubleValue extends NumberValue
{
    public DoubleValue(double value)
    {
        super(value, new PrimitiveType("double"));
    }
}
