/*
 * Two jobs share the four fields. A text scanner walks the trimmed string in data, with pos as its
 * cursor and end as its length. A path recorder appends one op byte per command to a byte array in
 * data, with pos counting ops, and puts that command's coordinates in a float array in values,
 * with end counting floats. Each method casts data and values to the type its own job expects, and
 * replay reads the recorded commands back in order into a renderer. parseQuotedString,
 * parseFloatValue, parseUnit, consumeString and consumeChar leave pos where it was when they fail,
 * so a caller can try another form at the same place.
 */
package com.calleren.launcher;

// Members moved verbatim out of PathDataParser, with w1.m0_2 (AndroidSVG's SVG.PathInterface)
// taken off its implements clause. Nothing in the app calls them or builds a PathDataParser with
// the String constructor (the app only uses the no-argument constructor: EditInfoActivity's
// shape list and the folder-creation alarm): they are AndroidSVG 1.4's own parser code that R8
// merged into this class: SVGParser.TextScanner (the String constructor, nextChar, the parse*/
// consume*/skip* scanners, with SVGParser's unit lookup as LauncherUtils.unitOf) and
// SVG.PathDefinition (writeOp = addCommand, ensureCapacity = coordsEnsure, the PathInterface
// methods c/f/d/a/e/close = moveTo/lineTo/cubicTo/quadTo/arcTo/close, replay = enumeratePath).
// They use AndroidSVG's package-private types (SVG.PathInterface = w1.m0_2, NumberParser = w1.p,
// SVG.Length = w1.f0_2) that no public API offers. This file is kept out of the build.

import java.util.Locale;
import net.ixrino.LauncherUtils;

final class PathDataParserInternals {
	public int pos;
	public int end;
	public Object values;
	public Object data;

	/**
	 * Trimming first means end marks the last non-space character, so isAtEnd becomes true right
	 * after it.
	 */
	public PathDataParserInternals(String value) {
		this.pos = 0;
		this.end = 0;
		this.values = new w1.p();
		String trimmed = value.trim();
		this.data = trimmed;
		this.end = trimmed.length();
	}

	/**
	 * A full op array is doubled before the byte is stored: with 16 slots and pos 16, the array
	 * grows to 32 and the op lands at index 16.
	 */
	public void writeOp(byte op) {
		if (this.pos == ((byte[]) this.data).length) {
			byte[] newData = new byte[((byte[]) this.data).length * 2];
			System.arraycopy(this.data, 0, newData, 0, ((byte[]) this.data).length);
			this.data = newData;
		}
		((byte[]) this.data)[this.pos++] = op;
	}

	/**
	 * Op 2 is followed by six floats: two control points, then the end point.
	 */
	public void d(float c1x, float c1y, float c2x, float c2y, float x, float y) {
		writeOp((byte) 2);
		ensureCapacity(6);
		((float[]) this.values)[this.end++] = c1x;
		((float[]) this.values)[this.end++] = c1y;
		((float[]) this.values)[this.end++] = c2x;
		((float[]) this.values)[this.end++] = c2y;
		((float[]) this.values)[this.end++] = x;
		((float[]) this.values)[this.end++] = y;
	}

	/**
	 * Op 0 is followed by one point.
	 */
	public void c(float x, float y) {
		writeOp((byte) 0);
		ensureCapacity(2);
		((float[]) this.values)[this.end++] = x;
		((float[]) this.values)[this.end++] = y;
	}

	/**
	 * Op 3 is followed by four floats: one control point, then the end point.
	 */
	public void a(float cx, float cy, float x, float y) {
		writeOp((byte) 3);
		ensureCapacity(4);
		((float[]) this.values)[this.end++] = cx;
		((float[]) this.values)[this.end++] = cy;
		((float[]) this.values)[this.end++] = x;
		((float[]) this.values)[this.end++] = y;
	}

	/**
	 * Op 1 is followed by one point.
	 */
	public void f(float x, float y) {
		writeOp((byte) 1);
		ensureCapacity(2);
		((float[]) this.values)[this.end++] = x;
		((float[]) this.values)[this.end++] = y;
	}

	/**
	 * Op 8 carries no floats, so replay reads none for it.
	 */
	public void close() {
		writeOp((byte) 8);
	}

	/**
	 * Grows by a single doubling: with 8 slots, end 6 and len 6, 12 floats are needed, so the
	 * array becomes 16.
	 */
	public void ensureCapacity(int len) {
		if (((float[]) this.values).length < this.end + len) {
			float[] newV = new float[((float[]) this.values).length * 2];
			System.arraycopy(this.values, 0, newV, 0, ((float[]) this.values).length);
			this.values = newV;
		}
	}

