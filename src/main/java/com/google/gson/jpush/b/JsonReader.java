/*
 * Reads JSON from text that the constructor first copies whole out of a Reader, giving objects,
 * names and string or number values one token at a time. peek() classifies the next token through
 * doPeek, which consumes separators and at most an opening quote and leaves a code in peeked.
 * nextName and nextString then read the token's text from pos and reset peeked to 0, so each token
 * is classified once. The scopes stack decides whether a name, colon, comma or value must come
 * next, and names keeps the current name at each depth for getPath.
 */
package com.google.gson.jpush.b;

import java.io.IOException;
import java.io.Reader;
import java.util.Arrays;

// JSON stream reader (JPush's shaded Gson): reads objects, names, strings and numbers one token at a time.
public class JsonReader {
    // Kinds by peek code: 8/9/10 single-/double-/unquoted string, 12/13/14 the same for names.
    private static final String[] KINDS = {null, "BEGIN_OBJECT", "END_OBJECT", null, null, null, null, null,
            "STRING", "STRING", "STRING", null, "NAME", "NAME", "NAME", null, "NUMBER", "END_DOCUMENT"};
    /**
     * The whole document; pos is the index of the next unread character in it.
     */
    private final String input;
    private int pos;
    private boolean lenient;
    // Scopes: 1 empty object, 2 after a name, 3 non-empty object, 4/5 empty/non-empty document.
    private int[] scopes = {4, 0, 0, 0};
    private String[] names = new String[4];
    private int depth = 1;
    // The code of the token already peeked, 0 = none.
    int peeked;

