package lorvenia;

/**
 * The type of null: a reference type that every reference type takes.
 */
public class NullType extends DataType
{
    /**
     * Both hold, so a test for reference types accepts null.
     */
    public boolean is_reference() { return true; }
    public boolean is_null() { return true; }

    public String name()
    {
        return "null";
    }
}