	public void e(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
		byte op = 0;
		// Bit 2 is always set and the flags fill bits 1 and 0, so arcs get ops 4 to 7. A large arc
		// without sweep gives 6, and both flags give 7. None of these collide with 0, 1, 2, 3 or
		// 8.
		op = (byte) ((largeArcFlag ? 2 : 0) | (sweepFlag ? 1 : 0) | 4);
		writeOp(op);
		ensureCapacity(5);
		((float[]) this.values)[this.end++] = rx;
		((float[]) this.values)[this.end++] = ry;
		((float[]) this.values)[this.end++] = xAxisRotation;
		((float[]) this.values)[this.end++] = x;
		((float[]) this.values)[this.end++] = y;
	}

	/**
	 * valIndex advances apart from the op index. Each op takes as many floats as its recorder
	 * wrote (0 and 1 take 2, 2 takes 6, 3 takes 4, 8 takes 0, arcs take 5), which keeps the two
	 * arrays in step.
	 */
	public void replay(w1.m0_2 renderer) {
		int valIndex = 0;
		for (int plIndex = 0; plIndex < this.pos; plIndex++) {
			byte op = ((byte[]) this.data)[plIndex];

			if (op != 0) {
				if (op != 1) {
					if (op != 2) {
						if (op != 3) {
							if (op != 8) {
								// Any op other than 0 to 3 and 8 is read as an arc, and its flags
								// come back out of the low two bits.
								boolean largeArcFlag = (op & 0x2) != 0;
								boolean sweepFlag = (op & 0x1) != 0;

								float rx = ((float[])this.values)[valIndex++];
								float ry = ((float[])this.values)[valIndex++];
								float xAxisRotation = ((float[])this.values)[valIndex++];
								float x1 = ((float[])this.values)[valIndex++];
								float y1 = ((float[])this.values)[valIndex++];

								renderer.e(rx, ry, xAxisRotation, largeArcFlag,
										sweepFlag, x1, y1);
							} else {
								renderer.close();
							}
						} else {
							float x2 = ((float[])this.values)[valIndex++];
							float y2= ((float[])this.values)[valIndex++];
							float x3 = ((float[])this.values)[valIndex++];
							float y3 = ((float[])this.values)[valIndex++];
							renderer.a(x2, y2, x3, y3);
						}
					} else {
						float x4 = ((float[])this.values)[valIndex++];
						float y4 = ((float[])this.values)[valIndex++];
						float x5 = ((float[])this.values)[valIndex++];
						float y5 = ((float[])this.values)[valIndex++];
						float x6 = ((float[])this.values)[valIndex++];
						float y6 = ((float[])this.values)[valIndex++];
						renderer.d(x4, y4, x5, y5, x6, y6);
					}
				} else {
					float x7 = ((float[])this.values)[valIndex++];
					float y7 = ((float[])this.values)[valIndex++];
					renderer.f(x7, y7);
				}
			} else {
				float x8 = ((float[])this.values)[valIndex++];
				float y8 = ((float[])this.values)[valIndex++];
				renderer.c(x8, y8);
			}
		}
	}

	/**
	 * Returns the code of the current character and moves past it, or null at the end.
	 */
	public Integer parseCharCode() {
		if (this.pos == this.end) {
			return null;
		}
		char cc = ((String) this.data).charAt(this.pos++);
		return Integer.valueOf(cc);
	}

	public String parseToken() {
		return parseUntil(false, ' ');
	}

	/**
	 * Returns null without moving if at the end, if the first character is whitespace (unless
	 * consumeWsp is set), or if it is the stop character. Otherwise it stops before the stop
	 * character, which stays unread: for "ab c" with ' ' it returns "ab" and leaves pos at 2.
	 */
	public String parseUntil(boolean consumeWsp, char c) {
		if (isAtEnd()) {
			return null;
		}

		int tokenStart = this.pos;
		char sp = ((String) this.data).charAt(tokenStart);

		if (!consumeWsp && isSpace(sp)) {
			return null;
		}

		if (sp == c) {
			return null;
		}

		while (true) {
			int ch = nextChar();

			if (ch == -1 || ch == c || (!consumeWsp && isSpace(ch))) {
				break;
			}
		}

		return ((String) this.data).substring(tokenStart, this.pos);
	}

	/**
	 * For 'x' it returns x and leaves pos past the closing quote. With no closing quote, pos goes
	 * back to the opening quote.
	 */
	public String parseQuotedString() {
		if (isAtEnd()) {
			return null;
		}

		int stringStart = this.pos;
		char quote = ((String) this.data).charAt(stringStart);
		if (quote != '\'' && quote != '"') {
			return null;
		}

		int ch;

		while (true) {
			ch = nextChar();

			if (ch == -1 || ch == quote) {
				break;
			}
		}

		if (ch == -1) {
			this.pos = stringStart;
			return null;
		}
		return ((String) this.data).substring(stringStart + 1, this.pos++);
	}

