package lorvenia;

public class ExpressionParserTokenManager implements ExpressionParserConstants
{
    public ExpressionParserTokenManager(ASCII_CharStream stream) { throw new UnsupportedOperationException(); }
    public void ReInit(ASCII_CharStream stream) { throw new UnsupportedOperationException(); }
    public Token getNextToken() throws ParseError { throw new UnsupportedOperationException(); }
}
