package lorvenia;

/**
 * Display tree node of one element of its parent's array value.
 */
public class ArrayElementTreeNodeInfo extends TreeNodeInfo
    {
    private int _index;
    
    public ArrayElementTreeNodeInfo(TreeNodeInfo parent, DataType element_type, int index)
        {
        super(element_type, parent);
        _index = index;
        }
    
    public void reset_values(Value root_value) throws IncompatTypeException, NotAllocatedException
        {
        // The parent is reset first, because this element is read from the parent's new value.
        _parent.reset_values(root_value);
        _value = _parent.value().get_element(_index);
        }
    }
