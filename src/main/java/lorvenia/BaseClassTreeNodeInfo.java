package lorvenia;

/**
 * Display tree node of its parent's object value seen as its base class: the same value, with the
 * base class's type and fields.
 */
public class BaseClassTreeNodeInfo extends TreeNodeInfo
    {
    public BaseClassTreeNodeInfo(TreeNodeInfo parent, ObjectType base_class)
        {
        super(base_class, parent);
        }
    
    public void reset_values(Value root_value) throws IncompatTypeException, NotAllocatedException
        {
        // The parent is reset first, because its new value is this node's value.
        _parent.reset_values(root_value);
        // This is the same object as the parent's. Only the type, and so the fields shown, differ.
        _value = _parent.value();
        }
    
    public boolean is_base_class()
        {
        return true;
        }
    }
