package lorvenia;

import sun.tools.debug.RemoteArray;
import sun.tools.debug.RemoteObject;
import sun.tools.debug.RemoteString;
import sun.tools.debug.RemoteValue;

/**
 * A value read from the debugged program. A primitive is read when the value is made and held
 * here as a local value; an object (this class), a string and an array stay in the debugged VM, and
 * their fields and elements are read when asked for. Values are made when an expression is
 * evaluated, so the next evaluation reads what the program holds then.
 */
public class RmtValue extends Value
{
    private DataType _data_type;
    private RemoteObject _object;

    private RmtValue(DataType data_type, RemoteObject object)
    {
        _data_type = data_type;
        _object = object;
    }

    /**
     * The value of a variable, field or element of the given type, as the debugger gives it (a Java
     * null as null).
     */
    public static Value create_value(DataType data_type, RemoteValue value)
    {
        // The debugger gives a Java null for a null reference.
        if (value == null)
        {
            return new NullValue();
        }
        // A string and an array are also RemoteObjects (they are passed to the RemoteObject
        // constructor), so they must be tested before the plain object case.
        if (value instanceof RemoteString)
        {
            return new RmtString(data_type, (RemoteString) value);
        }
        // An array whose declared type is not an array falls through to a plain object.
        if (value instanceof RemoteArray && data_type.is_array())
        {
            // A new type per read: an int[] read with 5 elements gets a type of 5 elements, and
            // the declared type is left unchanged.
            ArrayType array_type = new ArrayType(((ArrayType) data_type).element_type());
            array_type.set_num_elements(((RemoteArray) value).getSize());
            return new RmtArray(array_type, (RemoteArray) value);
        }
        if (value instanceof RemoteObject)
        {
            return new RmtValue(data_type, (RemoteObject) value);
        }
        // Primitives are read now: floating point as double, byte, short, int and long as long,
        // each keeping its declared type; a byte -1 is held as long -1 typed byte.
        if (data_type.is_boolean())
        {
            return new BooleanValue(value.booleanValue());
        }
        if (data_type.is_character())
        {
            return new CharValue(value.charValue());
        }
        if (data_type.is_floating_point())
        {
            return new NumberValue(value.doubleValue(), data_type);
        }
        return new NumberValue(value.longValue(), data_type);
    }

    public DataType data_type()
    {
        return _data_type;
    }

    public long as_object_id()
    {
        return _object.getId();
    }

    /**
     * A field the object does not give (it has gone) is not allocated.
     */
    public Value get_field(FieldType field) throws NotAllocatedException
    {
        try
        {
            // Each call asks the debugger again, so it sees the field's current value.
            return create_value(field.data_type(), _object.getFieldValue(field.index()));
        }
        catch (Exception e)
        {
            throw new NotAllocatedException();
        }
    }

    /**
     * The reference style: the object's class and its id, as in "Point (id=42)".
     */
    public String format(int style) throws IncompatTypeException
    {
        if (style == 0 || style == 8)
        {
            return _object.getClazz().getName() + " (id=" + _object.getId() + ")";
        }
        throw new IncompatTypeException();
    }

    /**
     * The same object seen as another reference type, if the debugged VM has it of that type.
     */
    Value cast(DataType to) throws IncompatTypeException
    {
        // The test runs in the debugged VM by type name; through create_value a string or array
        // keeps its own kind of value.
        if (!_object.instanceOf(to.name()))
        {
            throw new IncompatTypeException();
        }
        return create_value(to, _object);
    }

    /**
     * A string of the debugged program: its text in the default and string styles.
     */
    private static class RmtString extends RmtValue
    {
        private RemoteString _string;

        private RmtString(DataType data_type, RemoteString string)
        {
            super(data_type, string);
            _string = string;
        }

        public String format(int style) throws IncompatTypeException
        {
            // Styles 0 and 9 give the text, 8 the reference form, and any other style throws.
            return style == 0 || style == 9 ? _string.toString() : super.format(style);
        }
    }

    /**
     * An array of the debugged program. Its type is its own, with the number of elements the array
     * had when it was read.
     */
    private static class RmtArray extends RmtValue
    {
        private ArrayType _array_type;
        private RemoteArray _array;

        private RmtArray(ArrayType array_type, RemoteArray array)
        {
            super(array_type, array);
            _array_type = array_type;
            _array = array;
        }

        /**
         * An element out of the array's bounds is not allocated.
         */
        public Value get_element(int index) throws NotAllocatedException
        {
            try
            {
                // Bounds are the debugged VM's own, not the element count stored in the type.
                return create_value(_array_type.element_type(), _array.getElement(index));
            }
            catch (Exception e)
            {
                throw new NotAllocatedException();
            }
        }
    }
}
