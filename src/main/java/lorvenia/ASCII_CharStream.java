/*
 * Reads bytes from an InputStream one at a time as 8-bit characters and records the line and
 * column of each one, so that a tokenizer can mark token starts, back up and recover token text.
 * Bytes sit in a circular buffer, with parallel arrays holding the line and column at each slot.
 * readChar either replays backed-up slots or calls FillBuff to read more from the stream. FillBuff
 * reuses freed space or grows the buffer so the bytes from tokenBegin onward are kept. BeginToken
 * must be called at each token start for GetImage, GetSuffix and the begin getters to cover the
 * right range.
 */
package lorvenia;

import java.io.IOException;
import java.io.InputStream;

public final class ASCII_CharStream {
    /**
     * Index of the last character handed out, or -1 before the first read.
     */
    public int bufpos = -1;
    int bufsize;
    int available;
    int tokenBegin;
    private int bufline[];
    private int bufcolumn[];
    private int column = 0;
    private int line = 1;
    private boolean prevCharIsCR = false;
    private boolean prevCharIsLF = false;
    private InputStream inputStream;
    private byte[] buffer;
    /**
     * One past the last slot filled from the stream, while available is the limit the next stream
     * read may fill up to.
     */
    private int maxNextCharInd = 0;
    /**
     * Count of backed-up characters that readChar replays before reading new ones.
     */
    private int inBuf = 0;

    private final void ExpandBuff(boolean wrapAround) {
        byte[] newbuffer = new byte[bufsize + 2048];
        int newbufline[] = new int[bufsize + 2048];
        int newbufcolumn[] = new int[bufsize + 2048];
        try {
            if (wrapAround) {
                System.arraycopy(buffer, tokenBegin,
                        newbuffer, 0,
                        bufsize - tokenBegin);
                System.arraycopy(buffer, 0,
                        newbuffer,
                        bufsize - tokenBegin, bufpos);
                buffer = newbuffer;

                System.arraycopy(bufline, tokenBegin,
                        newbufline, 0,
                        bufsize - tokenBegin);
                System.arraycopy(bufline, 0,
                        newbufline, bufsize - tokenBegin, bufpos);
                bufline = newbufline;

                System.arraycopy(bufcolumn, tokenBegin,
                        newbufcolumn, 0,
                        bufsize - tokenBegin);
                System.arraycopy(bufcolumn, 0,
                        newbufcolumn, bufsize - tokenBegin, bufpos);
                bufcolumn = newbufcolumn;

                // With wrapping, the tail from tokenBegin is placed before the head, so bufpos
                // shifts by the tail length; for example, with bufsize 4096, tokenBegin 4000 and
                // bufpos 50, bufpos becomes 146.
                maxNextCharInd = (bufpos += (bufsize - tokenBegin));
            } else {
                System.arraycopy(buffer, tokenBegin,
                        newbuffer, 0,
                        bufsize - tokenBegin);
                buffer = newbuffer;

                System.arraycopy(bufline, tokenBegin,
                        newbufline, 0,
                        bufsize - tokenBegin);
                bufline = newbufline;

                System.arraycopy(bufcolumn, tokenBegin,
                        newbufcolumn, 0,
                        bufsize - tokenBegin);
                bufcolumn = newbufcolumn;

                maxNextCharInd = (bufpos -= tokenBegin);
            }
        } catch (Throwable t) {
            System.out.println("Error : " + t.getClass().getName());
            throw new Error();
        }

        bufsize += 2048;
        available = bufsize;
        tokenBegin = 0;
    }

    private final void FillBuff() throws IOException {
        if (maxNextCharInd == available) {
            if (available == bufsize) {
                // At the physical end of the buffer, writing wraps to slot 0 when more than 2048
                // slots lie before the token start, and reading stops at tokenBegin so the token
                // is not overwritten.
                if (tokenBegin > 2048) {
                    bufpos = maxNextCharInd = 0;
                    available = tokenBegin;
                } else if (tokenBegin < 0)
                    bufpos = maxNextCharInd = 0;
                else
                    ExpandBuff(false);
            } else if (available > tokenBegin)
                available = bufsize;
            else if ((tokenBegin - available) < 2048)
                ExpandBuff(true);
            else
                available = tokenBegin;
        }

        int i;
        if ((i = inputStream.read(buffer, maxNextCharInd, available - maxNextCharInd)) == -1) {
            // At end of input the failed advance is undone, and backup(0) wraps a bufpos of -1
            // back to bufsize - 1.
            bufpos--;
            backup(0);
            if (tokenBegin == -1) {
                tokenBegin = bufpos;
            }
            throw new IOException();
        } else {
            maxNextCharInd += i;
        }
    }

