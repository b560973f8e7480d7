/*
 * A checked exception that a node's do_work may throw; it carries no message or data.
 */
package lorvenia;

public class InvalidSymbolException extends Exception
{
}
