package alratro;

public class commLink
{
	public commLink(String name) throws Exception { throw new UnsupportedOperationException(); }
	public void sendBlock(outputBuffer ob) throws Exception { throw new UnsupportedOperationException(); }
	public inputBuffer receiveBlock() throws Exception { throw new UnsupportedOperationException(); }
}
