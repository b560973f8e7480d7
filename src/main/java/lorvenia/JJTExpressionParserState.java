package lorvenia;

import java.util.Stack;

/**
 * Builds the parse tree on a stack. A node is opened after its leading operands are already on
 * the stack; closeDefiniteNode(n) makes the top n nodes its children, in order, and leaves it in
 * their place. Nodes opened inside one another close in stack order.
 */
class JJTExpressionParserState
{
    private Stack<Node> _nodes = new Stack<Node>();
    private Stack<Node> _open_nodes = new Stack<Node>();

    void reset()
    {
        _nodes.clear();
        _open_nodes.clear();
    }

    Node rootNode()
    {
        // The root is the bottom of the stack; on an empty stack elementAt throws
        // ArrayIndexOutOfBoundsException.
        return _nodes.elementAt(0);
    }

    void pushNode(Node n)
    {
        _nodes.push(n);
    }

    void openDefiniteNode(Node n)
    {
        _open_nodes.push(n);
    }

    void closeDefiniteNode(int num)
    {
        // Closes the innermost open node, so closes must pair with opens in reverse order.
        Node n = _open_nodes.pop();
        // num counts down, so the top node becomes the last child: for a+b, b is child 1 and a
        // child 0.
        while (num-- > 0)
        {
            n.jjtAddChild(_nodes.pop(), num);
        }
        _nodes.push(n);
    }

    /**
     * closeDefiniteNode already left the closed node on top of the stack, where the next level
     * takes it as an operand, so there is nothing more to update.
     */
    void updateCurrentNode(int num)
    {
    }
}
