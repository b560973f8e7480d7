package alratro;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.Socket;

/*
 * The comm link to the front end: its name is the TCP port on which the front
 * end listens on this machine. A block is its byte length as a big-endian int,
 * then its bytes.
 */

public class commLink
{
	private DataInputStream in;
	private DataOutputStream out;

	public commLink(String name) throws Exception
	{
		// The name must be a decimal port number, or parseInt throws NumberFormatException. The
		// connection is to the loopback address, so the front end must be on this machine.
		Socket s = new Socket(InetAddress.getLoopbackAddress(), Integer.parseInt(name));
		in = new DataInputStream(s.getInputStream());
		// Buffered so that a block's length and bytes go out together at the flush in sendBlock.
		out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
	}

	/* sends what ob holds and empties it for the next reply */
	public synchronized void sendBlock(outputBuffer ob) throws Exception
	{
		// Synchronized, so blocks sent from two threads never interleave on the stream. take()
		// empties ob before anything is written.
		byte block[] = ob.take();
		out.writeInt(block.length);
		out.write(block);
		out.flush();
	}

	/* a closed link ends this with EOFException */
	public inputBuffer receiveBlock() throws Exception
	{
		// readInt takes the big-endian length, and readFully waits until all the bytes have
		// arrived.
		byte block[] = new byte[in.readInt()];
		in.readFully(block);
		return(new inputBuffer(block));
	}
}
