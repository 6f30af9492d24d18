package com.google.gson.jpush.b;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

// JSON stream reader (JPush's shaded Gson): reads objects, names, strings and numbers one token at a time.
public class a {
    // Kinds by peek code: 8/9/10 single-/double-/unquoted string, 12/13/14 the same for names.
    private static final String[] KINDS = {null, "BEGIN_OBJECT", "END_OBJECT", null, null, null, null, null,
            "STRING", "STRING", "STRING", null, "NAME", "NAME", "NAME", null, "NUMBER", "END_DOCUMENT"};
    private final String s;
    private int p;
    private boolean lenient;
    // Scopes: 1 empty object, 2 after a name, 3 non-empty object, 4/5 empty/non-empty document.
    private int[] scopes = {4, 0, 0, 0};
    private String[] names = new String[4];
    private int depth = 1;
    // The code of the token already peeked, 0 = none.
    int i;

    public a(Reader in) {
        StringBuilder b = new StringBuilder();
        try {
            for (int c; (c = in.read()) != -1;) {
                b.append((char) c);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s = b.toString();
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public String f() {
        return KINDS[i == 0 ? access$7600(this) : i];
    }

    public void beginObject() {
        expect(f().equals("BEGIN_OBJECT"), "BEGIN_OBJECT");
        if (depth == scopes.length) {
            scopes = Arrays.copyOf(scopes, depth * 2);
            names = Arrays.copyOf(names, depth * 2);
        }
        scopes[depth++] = 1;
        i = 0;
    }

    public String nextName() {
        expect(f().equals("NAME"), "NAME");
        names[depth - 1] = i == 14 ? literal() : quoted(i == 12 ? '\'' : '"');
        i = 0;
        return names[depth - 1];
    }

    public String nextString() {
        String k = f();
        expect(k.equals("STRING") || k.equals("NUMBER"), "STRING");
        String v = i == 8 || i == 9 ? quoted(i == 8 ? '\'' : '"') : literal();
        i = 0;
        return v;
    }

    // Stores the next token's code in i, consuming no more than its opening quote.
    static int access$7600(a r) {
        int top = r.scopes[r.depth - 1];
        int c;
        if (top == 1 || top == 3) {
            c = r.skip();
            if (c == '}') {
                return r.i = 2;
            }
            if (top == 3) {
                r.check(c == ',', "Expected ',' or '}'");
                c = r.skip();
            }
            r.check(c != -1, "End of input");
            r.scopes[r.depth - 1] = 2;
            if (c == '"') {
                return r.i = 13;
            }
            r.check(r.lenient, "Expected a quoted name");
            if (c == '\'') {
                return r.i = 12;
            }
            r.p--;
            return r.i = 14;
        }
        if (top == 2) {
            r.scopes[r.depth - 1] = 3;
            r.check(r.skip() == ':', "Expected ':'");
        } else if (top == 5) {
            if (r.skip() == -1) {
                return r.i = 17;
            }
            r.check(r.lenient, "Expected end of input");
            r.p--;
        } else if (top == 4) {
            r.scopes[0] = 5;
        }
        c = r.skip();
        r.check(c != -1, "End of input");
        if (c == '{') {
            return r.i = 1;
        }
        if (c == '"') {
            return r.i = 9;
        }
        r.p--;
        if (c == '-' || c >= '0' && c <= '9') {
            return r.i = 16;
        }
        r.check(r.lenient, "Expected a value");
        if (c == '\'') {
            r.p++;
            return r.i = 8;
        }
        return r.i = 10;
    }

    static int access$8700(a r) {
        return r.s.substring(0, r.p).split("\n", -1).length;
    }

    public int u() {
        return p - s.lastIndexOf('\n', p - 1);
    }

    public String q() {
        StringBuilder b = new StringBuilder("$");
        for (int k = 1; k < depth; k++) {
            b.append('.').append(names[k] == null ? "" : names[k]);
        }
        return b.toString();
    }

    private int skip() {
        while (p < s.length()) {
            char c = s.charAt(p++);
            if (c > ' ') {
                return c;
            }
        }
        return -1;
    }

    private String quoted(char quote) {
        StringBuilder b = new StringBuilder();
        for (char c; (c = read()) != quote;) {
            if (c == '\\') {
                c = read();
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(p, p + 4), 16);
                    p += 4;
                } else if ("btnfr".indexOf(c) >= 0) {
                    c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
            }
            b.append(c);
        }
        return b.toString();
    }

    private char read() {
        check(p < s.length(), "Unterminated string");
        return s.charAt(p++);
    }

    private String literal() {
        int start = p;
        while (p < s.length() && " \t\f\r\n,:{}[]".indexOf(s.charAt(p)) < 0) {
            p++;
        }
        return s.substring(start, p);
    }

    private void expect(boolean ok, String kind) {
        if (!ok) {
            throw new IllegalStateException("Expected " + kind + " but was " + f() + where());
        }
    }

    private void check(boolean ok, String message) {
        if (!ok) {
            throw new IllegalArgumentException(message + where());
        }
    }

    private String where() {
        return " at line " + access$8700(this) + " column " + u() + " path " + q();
    }
}
