package lorvenia;

class JJTExpressionParserState
{
    void reset() { throw new UnsupportedOperationException(); }
    Node rootNode() { throw new UnsupportedOperationException(); }
    void pushNode(Node n) { throw new UnsupportedOperationException(); }
    void openDefiniteNode(Node n) { throw new UnsupportedOperationException(); }
    void closeDefiniteNode(int num) { throw new UnsupportedOperationException(); }
    void updateCurrentNode(int num) { throw new UnsupportedOperationException(); }
}
