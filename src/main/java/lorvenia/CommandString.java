/*
 * Builds and parses text packets. Writes append to a growing buffer, and reads consume from a
 * position that only moves forward, so a packet can be written whole and then read back in the
 * same order. Text already read stays in the buffer until clear() empties it and resets the
 * position.
 */
package lorvenia;

/**
 * Text packet of the expression evaluator's protocol, typeable on a console. An int is written as
 * 8 hexadecimal digits (two's complement, so -1 is FFFFFFFF); a string is its length as such an
 * int followed by its characters. Reads take characters from the front of what is not yet read.
 */
public class CommandString
    {
    private StringBuffer _text;
    private int _read_position;
    
    //*************************************************************************
    
    public CommandString()
        {
        this("");
        }
    
    //*************************************************************************
    
    public CommandString(String text)
        {
        _text = new StringBuffer(text);
        _read_position = 0;
        }
    
    //*************************************************************************
    
    public void write(String text)
        {
        _text.append(text);
        }
    
    //*************************************************************************
    
    public void write_int(int value)
        {
        String digits = Integer.toHexString(value).toUpperCase();
        
        // Left-pads to 8 digits: 255 gives "000000FF". A negative value already has 8 digits, so
        // "00000000".substring(8) adds nothing.
        write("00000000".substring(digits.length()) + digits);
        }
    
    //*************************************************************************
    
    public void write_string(String text)
        {
        // The length counts UTF-16 chars, the same unit read(count) takes.
        write_int(text.length());
        write(text);
        }
    
    //*************************************************************************
    
    public String read(int count)
        {
        // A truncated packet throws instead of returning fewer characters, so a partial int or
        // string is never parsed.
        if (count < 0 || count > chars_left())
            {
            throw new IndexOutOfBoundsException("CommandString: " + count + " characters asked, " + chars_left() + " left");
            }
        
        String text = _text.substring(_read_position, _read_position + count);
        _read_position += count;
        
        return text;
        }
    
    //*************************************************************************
    
    public int read_int()
        {
        // An unsigned parse turns "FFFFFFFF" back into -1, which parseInt would reject as out of
        // range.
        return Integer.parseUnsignedInt(read(8), 16);
        }
    
    //*************************************************************************
    
    public String read_string()
        {
        return read(read_int());
        }
    
    //*************************************************************************
    
    public int chars_left()
        {
        return _text.length() - _read_position;
        }
    
    //*************************************************************************
    
    public String string()
        {
        // Only the unread part; text already read is left out.
        return _text.substring(_read_position);
        }
    
    //*************************************************************************
    
    public void clear()
        {
        _text.setLength(0);
        _read_position = 0;
        }
    }
