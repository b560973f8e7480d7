/*
 * Holds a long, boxed as a Long, whose data type is the primitive type named long.
 */
package lorvenia;

public class LongValue extends NumberValue
{
    public LongValue(long value)
    {
        super(value, new PrimitiveType("long"));
    }
}
