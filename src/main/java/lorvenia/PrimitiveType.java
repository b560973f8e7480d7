/*
 * Names a Java primitive type and answers each type test by comparing that name, so two
 * PrimitiveType objects with the same name answer alike.
 */
package lorvenia;

import java.util.List;

/**
 * A Java primitive type, known by its name.
 */
public class PrimitiveType extends DataType
{
    public static final List<String> NAMES =
        List.of("boolean", "byte", "short", "char", "int", "long", "float", "double");

    private String _name;

    public PrimitiveType(String name)
    {
        _name = name;
    }

    public boolean is_int() { return _name.equals("int"); }
    public boolean is_long() { return _name.equals("long"); }
    public boolean is_float() { return _name.equals("float"); }
    public boolean is_double() { return _name.equals("double"); }
    public boolean is_boolean() { return _name.equals("boolean"); }
    public boolean is_character() { return _name.equals("char"); }

    /**
     * Decided by exclusion: char, byte, short, int and long all count, because only boolean, float
     * and double are ruled out.
     */
    public boolean is_integral()
    {
        return !is_boolean() && !is_floating_point();
    }

    public boolean is_floating_point()
    {
        return is_float() || is_double();
    }

    /**
     * char counts as numeric too, as it does in Java arithmetic.
     */
    public boolean is_numeric()
    {
        return !is_boolean();
    }

    public String name()
    {
        return _name;
    }
}
