package lorvenia;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteStackFrame;

/**
 * Where an expression is worked out: the debugged program's services, the location (the class
 * where the program stopped) and the instance (the stopped thread; empty for class scope). With
 * no services, as on the evaluator's console, there is no program: type names are the primitive
 * types and their arrays, and any other name is not allocated or an invalid symbol.
 */
public class ExpressionContext
{
    private ExpressionServices _services;
    private String _location;
    private String _instance;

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
        return null;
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
        throw new NotAllocatedException();
    }

    /**
     * Whether a frame of the stack belongs to the location's class.
     */
    public boolean contains(RemoteStackFrame frame)
    {
        return false;
    }

    /**
     * The type of a class of the program, with its fields and base class.
     */
    public DataType get_data_type(RemoteClass remote_class) throws InvalidSymbolException
    {
        throw new InvalidSymbolException();
    }

    /**
     * The type a name given by the debugger stands for.
     */
    public DataType get_data_type(String type_name) throws InvalidSymbolException
    {
        return find_data_type(type_name);
    }

    /**
     * The program's class of that name, or null.
     */
    public RemoteClass find_class(String name)
    {
        return null;
    }

    /**
     * The type a Java type name stands for: int, int[], a class of the program.
     */
    public DataType find_data_type(String name) throws InvalidSymbolException
    {
        if (name.endsWith("[]"))
        {
            return new ArrayType(find_data_type(name.substring(0, name.length() - 2)));
        }
        if (PrimitiveType.NAMES.contains(name))
        {
            return new PrimitiveType(name);
        }
        throw new InvalidSymbolException();
    }

    /**
     * The type of a cast from one type to another, if Java allows it (JLS 5.5): a numeric type to
     * a numeric type, boolean to boolean, a reference (or null) to a reference type. Whether a
     * reference really is of the type is known only from its value, in cast_value.
     */
    public DataType cast_type(DataType from, DataType to) throws IncompatTypeException
    {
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
     * every reference type and a string held here of java.lang.String and java.lang.Object;
     * otherwise the cast throws.
     */
    public Value cast_value(Value value, DataType to) throws IncompatTypeException
    {
        DataType from = value.data_type();
        cast_type(from, to);
        if (to.is_numeric())
        {
            switch (to.name())
            {
                case "byte":
                    return new NumberValue((byte) value.as_int(), to);
                case "short":
                    return new NumberValue((short) value.as_int(), to);
                case "char":
                    return new CharValue((char) value.as_int());
                case "int":
                    return new IntValue(value.as_int());
                case "long":
                    return new LongValue(value.as_long());
                case "float":
                    return new FloatValue(value.as_float());
                default:
                    return new DoubleValue(value.as_double());
            }
        }
        if (to.is_boolean() || value.is_null()
            || (from.is_string() && (to.is_string() || to.name().equals("java.lang.Object"))))
        {
            return value;
        }
        throw new IncompatTypeException();
    }
}
