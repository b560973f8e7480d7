package lorvenia;

/**
 * A char, held as its code: as_int of 'a' is 97.
 */
public class CharValue extends NumberValue
{
    public CharValue(char value)
    {
        // Held as its unsigned code, so the value stays between 0 and 65535.
        super((int) value, new PrimitiveType("char"));
    }
}
