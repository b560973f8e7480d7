package lorvenia;

/**
 * Table entry of a tree node, with the id of the internal representation it belongs to.
 */
public class TreeNodeMap
    {
    private TreeNodeInfo _tree_node;
    private int _internal_rep_id;
    
    /**
     * Both fields are set only here and have no setters, so the entry always keeps its node and
     * id.
     */
    public TreeNodeMap(TreeNodeInfo tree_node, int internal_rep_id)
        {
        _tree_node = tree_node;
        _internal_rep_id = internal_rep_id;
        }
    
    public TreeNodeInfo tree_node() { return _tree_node; }
    
    public int internal_rep_id() { return _internal_rep_id; }
    }
