package lorvenia;

/**
 * Display tree node of one field of its parent's object value.
 */
public class ClassFieldTreeNodeInfo extends TreeNodeInfo
    {
    private FieldType _field;
    
    public ClassFieldTreeNodeInfo(TreeNodeInfo parent, FieldType field)
        {
        super(field.data_type(), parent);
        _field = field;
        }
    
    public void reset_values(Value root_value) throws IncompatTypeException, NotAllocatedException
        {
        _parent.reset_values(root_value);
        // The parent is reset first, so the field is read from the parent's current object.
        _value = _parent.value().get_field(_field);
        }
    }
