/*
 * Implements the name-to-value hook. A tree reader does the work itself; for a stream reader the
 * pending name code is swapped for the matching string code, so the next nextString returns the
 * name's text. The error message is assembled from z, filled once when the class loads.
 */
package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.JsonTreeReader;
import com.google.gson.jpush.internal.JsonReaderInternalAccess;

final class NameToValuePromoter extends JsonReaderInternalAccess {
	private static final String[] z;

	/* 这里添加了一个对字符串的解密 */
	static {
		String[] sources = { "", "", "", "" };
		String[] output = new String[4];
		// Each character is XOR-ed with a key chosen by its position modulo 5, and the interned
		// result is stored at the same index of z.
		for (int index = 0; index < sources.length; index++) {
			char[] sourcePtr = sources[index].toCharArray();
			int x = sourcePtr.length;
			int p = 0;
			if(x>0)do {
				int key;
				switch (p % 5) {
					case 0:
						key = 27;
						break;
					case 1:
						key = 32;
						break;
					case 2:
						key = 76;
						break;
					case 3:
						key = 35;
						break;
					default:
						key = 44;
						break;
				}
				sourcePtr[p] = (char) (key ^ sourcePtr[p]);
				p++;
			} while (p < x);
			output[index] = new String(sourcePtr).intern();
		}
		z = output;
	}

	@Override
	public final void promoteNameToValue(JsonReader jsonreader) {
		if (jsonreader instanceof JsonTreeReader) {
			((JsonTreeReader) jsonreader).promoteNameToValue();
		} else {
			// Peeks first when nothing is pending, so the quote style of the name is known.
			int peeked = jsonreader.peeked;
			if (peeked == 0)
				peeked = JsonReader.doPeek(jsonreader);
			// Double-quoted 13 becomes string 9, single-quoted 12 becomes 8, and unquoted 14
			// becomes 10. doPeek has already taken the opening quote, so nextString resumes at the
			// same position. Any other token throws with pieces of z interleaved with kind, line,
			// column and path.
			if (peeked == 13)
				jsonreader.peeked = 9;
			else if (peeked == 12)
				jsonreader.peeked = 8;
			else if (peeked == 14)
				jsonreader.peeked = 10;
			else
				throw new IllegalStateException((new StringBuilder(z[2])).append(jsonreader.peek())
						.append(z[0]).append(JsonReader.getLineNumber(jsonreader))
						.append(z[1]).append(jsonreader.getColumnNumber()).append(z[3])
						.append(jsonreader.getPath()).toString());
		}
	}
}