    /**
     * Drains the Reader before any parsing starts. An IOException is rethrown unchecked, so a
     * failing Reader fails the constructor itself.
     */
    public JsonReader(Reader in) {
        StringBuilder b = new StringBuilder();
        try {
            for (int c; (c = in.read()) != -1;) {
                b.append((char) c);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        input = b.toString();
    }

    public void setLenient(boolean lenient) {
        this.lenient = lenient;
    }

    public String peek() {
        return KINDS[peeked == 0 ? doPeek(this) : peeked];
    }

    public void beginObject() {
        expect(peek().equals("BEGIN_OBJECT"), "BEGIN_OBJECT");
        // Both stacks double when full; at depth 4 with length 4 they grow to 8 before the push.
        if (depth == scopes.length) {
            scopes = Arrays.copyOf(scopes, depth * 2);
            names = Arrays.copyOf(names, depth * 2);
        }
        // A new object starts in scope 1, so the next doPeek accepts either '}' or a first name
        // without a comma.
        scopes[depth++] = 1;
        peeked = 0;
    }

    public String nextName() {
        expect(peek().equals("NAME"), "NAME");
        // Code 14 (unquoted, lenient only) is read as a literal up to a delimiter. Codes 12 and 13
        // read up to the matching single or double quote, whose opening quote doPeek already
        // consumed.
        names[depth - 1] = peeked == 14 ? literal() : quoted(peeked == 12 ? '\'' : '"');
        peeked = 0;
        return names[depth - 1];
    }

    public String nextString() {
        String kind = peek();
        expect(kind.equals("STRING") || kind.equals("NUMBER"), "STRING");
        // A NUMBER is returned as text through literal(), so input 12.5 gives "12.5".
        String value = peeked == 8 || peeked == 9 ? quoted(peeked == 8 ? '\'' : '"') : literal();
        peeked = 0;
        return value;
    }

    // Stores the next token's code in peeked, consuming no more than its opening quote.
    static int doPeek(JsonReader r) {
        // The scope on top decides the grammar. Scopes 1 and 3 are inside an object, 2 follows a
        // name, and 4 and 5 are the top-level document before and after its value.
        int top = r.scopes[r.depth - 1];
        int c;
        if (top == 1 || top == 3) {
            c = r.skip();
            if (c == '}') {
                return r.peeked = 2;
            }
            // In a non-empty object a comma must come before the next name.
            if (top == 3) {
                r.check(c == ',', "Expected ',' or '}'");
                c = r.skip();
            }
            r.check(c != -1, "End of input");
            // Scope 2 is set before the name is read, so the following doPeek demands a colon.
            r.scopes[r.depth - 1] = 2;
            if (c == '"') {
                return r.peeked = 13;
            }
            r.check(r.lenient, "Expected a quoted name");
            if (c == '\'') {
                return r.peeked = 12;
            }
            r.pos--;
            return r.peeked = 14;
        }
        if (top == 2) {
            // The object counts as non-empty from here. The colon is consumed now, so the value's
            // first character is read below.
            r.scopes[r.depth - 1] = 3;
            r.check(r.skip() == ':', "Expected ':'");
        } else if (top == 5) {
            // After the top-level value only end of input is allowed, answered with END_DOCUMENT
            // (17). In lenient mode pos steps back so another value can be read.
            if (r.skip() == -1) {
                return r.peeked = 17;
            }
            r.check(r.lenient, "Expected end of input");
            r.pos--;
        } else if (top == 4) {
            // The first value marks the document as non-empty.
            r.scopes[0] = 5;
        }
        c = r.skip();
        r.check(c != -1, "End of input");
        if (c == '{') {
            return r.peeked = 1;
        }
        if (c == '"') {
            return r.peeked = 9;
        }
        // pos steps back so a number or literal is read from its first character.
        r.pos--;
        // Only the first character is tested: "-1e5" gives NUMBER, and literal() later takes the
        // whole run.
        if (c == '-' || c >= '0' && c <= '9') {
            return r.peeked = 16;
        }
        r.check(r.lenient, "Expected a value");
        // A single-quoted string steps past the quote again, because quoted() starts after it.
        if (c == '\'') {
            r.pos++;
            return r.peeked = 8;
        }
        return r.peeked = 10;
    }

    static int getLineNumber(JsonReader r) {
        return r.input.substring(0, r.pos).split("\n", -1).length;
    }

    public int getColumnNumber() {
        // With no newline before pos, lastIndexOf gives -1 and the column is pos + 1; in "ab\ncd"
        // at pos 3 it is 3 - 2 = 1.
        return pos - input.lastIndexOf('\n', pos - 1);
    }

    public String getPath() {
        StringBuilder b = new StringBuilder("$");
        // Slot 0 belongs to the document and is skipped. A depth with no name yet adds an empty
        // segment, so a just-opened object gives "$.".
        for (int k = 1; k < depth; k++) {
            b.append('.').append(names[k] == null ? "" : names[k]);
        }
        return b.toString();
    }

    private int skip() {
        while (pos < input.length()) {
            char c = input.charAt(pos++);
            // Every character at or below a space counts as whitespace, control characters
            // included; -1 means end of input.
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
                    c = (char) Integer.parseInt(input.substring(pos, pos + 4), 16);
                    pos += 4;
                } else if ("btnfr".indexOf(c) >= 0) {
                    c = "\b\t\n\f\r".charAt("btnfr".indexOf(c));
                }
            }
            b.append(c);
        }
        return b.toString();
    }

    private char read() {
        // End of input inside a string throws IllegalArgumentException with the position.
        check(pos < input.length(), "Unterminated string");
        return input.charAt(pos++);
    }

    private String literal() {
        int start = pos;
        // Stops before whitespace or a structural character without consuming it, so "abc,}"
        // leaves pos on the comma for the next doPeek.
        while (pos < input.length() && " \t\f\r\n,:{}[]".indexOf(input.charAt(pos)) < 0) {
            pos++;
        }
        return input.substring(start, pos);
    }

    private void expect(boolean ok, String kind) {
        if (!ok) {
            // peek() runs again only to name the actual kind; peeked is still set, so no more
            // input is consumed.
            throw new IllegalStateException("Expected " + kind + " but was " + peek() + where());
        }
    }

    private void check(boolean ok, String message) {
        if (!ok) {
            // Malformed input throws IllegalArgumentException, while a call for the wrong kind
            // goes through expect and throws IllegalStateException.
            throw new IllegalArgumentException(message + where());
        }
    }

    private String where() {
        return " at line " + getLineNumber(this) + " column " + getColumnNumber() + " path " + getPath();
    }
}
