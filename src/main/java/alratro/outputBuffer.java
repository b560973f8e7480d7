package alratro;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

/* A block being written; size() is the count of bytes not yet sent */

public class outputBuffer extends DataOutputStream
{
	public outputBuffer()
	{
		super(new ByteArrayOutputStream());
	}

	/**
	 * An event is 24 bytes: six big-endian ints, in the order of event's fields.
	 */
	public void writeEvent(event e) throws Exception
	{
		writeInt(e.code);
		writeInt(e.module);
		writeInt(e.thread);
		writeInt(e.line);
		writeInt(e.pc);
		writeInt(e.extra);
	}

	/* the bytes written so far, leaving the buffer empty */
	byte[] take()
	{
		ByteArrayOutputStream bytes = (ByteArrayOutputStream) out;
		byte block[] = bytes.toByteArray();
		bytes.reset();
		// written is DataOutputStream's byte count, which size() returns. It is zeroed with the
		// reset so that size() counts only unsent bytes.
		written = 0;
		return(block);
	}
}
