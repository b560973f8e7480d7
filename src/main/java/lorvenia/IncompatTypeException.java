/*
 * Thrown when a value or node has no result of the type or format style asked for.
 */
package lorvenia;

public class IncompatTypeException extends Exception
{
}
