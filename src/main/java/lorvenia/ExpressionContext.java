package lorvenia;

import sun.tools.debug.RemoteClass;
import sun.tools.debug.RemoteStackFrame;

public class ExpressionContext
{
    public ExpressionContext(ExpressionServices services, String location, String instance, int address_mode) { throw new UnsupportedOperationException(); }
    public RemoteClass get_class() { throw new UnsupportedOperationException(); }
    public boolean is_class_scope() { throw new UnsupportedOperationException(); }
    public RemoteStackFrame[] get_stack() throws Exception { throw new UnsupportedOperationException(); }
    public boolean contains(RemoteStackFrame frame) { throw new UnsupportedOperationException(); }
    public DataType get_data_type(RemoteClass remote_class) throws InvalidSymbolException { throw new UnsupportedOperationException(); }
    public DataType get_data_type(String type_name) throws InvalidSymbolException { throw new UnsupportedOperationException(); }
    public RemoteClass find_class(String name) { throw new UnsupportedOperationException(); }
    public DataType find_data_type(String name) throws InvalidSymbolException { throw new UnsupportedOperationException(); }
    public DataType cast_type(DataType from, DataType to) throws IncompatTypeException { throw new UnsupportedOperationException(); }
    public Value cast_value(Value value, DataType to) throws IncompatTypeException { throw new UnsupportedOperationException(); }
}
