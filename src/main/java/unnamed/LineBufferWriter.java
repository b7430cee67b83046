/*
 * Writer that collects characters into a buffer one line at a time, treating '\n' as the end of a
 * line. Ending a line, as well as flush and close, takes the buffer's text and then empties the
 * buffer.
 */
package unnamed;

import java.io.Writer;

public final class LineBufferWriter extends Writer {
	public StringBuilder buffer = new StringBuilder(128);
	public final String tag;

	public LineBufferWriter(String tag) {
		this.tag = tag;
	}

	// Ends the current line and clears the buffer
	public final void flushLine() {
		// An empty buffer is left alone, so repeated flush or close calls do nothing.
		if (buffer.length() > 0) {
			String msg = buffer.toString();
			buffer.delete(0, buffer.length());
		}
	}

	@Override
	public void close() {
		flushLine();
	}

	@Override
	public void flush() {
		flushLine();
	}

	@Override
	public void write(char[] cbuf, int off, int len) {
		for (int i = 0; i < len; i++) {
			char c = cbuf[off + i];
			// The newline itself is never stored; any other character, '\r' included, stays in the
			// line.
			if (c == '\n') {
				flushLine();
			} else {
				buffer.append(c);
			}
		}
	}
}