    public final char BeginToken() throws IOException {
        // Setting -1 first lets FillBuff, if called during this read, discard everything before
        // the new token.
        tokenBegin = -1;
        char c = readChar();
        tokenBegin = bufpos;
        return c;
    }

    private final void UpdateLineColumn(char c) {
        column++;
        // A line break takes effect on the character after it; CR followed by LF counts as one
        // break because the LF only sets prevCharIsLF.
        if (prevCharIsLF) {
            prevCharIsLF = false;
            column = 1;
            line++;
        } else if (prevCharIsCR) {
            prevCharIsCR = false;
            if (c == '\n') {
                prevCharIsLF = true;
            } else {
                column = 1;
                line++;
            }
        }
        switch (c) {
            case '\r':
                prevCharIsCR = true;
                break;
            case '\n':
                prevCharIsLF = true;
                break;
            case '\t':
                // Tab stops fall every 8 columns. For example, column 3 becomes 3 + 8 - 2 = 9, and
                // column 8 becomes 8 + 8 - 7 = 9, the column just after the tab stop at 8.
                column += 8 - ((column - 1) & 7);
                break;
        }
        // Line and column are stored per slot so that getters report positions for any backed-up
        // character.
        bufline[bufpos] = line;
        bufcolumn[bufpos] = column;
    }

    public final char readChar() throws IOException {
        if (inBuf > 0) {
            --inBuf;
            // Replayed characters skip UpdateLineColumn because their positions were already
            // recorded when first read.
            int k = buffer[(bufpos == bufsize - 1) ? (bufpos =0) : ++bufpos];
            // Masking turns the signed byte into 0 to 255; for example, byte -1 becomes character
            // 255.
            return (char)(0xff & k);
        }

        if (++bufpos >= maxNextCharInd) {
            FillBuff();
        }

        char c = (char)(0xff & buffer[bufpos]);
        UpdateLineColumn(c);
        return (c);
    }

    public final int getColumn() {
        return bufcolumn[bufpos];
    }

    public final int getLine() {
        return bufline[bufpos];
    }

    public final int getEndColumn() {
        return bufcolumn[bufpos];
    }

    public final int getEndLine() {
        return bufline[bufpos];
    }

    public final int getBeginColumn() {
        return bufcolumn[tokenBegin];
    }

    public final int getBeginLine() {
        return bufline[tokenBegin];
    }

    public final void backup(int amount) {
        inBuf += amount;
        // Backing up past slot 0 wraps to the end of the circular buffer.
        if ((bufpos -= amount) < 0) {
            bufpos += bufsize;
        }
    }

    public ASCII_CharStream(java.io.InputStream inputStream, int startline,
                            int startcolumn, int buffersize) {
        this.inputStream = inputStream;
        line        = startline;
        // One is subtracted because UpdateLineColumn increments the column before recording the
        // first character.
        column      = startcolumn - 1;
        bufsize     = buffersize;
        available   = bufsize;
        buffer      = new byte[buffersize];
        bufline     = new int[buffersize];
        bufcolumn   = new int[buffersize];
    }

    public ASCII_CharStream(java.io.InputStream inputStream, int startline,
                            int startcolumn) {
        this(inputStream, startline, startcolumn, 4096);
    }

    public final String GetImage() {
        if (bufpos >= tokenBegin) {
            // The image runs from tokenBegin through bufpos inclusive; the hibyte argument of 0
            // maps each byte to the character of the same value.
            return new String(buffer, 0, tokenBegin, bufpos - tokenBegin + 1);
        }
        // When bufpos has wrapped below tokenBegin, the image joins the tail from tokenBegin with
        // the head up to bufpos.
        return new String(buffer, 0, tokenBegin,
                bufsize - tokenBegin) +
                new String(buffer, 0, 0, bufpos + 1);
    }

    public final byte[] GetSuffix(int length) {
        byte[] stuff = new byte[length];
        // Returns the last length bytes ending at bufpos, taking the older part from the buffer's
        // end when it wraps.
        if (bufpos + 1 >= length) {
            System.arraycopy(buffer, bufpos - length + 1, stuff, 0, length);
        } else {
            System.arraycopy(buffer, bufsize - (length - bufpos - 1), stuff, 0,
                    length - bufpos - 1);
            System.arraycopy(buffer, 0, stuff, length - bufpos - 1, bufpos + 1);
        }
        return stuff;
    }

    // releases the buffers
    public void Done() {
        buffer = null;
        bufline = null;
        bufcolumn = null;
    }
}
