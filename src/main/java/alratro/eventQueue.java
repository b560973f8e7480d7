package alratro;

public class eventQueue
{
	public void enqueue_event(event e) { throw new UnsupportedOperationException(); }
	public event dequeue_event() { throw new UnsupportedOperationException(); }
	public int size() { throw new UnsupportedOperationException(); }
	public boolean isEmpty() { throw new UnsupportedOperationException(); }
}
