package lorvenia;

import java.io.IOException;

/**
 * Splits the text of an expression into the tokens of ExpressionParserConstants. White space and
 * comments are skipped, a keyword is told from an identifier by its whole word, and an operator
 * is the longest one the text starts with (">>>" before ">>" before ">=" before ">").
 */
public class ExpressionParserTokenManager implements ExpressionParserConstants
{
    private ASCII_CharStream _input;

    public ExpressionParserTokenManager(ASCII_CharStream stream)
    {
        _input = stream;
    }

    public void ReInit(ASCII_CharStream stream)
    {
        _input = stream;
    }

    /**
     * The end of input gives a token of kind 0 with an empty image, as often as it is asked for.
     */
    public Token getNextToken() throws ParseError
    {
        Token token = new Token();
        try
        {
            char c = _input.BeginToken();
            // Each skipped space or comment starts the token afresh, so the image and begin
            // position belong to the real token.
            while (" \t\n\r\f".indexOf(c) >= 0 || (c == '/' && skip_comment()))
            {
                c = _input.BeginToken();
            }
            token.kind = scan(c);
            token.image = _input.GetImage();
        }
        catch (IOException e)
        {
            // At the end the position is whatever the stream last marked.
            token.kind = EOF;
            token.image = "";
        }
        token.beginLine = _input.getBeginLine();
        token.beginColumn = _input.getBeginColumn();
        token.endLine = _input.getEndLine();
        token.endColumn = _input.getEndColumn();
        return token;
    }

    /**
     * The next character, or -1 at the end of input, where the stream stays on the last character.
     */
    private int read()
    {
        try
        {
            return _input.readChar();
        }
        catch (IOException e)
        {
            return -1;
        }
    }

    /**
     * Gives back a character read one too many. The end of input was never taken, so it is not
     * given back.
     */
    private void unread(int c)
    {
        if (c != -1)
        {
            _input.backup(1);
        }
    }

    private static boolean is_digit(int c)
    {
        return c >= '0' && c <= '9';
    }

    private ParseError lexical_error()
    {
        System.out.println("Lexical error at line " + _input.getEndLine() + ", column "
            + _input.getEndColumn() + ".");
        return new ParseError();
    }

    /**
     * Called after a '/'. Skips a // or a /* comment and answers true, or takes nothing and
     * answers false. A comment left open runs to the end of input.
     */
    private boolean skip_comment()
    {
        int c = read();
        if (c == '/')
        {
            while ((c = read()) != -1 && c != '\n' && c != '\r');
            return true;
        }
        if (c == '*')
        {
            int previous = 0;
            while ((c = read()) != -1 && !(previous == '*' && c == '/'))
            {
                previous = c;
            }
            return true;
        }
        // The '/' stays as the token and scan gives it the division operator.
        unread(c);
        return false;
    }

    /**
     * Reads the rest of the token that starts with c and gives its kind.
     */
    private int scan(char c) throws ParseError
    {
        if (Character.isJavaIdentifierStart(c))
        {
            int n;
            while ((n = read()) != -1 && Character.isJavaIdentifierPart((char) n));
            unread(n);
            // Quoted to match tokenImage: "while" becomes "\"while\"", equal to tokenImage[56].
            String word = "\"" + _input.GetImage() + "\"";
            for (int kind = ABSTRACT; kind <= WHILE; kind++)
            {
                if (tokenImage[kind].equals(word))
                {
                    return kind;
                }
            }
            return IDENTIFIER;
        }
        if (c == '.')
        {
            // ".5" is a number, any other "." the operator
            int n = read();
            // The digit is given back for scan_number to read again; at the end of input
            // is_digit(-1) is false, so a lone "." is the operator.
            unread(n);
            if (is_digit(n))
            {
                return scan_number(c);
            }
        }
        if (is_digit(c))
        {
            return scan_number(c);
        }
        if (c == '\'')
        {
            int n = read();
            // Exactly one character or escape must stand between the quotes; '' and a line break
            // are refused.
            if (n == '\\')
            {
                scan_escape();
            }
            else if (n == -1 || n == '\'' || n == '\n' || n == '\r')
            {
                throw lexical_error();
            }
            if (read() != '\'')
            {
                throw lexical_error();
            }
            return CHARACTER_LITERAL;
        }
        if (c == '"')
        {
            int n;
            while ((n = read()) != '"')
            {
                // A string still open at a line break or the end of input is refused.
                if (n == -1 || n == '\n' || n == '\r')
                {
                    throw lexical_error();
                }
                if (n == '\\')
                {
                    scan_escape();
                }
            }
            return STRING_LITERAL;
        }
        return scan_operator(c);
    }

