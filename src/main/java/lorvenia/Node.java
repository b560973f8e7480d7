package lorvenia;

public interface Node
{
}
