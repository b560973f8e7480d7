package lorvenia;

/**
 * A value of an expression, held here (a literal, a result) or read from the debugged program
 * (RmtValue). What a kind of value cannot give throws IncompatTypeException.
 */
public abstract class Value
{
    public abstract DataType data_type();

    /**
     * The as_ methods of a numeric value convert it as a Java cast does: as_int of 3.9 is 3.
     */
    public int as_int() throws IncompatTypeException { throw new IncompatTypeException(); }
    public long as_long() throws IncompatTypeException { throw new IncompatTypeException(); }
    public float as_float() throws IncompatTypeException { throw new IncompatTypeException(); }
    public double as_double() throws IncompatTypeException { throw new IncompatTypeException(); }
    public boolean as_boolean() throws IncompatTypeException { throw new IncompatTypeException(); }

    /**
     * Tells references apart: two references are equal when their ids are. null has id 0.
     */
    public long as_object_id() throws IncompatTypeException { throw new IncompatTypeException(); }

    public boolean is_null() { return false; }

    public Value get_field(FieldType field) throws IncompatTypeException, NotAllocatedException
    {
        throw new IncompatTypeException();
    }

    public Value get_element(int index) throws IncompatTypeException, NotAllocatedException
    {
        throw new IncompatTypeException();
    }

    /**
     * The value as text in a style: 0 the type's default, 1 decimal, 2 hexadecimal, 3 octal,
     * 4 binary, 5 boolean, 6 character, 7 floating point, 8 reference, 9 string. This shows a
     * primitive value through its type and its as_ methods; the kinds of reference override it.
     * A style the value cannot show throws.
     */
    public String format(int style) throws IncompatTypeException
    {
        DataType type = data_type();
        // A boolean shows only in the default or boolean style; any other style reaches the throw
        // at the end.
        if (type.is_boolean() && (style == 0 || style == 5))
        {
            return String.valueOf(as_boolean());
        }
        if (type.is_character() && (style == 0 || style == 6))
        {
            // A char is read through as_int and cast back, so 'A' shows as A; in style 1 it goes
            // on to the integral branch and shows 65.
            return String.valueOf((char) as_int());
        }
        if (type.is_integral())
        {
            // Hexadecimal, octal and binary show the bits of the type, so the int -1 is 0xffffffff.
            int bits = type.is_long() ? 64 : type.is_int() ? 32 : type.name().equals("byte") ? 8 : 16;
            // The mask keeps the type's low bits: for byte -2, -1L >>> 56 is 0xff, giving 0xfe.
            // For long the shift is 0, so every bit is kept.
            long unsigned = as_long() & (-1L >>> (64 - bits));
            // A style not listed here leaves the switch and reaches the throw at the end.
            switch (style)
            {
                case 0:
                case 1:
                    // Decimal keeps the sign, so byte -2 shows as -2.
                    return Long.toString(as_long());
                case 2:
                    return "0x" + Long.toHexString(unsigned);
                case 3:
                    // Octal has a leading 0, as Java literals do; int -1 gives 037777777777.
                    return "0" + Long.toOctalString(unsigned);
                case 4:
                    // Binary has no prefix; byte -2 gives 11111110.
                    return Long.toBinaryString(unsigned);
            }
        }
        if (type.is_floating_point())
        {
            if (style == 0 || style == 7)
            {
                return type.is_float() ? Float.toString(as_float()) : Double.toString(as_double());
            }
            if (style == 2)
            {
                // Shows the IEEE 754 bits, not the number: 1.5f gives 0x3fc00000.
                return "0x" + (type.is_float()
                    ? Integer.toHexString(Float.floatToIntBits(as_float()))
                    : Long.toHexString(Double.doubleToLongBits(as_double())));
            }
        }
        // Every style the type does not take ends here, for example an int in style 9.
        throw new IncompatTypeException();
    }
}