    /**
     * An integer literal (decimal, hexadecimal after 0x, octal after 0, with an optional l or L) or
     * a floating-point literal (with a point, an exponent or an f, F, d or D suffix). A malformed
     * number such as "1e" or "09" is taken whole and refused when the parser converts it.
     */
    private int scan_number(char c)
    {
        boolean is_float = c == '.';
        int n = read();
        if (c == '0' && (n == 'x' || n == 'X'))
        {
            // "0x" with no hex digits is still taken as an integer literal.
            do
            {
                n = read();
            }
            while (Character.digit(n, 16) >= 0);
        }
        else
        {
            while (is_digit(n))
            {
                n = read();
            }
            // A second point ends the number, so "1.2.3" is "1.2" then ".3". For ".5", is_float is
            // already true and the digit loop reads the 5.
            if (n == '.' && !is_float)
            {
                is_float = true;
                do
                {
                    n = read();
                }
                while (is_digit(n));
            }
            if (n == 'e' || n == 'E')
            {
                is_float = true;
                n = read();
                if (n == '+' || n == '-')
                {
                    n = read();
                }
                while (is_digit(n))
                {
                    n = read();
                }
            }
            // The suffix is part of the image and makes a float even without a point, as in "1f".
            if ("fFdD".indexOf(n) >= 0)
            {
                return FLOATING_POINT_LITERAL;
            }
        }
        // l or L only ends an integer: "1.0L" is "1.0" followed by the identifier "L".
        if (!is_float && (n == 'l' || n == 'L'))
        {
            return INTEGER_LITERAL;
        }
        unread(n);
        return is_float ? FLOATING_POINT_LITERAL : INTEGER_LITERAL;
    }

    /**
     * Called after a backslash in a character or string literal: one of n t b r f \ ' " or an
     * octal escape of up to three digits, at most \377.
     */
    private void scan_escape() throws ParseError
    {
        int n = read();
        if ("ntbrf\\'\"".indexOf(n) >= 0)
        {
            return;
        }
        if (n < '0' || n > '7')
        {
            throw lexical_error();
        }
        // A first digit 0-3 allows two more, 4-7 one more, so \477 is the escape \47 followed by
        // the character '7'.
        for (int more = n <= '3' ? 2 : 1; more > 0; more--)
        {
            n = read();
            if (n < '0' || n > '7')
            {
                unread(n);
                return;
            }
        }
    }

    /**
     * The longest operator: the text grows while some operator starts with it, which also takes
     * "=" on to "==". What it grew to must be an operator itself.
     */
    private int scan_operator(char c) throws ParseError
    {
        String operator = String.valueOf(c);
        int n;
        // ">>>=" gives ">>>" and then "="; "=>" stops at "=", which is no operator and is refused.
        while ((n = read()) != -1 && operator_kind(operator + (char) n, true) != -1)
        {
            operator += (char) n;
        }
        unread(n);
        int kind = operator_kind(operator, false);
        if (kind == -1)
        {
            throw lexical_error();
        }
        return kind;
    }

    private static int operator_kind(String text, boolean as_prefix)
    {
        // The first match wins; as a prefix test only the -1 result matters.
        for (int kind = HOOK; kind <= DOT; kind++)
        {
            String operator = tokenImage[kind].substring(1, tokenImage[kind].length() - 1);
            if (as_prefix ? operator.startsWith(text) : operator.equals(text))
            {
                return kind;
            }
        }
        return -1;
    }
}
