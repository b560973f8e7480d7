package lorvenia;

public class Expression
{
    public Expression(String text) throws ParseError { throw new UnsupportedOperationException(); }
    public TypeResultInfo validate(ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException { throw new UnsupportedOperationException(); }
    public EvalResultInfo evaluate(ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException { throw new UnsupportedOperationException(); }
    public boolean test(ExpressionContext context)
        throws NotSupportedException, IncompatTypeException, DivideByZeroException,
            NotAllocatedException, InvalidSymbolException { throw new UnsupportedOperationException(); }
    public void reset() { throw new UnsupportedOperationException(); }
}
