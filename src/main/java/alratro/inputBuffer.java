/*
 * A DataInputStream reading one received block's bytes from memory.
 */
package alratro;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public class inputBuffer extends DataInputStream
{
	public inputBuffer(byte[] block) { super(new ByteArrayInputStream(block)); }
}
