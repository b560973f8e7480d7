/*
 * Thrown when a field or element of null, of a gone object, or outside an array's bounds is read.
 */
package lorvenia;

public class NotAllocatedException extends Exception
{
}
