package lorvenia;

import java.util.Vector;

public class ObjectType extends DataType
{
    public Vector fields() { throw new UnsupportedOperationException(); }
    public FieldType find_field(String name) { throw new UnsupportedOperationException(); }
    public ObjectType base_class() { throw new UnsupportedOperationException(); }
    public String name() { throw new UnsupportedOperationException(); }
}
