/*
 * A token's kind, text and position, linked to the next token.
 */
package lorvenia;

public class Token
{
    public int kind;
    public int beginLine, beginColumn, endLine, endColumn;
    public String image;
    public Token next;
}
