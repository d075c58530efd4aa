/*
 * Reads LF-terminated lines from a byte stream through a fixed-size buffer, dropping a CR before
 * the LF and decoding with the charset checked against IoUtils.charset. A line found entirely in
 * the buffer is decoded in place. Otherwise its bytes are gathered in a ByteArrayOutputStream
 * across refills. End of stream appears as an EOFException from fillBuffer rather than a null
 * line, and isEof reports it afterwards. Reads and close synchronize on the wrapped stream, and
 * after close the buffer is null, so readLine throws IOException.
 */
package com.vivo.mobilead.cache3;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

import obfuscator.runtime.runtime.strings.strings.StringDecoder;

public class LineReader implements Closeable {
    private final InputStream in;
    private final Charset charset;
    /**
     * The unread bytes are buf[bufferPos, bufferLimit). When the two are equal the buffer is
     * empty. A limit of -1 marks a refill that hit end of stream.
     */
    private byte[] buf;
    private int bufferPos;
    private int bufferLimit;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * A null stream or charset throws NullPointerException through throw null. A negative capacity
     * or any charset other than IoUtils.charset throws IllegalArgumentException.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in != null && charset != null) {
            if (capacity < 0) {
                throw new IllegalArgumentException(
                    StringDecoder.instance(new byte[0], 151));
            } else if (!charset.equals(IoUtils.charset)) {
                throw new IllegalArgumentException(
                    StringDecoder.instance(new byte[0], 250)
                );
            } else {
                this.in = in;
                this.charset = charset;
                this.buf = new byte[capacity];
            }
        } else {
            throw null;
        }
    }

    /**
     * Overwrites the whole buffer from index 0, and the read may return fewer bytes than the
     * capacity. On end of stream it throws before touching bufferPos or bufferLimit.
     */
    private void fillBuffer() throws IOException {
        int read = this.in.read(this.buf, 0, this.buf.length);
        if (read == -1) {
            throw new EOFException();
        } else {
            this.bufferPos = 0;
            this.bufferLimit = read;
        }
    }

    public String readLine() throws IOException {
        synchronized(this.in) {
            if (this.buf == null) {
                throw new IOException(StringDecoder.instance(new byte[0], 109));
            }

            // Refills only once every buffered byte has been consumed, so a partly read buffer is
            // never discarded.
            if (this.bufferPos >= this.bufferLimit) {
                this.fillBuffer();
            }

            for (int index = this.bufferPos; index != this.bufferLimit; ++index) {
                if (this.buf[index] == 10) {
                    int lineEnd = index;
                    // The CR is checked only when the LF is not the first byte of the line. For
                    // example, with buffer "ab\r\n" and bufferPos 0, the LF is at 3, lineEnd
                    // becomes 2, the line is "ab", and bufferPos moves to 4.
                    if (index != this.bufferPos && this.buf[index - 1] == 13) {
                        lineEnd = index - 1;
                    }

                    String line = new String(this.buf, this.bufferPos, lineEnd - this.bufferPos, this.charset.name());
                    this.bufferPos = index + 1;
                    return line;
                }
            }

            // The line continues past the buffer: collect it across refills
            ByteArrayOutputStream lineOut = new ByteArrayOutputStream(this.bufferLimit - this.bufferPos + 80) {
                @Override
                public String toString() {
                    // Strips a trailing CR here because the CR may have been copied in with an
                    // earlier chunk before the LF arrived in the next refill. For example, "ab\r"
                    // at the buffer end followed by "\n" still yields "ab".
                    int length = this.count;
                    if (length > 0 && this.buf[length - 1] == 13) {
                        length = length - 1;
                    }

                    try {
                        return new String(this.buf, 0, length, LineReader.getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };

            while (true) {
                lineOut.write(this.buf, this.bufferPos, this.bufferLimit - this.bufferPos);
                // Set before refilling so that, if fillBuffer throws EOFException, bufferLimit
                // stays -1 and isEof returns true. The bytes already gathered for this line are
                // then not returned.
                this.bufferLimit = -1;
                this.fillBuffer();

                for (int index = this.bufferPos; index != this.bufferLimit; ++index) {
                    if (this.buf[index] == 10) {
                        // When the LF is the first byte of the refill, nothing more is added and
                        // only the earlier chunks form the line.
                        if (index != this.bufferPos) {
                            lineOut.write(this.buf, this.bufferPos, index - this.bufferPos);
                        }

                        this.bufferPos = index + 1;
                        return lineOut.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized(this.in) {
            // A second close is a no-op, so the stream is closed at most once.
            if (this.buf != null) {
                this.buf = null;
                this.in.close();
            }

        }
    }

    public boolean isEof() {
        return this.bufferLimit == -1;
    }

    /**
     * Static accessor used by the anonymous ByteArrayOutputStream to reach the enclosing reader's
     * charset.
     */
    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }
}
