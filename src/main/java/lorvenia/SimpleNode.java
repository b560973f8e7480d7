package lorvenia;

import java.util.Arrays;

/**
 * A node of the expression tree. do_work works out this node's name and type (mode 1) and also
 * its value (mode 2) from its children's, which it has do their work first.
 */
public abstract class SimpleNode implements Node
{
    /**
     * Printed by dump.
     */
    public String identifier;

    private Node[] _children = new Node[0];
    private String _name;
    private DataType _data_type;
    private Value _value;

    public SimpleNode(String id)
    {
        identifier = id;
    }

    public void jjtAddChild(Node child, int index)
    {
        if (index >= _children.length)
        {
            // Grows to fit the index, so children may come in any order; slots below stay null
            // until filled.
            _children = Arrays.copyOf(_children, index + 1);
        }
        _children[index] = child;
    }

    protected abstract void do_work(int mode, ExpressionContext context)
        throws
            NotSupportedException,
            IncompatTypeException,
            DivideByZeroException,
            NotAllocatedException,
            InvalidSymbolException;

    protected SimpleNode left_child()
    {
        // Child 0 is the left and child 1 the right; a node with fewer children throws
        // ArrayIndexOutOfBoundsException.
        return (SimpleNode) _children[0];
    }

    protected SimpleNode right_child()
    {
        return (SimpleNode) _children[1];
    }

    protected String left_name()
    {
        // As the child's last do_work left it, so the child must have done its work first.
        return left_child()._name;
    }

    protected String right_name()
    {
        return right_child()._name;
    }

    protected DataType left_type()
    {
        return left_child()._data_type;
    }

    protected DataType right_type()
    {
        return right_child()._data_type;
    }

    protected Value left_value()
    {
        return left_child()._value;
    }

    protected Value right_value()
    {
        return right_child()._value;
    }

    protected void set_name(String name)
    {
        _name = name;
    }

    protected void set_data_type(DataType data_type)
    {
        _data_type = data_type;
    }

    protected void set_value(Value value)
    {
        _value = value;
    }

    /**
     * This node's name, type and value as they are now; a later do_work does not change it.
     */
    protected EvalResultInfo result()
    {
        return new EvalResultInfo(_name, _data_type, _value);
    }

    /**
     * The name of an identifier node; no other node has one.
     */
    protected String identifier_name() throws IncompatTypeException
    {
        throw new IncompatTypeException();
    }

    /**
     * Drops the values of this node and its children, which may have been read from the debugged
     * program.
     */
    protected void reset()
    {
        // Name and type are kept; only values, which may come from the debugged program, are
        // dropped.
        _value = null;
        for (Node child : _children)
        {
            ((SimpleNode) child).reset();
        }
    }

    public void dump(String prefix)
    {
        // One line per node, each level indented one more space: "+" with children a and b prints
        // "+", " a", " b".
        System.out.println(prefix + identifier);
        for (Node child : _children)
        {
            ((SimpleNode) child).dump(prefix + " ");
        }
    }
}
