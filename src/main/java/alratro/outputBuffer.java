package alratro;

public class outputBuffer
{
	public void writeInt(int v) throws Exception { throw new UnsupportedOperationException(); }
	public void writeShort(int v) throws Exception { throw new UnsupportedOperationException(); }
	public void writeByte(int v) throws Exception { throw new UnsupportedOperationException(); }
	public void writeBytes(String s) throws Exception { throw new UnsupportedOperationException(); }
	public int size() { throw new UnsupportedOperationException(); }
	public void writeEvent(event e) throws Exception { throw new UnsupportedOperationException(); }
}
