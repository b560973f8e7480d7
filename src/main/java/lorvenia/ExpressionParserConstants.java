package lorvenia;

public interface ExpressionParserConstants
{
    String[] tokenImage = {};
}
