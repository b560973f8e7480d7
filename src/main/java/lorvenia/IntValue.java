/*
 * Holds an int, boxed as an Integer, whose data type is an IntType.
 */
package lorvenia;

public class IntValue extends NumberValue
{
    public IntValue(int value)
    {
        super(value, new IntType());
    }
}
