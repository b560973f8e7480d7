/*
 * Holds a display-tree node's type, its parent link and its current value. A node built through
 * the public constructor has no parent and so counts as the root. reset clears only the value, and
 * reset_values stores a newly evaluated root value.
 */
package lorvenia;

/**
 * The root node of a result's display tree. Its value is the evaluated value of the expression;
 * the other kinds of node work theirs out from their parent's.
 */
public class TreeNodeInfo
    {
    private DataType _data_type;
    protected TreeNodeInfo _parent;
    protected Value _value;
    
    //*************************************************************************
    
    public TreeNodeInfo(DataType data_type)
        {
        // A null parent is what is_root_node tests for, so every node made here is a root.
        this(data_type, null);
        }
    
    //*************************************************************************
    
    protected TreeNodeInfo(DataType data_type, TreeNodeInfo parent)
        {
        _data_type = data_type;
        _parent = parent;
        }
    
    //*************************************************************************
    
    public DataType data_type()
        {
        return _data_type;
        }
    
    //*************************************************************************
    
    public Value value()
        {
        return _value;
        }
    
    //*************************************************************************
    
    public void reset()
        {
        _value = null;
        }
    
    //*************************************************************************
    
    public void reset_values(Value root_value) throws IncompatTypeException, NotAllocatedException
        {
        // The root takes the evaluated value unchanged, with no conversion.
        _value = root_value;
        }
    
    //*************************************************************************
    
    public boolean is_root_node()
        {
        return _parent == null;
        }
    
    //*************************************************************************
    
    public boolean is_base_class()
        {
        // Nodes of this class report false, so they are not base-class nodes.
        return false;
        }
    }
