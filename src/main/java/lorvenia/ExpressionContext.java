package lorvenia;

import java.util.Hashtable;
import java.util.Vector;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteField;
import sun.tools.debug.RemoteStackFrame;

/**
 * Where an expression is worked out: the debugged program's services, the location (the class
 * where the program stopped) and the instance (the stopped thread; empty for class scope). With
 * no services, as on the evaluator's console, there is no program: type names are the primitive
 * types and their arrays, and any other name is not allocated or an invalid symbol. With services,
 * the location is the module handle (decimal) of the class where the program stopped and the
 * instance the thread handle (decimal) of the stopped thread.
 */
public class ExpressionContext
{
    private ExpressionServices _services;
    private String _location;
    private String _instance;
    /**
     * Keyed by class name, so each class is built once in this context and every lookup after that
     * shares its type object.
     */
    private Hashtable _types = new Hashtable(); // the program's classes' types, by name

    /**
     * The address mode has no use in Java.
     */
    public ExpressionContext(ExpressionServices services, String location, String instance, int address_mode)
    {
        _services = services;
        _location = location;
        _instance = instance;
    }

    /**
     * The class where the program stopped; none without a program.
     */
    public RemoteClass get_class()
    {
        // With services, the location must be a decimal int or parseInt throws
        // NumberFormatException.
        return _services == null ? null : _services.module_class(Integer.parseInt(_location));
    }

    public boolean is_class_scope()
    {
        return _instance.length() == 0;
    }

    /**
     * The stack of the stopped thread. Without a program there is none, so a local name is not
     * allocated.
     */
    public RemoteStackFrame[] get_stack() throws Exception
    {
        // This is checked first, so the console never parses the instance.
        if (_services == null)
        {
            throw new NotAllocatedException();
        }
        // The instance must be a decimal thread handle. The stack is read again on every call.
        return _services.thread(Integer.parseInt(_instance)).dumpStack();
    }

    /**
     * Whether a frame of the stack belongs to the location's class.
     */
    public boolean contains(RemoteStackFrame frame)
    {
        // Compared by reference, so only the same RemoteClass object counts as the same class.
        return frame.getRemoteClass() == get_class();
    }

    /**
     * The type of a class of the program, with its fields and base class.
     */
    public DataType get_data_type(RemoteClass remote_class) throws InvalidSymbolException
    {
        // A cached type is returned as it is, so a class's fields are read from the debugger at
        // most once per context.
        ObjectType type = (ObjectType) _types.get(remote_class.getName());
        if (type == null)
        {
            // The base class is resolved first, recursively up to the class that has no
            // superclass, so a class's type always holds its base's type.
            RemoteClass base_class = remote_class.getSuperclass();
            type = new RemoteObjectType(remote_class,
                base_class == null ? null : (ObjectType) get_data_type(base_class));
            _types.put(remote_class.getName(), type);
        }
        return type;
    }

    /**
     * The type a name given by the debugger stands for.
     */
    public DataType get_data_type(String type_name) throws InvalidSymbolException
    {
        // Names given by the debugger follow the same rules as names in an expression.
        return find_data_type(type_name);
    }

    /**
     * The program's class of that name, or null.
     */
    public RemoteClass find_class(String name)
    {
        // Without services there are no classes, so every class name is unknown.
        return _services == null ? null : _services.find_class(name);
    }

    /**
     * The type a Java type name stands for: int, int[], a class of the program.
     */
    public DataType find_data_type(String name) throws InvalidSymbolException
    {
        // Each trailing [] adds one array level, so int[][] is an array of int[].
        if (name.endsWith("[]"))
        {
            // The element type is resolved first, so an unknown element type throws.
            return new ArrayType(find_data_type(name.substring(0, name.length() - 2)));
        }
        // Primitive names need no program, so they also work on the console.
        if (PrimitiveType.NAMES.contains(name))
        {
            return new PrimitiveType(name);
        }
        // A simple name is a class of the program or else of java.lang, as Object or String.
        RemoteClass remote_class = find_class(name);
        // Only a name without a dot falls back to java.lang. String finds java.lang.String, but a
        // dotted name is never tried under java.lang.
        if (remote_class == null && name.indexOf('.') < 0)
        {
            remote_class = find_class("java.lang." + name);
        }
        if (remote_class != null)
        {
            return get_data_type(remote_class);
        }
        // A name that is neither primitive nor a known class throws; it never gets a placeholder
        // type.
        throw new InvalidSymbolException();
    }

