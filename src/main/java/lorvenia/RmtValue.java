package lorvenia;

import sun.tools.debug.RemoteValue;

public abstract class RmtValue extends Value
{
    public static Value create_value(DataType data_type, RemoteValue value) { throw new UnsupportedOperationException(); }
}
