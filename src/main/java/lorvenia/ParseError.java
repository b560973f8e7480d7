/*
 * Thrown by the token manager on a lexical error, after the position is printed.
 */
package lorvenia;

public class ParseError extends Exception
{
}