    /**
     * The type of a cast from one type to another, if Java allows it (JLS 5.5): a numeric type to
     * a numeric type, boolean to boolean, a reference (or null) to a reference type. Whether a
     * reference really is of the type is known only from its value, in cast_value.
     */
    public DataType cast_type(DataType from, DataType to) throws IncompatTypeException
    {
        // Numeric includes char, so (char) 65 and (int) 'A' both pass. A cast from boolean to int
        // throws.
        if ((from.is_numeric() && to.is_numeric())
            || (from.is_boolean() && to.is_boolean())
            || (from.is_reference() && to.is_reference()))
        {
            return to;
        }
        throw new IncompatTypeException();
    }

    /**
     * The value cast to a type. A number converts as Java converts it: (int) 3.9 is 3, (byte) 300
     * is 44, (char) 65 is 'A'. A reference stays itself when it is of the type, which null is of
     * every reference type and a string held here of java.lang.String and java.lang.Object; a
     * reference to the debugged program is of the types its object is of there. Otherwise the cast
     * throws.
     */
    public Value cast_value(Value value, DataType to) throws IncompatTypeException
    {
        // The cast is checked against the value's own type, not against the type of the expression
        // it came from.
        DataType from = value.data_type();
        // Called only for its exception. A cast that Java refuses throws here, before any value is
        // made.
        cast_type(from, to);
        if (to.is_numeric())
        {
            // Numeric casts are chosen by the target type's name.
            switch (to.name())
            {
                case "byte":
                    // Narrowing keeps the low 8 bits, so (byte) 300 is 44 (300 - 256) and (byte)
                    // 200 is -56.
                    return new NumberValue((byte) value.as_int(), to);
                case "short":
                    return new NumberValue((short) value.as_int(), to);
                case "char":
                    // char is unsigned 16 bits, so (char) -1 is 65535.
                    return new CharValue((char) value.as_int());
                case "int":
                    return new IntValue(value.as_int());
                case "long":
                    return new LongValue(value.as_long());
                case "float":
                    return new FloatValue(value.as_float());
                default:
                    // Any other numeric name is taken as double.
                    return new DoubleValue(value.as_double());
            }
        }
        // A cast from boolean to boolean needs no conversion.
        if (to.is_boolean() || value.is_null()
            || (from.is_string() && (to.is_string() || to.name().equals("java.lang.Object"))))
        {
            // null, and a string cast to String or Object, are returned as they are.
            return value;
        }
        if (value instanceof RmtValue)
        {
            // A reference into the program is checked against the classes of its object there.
            return ((RmtValue) value).cast(to);
        }
        // A value held here that is neither null nor a string cannot be cast to a reference type.
        throw new IncompatTypeException();
    }

    /**
     * A class of the program whose own fields are read from the debugger when they are first
     * asked for, so that classes whose fields refer to each other are built one at a time. A
     * field's index is its place among the fields of the class and its base classes, base
     * classes' first, which is the number the debugger's getFieldValue takes.
     */
    private class RemoteObjectType extends ObjectType
    {
        private RemoteClass _remote_class; // null once the fields are read

        RemoteObjectType(RemoteClass remote_class, ObjectType base_class)
        {
            // The field vector starts empty, and fields() fills it on the first call.
            super(remote_class.getName(), new Vector(), base_class);
            _remote_class = remote_class;
        }

        public Vector fields()
        {
            Vector fields = super.fields();
            if (_remote_class != null)
            {
                // all lists the base classes' fields first. For a base with 2 fields and a class
                // with 3 of its own, all has 5 entries, and only indices 2 to 4 are added here.
                RemoteField[] all = _remote_class.getFields();
                RemoteClass base_class = _remote_class.getSuperclass();
                // Cleared before the loop, so the fields are read from the debugger only once and
                // later calls return the vector as built.
                _remote_class = null;
                // A class with no superclass starts at 0 and so adds every field.
                for (int index = base_class == null ? 0 : base_class.getFields().length; index < all.length; index++)
                {
                    DataType type;
                    try
                    {
                        // A field's type name goes through find_data_type, so primitive and array
                        // fields need no class lookup.
                        type = get_data_type(all[index].getType());
                    }
                    catch (InvalidSymbolException e)
                    {
                        // A class the debugged VM has not loaded (and cannot load now) has no
                        // objects yet: a class with no fields.
                        type = new ObjectType(all[index].getType(), new Vector(), null);
                    }
                    fields.addElement(new FieldType(all[index].getName(), type, all[index].isStatic(), index));
                }
            }
            // Later calls return the filled vector without asking the debugger again.
            return fields;
        }

        public FieldType find_field(String name)
        {
            // Called so that the fields are read before the search.
            fields();
            return super.find_field(name);
        }
    }
}
