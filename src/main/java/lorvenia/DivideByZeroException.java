/*
 * Checked exception the shown expression nodes' do_work declares; it carries no data.
 */
package lorvenia;

public class DivideByZeroException extends Exception
{
}