	/**
	 * Advances first, then returns the character now under pos. It returns -1 once pos reaches
	 * end, and does not move when already there.
	 */
	public int nextChar() {
		if (this.pos == this.end) {
			return -1;
		}

		this.pos++;

		if (this.pos < this.end) {
			return ((String) this.data).charAt(this.pos);
		}

		return -1;
	}

	/**
	 * A number with no unit it knows still yields a length, with unit code 1, and the unknown text
	 * stays unread.
	 */
	public w1.f0_2 parseLength() {
		float scalar = parseFloatValue();
		if (Float.isNaN(scalar)) {
			return null;
		}
		int unit = parseUnit();
		if (unit == 0) {
			return new w1.f0_2(scalar, 1);
		}
		return new w1.f0_2(scalar, unit);
	}

	/**
	 * Apart from '%', which gives 9, a unit needs two characters. They are lower-cased in
	 * Locale.US so the device locale cannot change the letters. If unitOf throws, pos does not
	 * move and 0 is returned.
	 */
	public int parseUnit() {
		if (isAtEnd()) {
			return 0;
		}
		if (((String) this.data).charAt(this.pos) == '%') {
			this.pos++;
			return 9;
		}
		if (this.pos > this.end - 2) {
			return 0;
		}
		try {
			String unitName = ((String) this.data).substring(this.pos, this.pos + 2).toLowerCase(Locale.US);
			int result = LauncherUtils.unitOf(unitName);
			this.pos += 2;
			return result;
		} catch (IllegalArgumentException e) {
			return 0;
		}
	}
	
	public float parseFloatValue() {
		w1.p scanner = (w1.p) this.values;
		float result = scanner.a(this.pos, this.end, (String) this.data);

		if (!Float.isNaN(result)) {
			this.pos = scanner.a;
		}

		return result;
	}


	public boolean isAtEnd() {
		return (this.pos == this.end);
	}

	/**
	 * Only space, line feed, carriage return and tab count as whitespace.
	 */
	public static boolean isSpace(int ch) {
		return (ch == 32 || ch == 10 || ch == 13 || ch == 9);
	}

    /**
     * One comma separator is skipped first, and pos stays past it even when no number follows.
     */
    public float parseFloat() {
        skipCommaWsp();
        w1.p scanner = (w1.p) this.values;
        float result = scanner.a(this.pos, this.end, (String) this.data);
        if (!Float.isNaN(result)) {
            this.pos = scanner.a;
        }
        return result;
    }
    
    /**
     * Passing the previous result in lets a chain of reads stop at the first failure: after one
     * NaN, every later call returns NaN without moving pos.
     */
    public float parseNumberOrNaN(float absentaValue)
    {
    	if (Float.isNaN(absentaValue))
    		return Float.NaN;
    	skipCommaWsp();
    	return parseFloatValue();
    }
    
    public boolean consumeString(String str)
    {
    	int len = str.length();
    	// The bounds check comes first so substring never reads past end. The match is exact and
    	// case-sensitive.
    	boolean matched = this.pos <= this.end - len && ((String) this.data).substring(this.pos, this.pos + len).equals(str);
    	if(matched)
    	{
    		this.pos += len;
    	}
    	return matched;
    }
    
    /**
     * A flag is a single '0' or '1', so "01" reads as two flags. Any other character gives null,
     * with only the separator consumed.
     */
    public Boolean parseBool(Object allowedAbsent)
    {
    	if(allowedAbsent == null)
    	{
    		return null;
    	}
    	Boolean b = null;
    	skipCommaWsp();
    	if(this.pos != this.end)
    	{
    		char ch = ((String) this.data).charAt(this.pos);
    		if(ch == '0' || ch == '1')
    		{
    			this.pos ++;
    			b = (ch == '1');
    		}
    	}
    	return b;
    }

    public boolean consumeChar(char ch)
    {
    	boolean matched = this.pos < this.end && ((String) this.data).charAt(this.pos) == ch;
    	if(matched)
    	{
    		this.pos ++;
    	}
    	return matched;
    }
    
    /**
     * Skips at most one comma. " , 3" returns true with pos at '3', and "  3" returns false with
     * pos also at '3'.
     */
    public boolean skipCommaWsp()
    {
    	skipWsp();
    	if(this.pos == this.end)
    	{
    		return false;
    	}
    	char ch = ((String) this.data).charAt(this.pos);
    	if(ch != ',')
    	{
    		return false;
    	}
    	this.pos ++;
    	skipWsp();
    	return true;
    }
    
    public void skipWsp()
    {
    	while(this.pos < this.end && isSpace(((String) this.data).charAt(this.pos)))
    	{
    		this.pos ++;
    	}
    }
}
