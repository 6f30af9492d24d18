package com.google.gson.jpush.b;

import com.google.gson.jpush.internal.a.h;
import com.google.gson.jpush.internal.u;

final class b extends u {
	private static final String[] z;

	/* 这里添加了一个对字符串的解密 */
	static {
		String[] sources = { "", "", "", "" };
		String[] output = new String[4];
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
	public final void a(a jsonreader) {
		if (jsonreader instanceof h) {
			((h) jsonreader).o();
		} else {
			int i = jsonreader.i;
			if (i == 0)
				i = a.access$7600(jsonreader);
			if (i == 13)
				jsonreader.i = 9;
			else if (i == 12)
				jsonreader.i = 8;
			else if (i == 14)
				jsonreader.i = 10;
			else
				throw new IllegalStateException((new StringBuilder(z[2])).append(jsonreader.f())
						.append(z[0]).append(a.access$8700(jsonreader))
						.append(z[1]).append(jsonreader.u()).append(z[3])
						.append(jsonreader.q()).toString());
		}
	}
}
