package lorvenia;

import java.util.Vector;

/**
 * A class: its name, its own fields (a Vector of FieldType) and its base class, or null.
 * java.lang.String is the string type.
 */
public class ObjectType extends DataType
{
    private String _name;
    private Vector _fields;
    private ObjectType _base_class;

    public ObjectType(String name, Vector fields, ObjectType base_class)
    {
        _name = name;
        _fields = fields;
        _base_class = base_class;
    }

    public boolean is_reference() { return true; }
    public boolean is_object() { return true; }

    public boolean is_string()
    {
        // Known only by the full name "java.lang.String".
        return _name.equals("java.lang.String");
    }

    public ObjectType as_object()
    {
        return this;
    }

    public Vector fields()
    {
        return _fields;
    }

    /**
     * The field of that name in this class or else in its base classes, or null.
     */
    public FieldType find_field(String name)
    {
        // This class's own fields are searched first, so one hides a base-class field of the same
        // name.
        for (Object field : _fields)
        {
            if (((FieldType) field).name().equals(name))
            {
                return (FieldType) field;
            }
        }
        // Searched up the base chain; null once no class has it.
        return _base_class == null ? null : _base_class.find_field(name);
    }

    public ObjectType base_class()
    {
        return _base_class;
    }

    public String name()
    {
        return _name;
    }
}
