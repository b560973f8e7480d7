package lorvenia;

/**
 * A node of the parse tree, as JJTExpressionParserState builds it.
 */
public interface Node
{
    /**
     * Makes child the index-th child (from 0) of this node.
     */
    void jjtAddChild(Node child, int index);
}
