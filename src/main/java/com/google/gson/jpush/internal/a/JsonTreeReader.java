/*
 * Replays an in-memory value through the JsonReader API instead of parsing text. A stack holds
 * what is still to be read: beginObject replaces a Map with its entry iterator, and nextName
 * pushes the entry's value so the following read pops it. peek derives the kind from the stack top
 * alone, so the superclass's text state goes unused.
 */
package com.google.gson.jpush.internal.a;

import com.google.gson.jpush.b.JsonReader;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

// Reader over an already-parsed value: objects are Maps, the rest strings and numbers.
public class JsonTreeReader extends JsonReader {
    // Values to read; an object being read is its entry iterator.
    private final List<Object> stack = new ArrayList<Object>();

    public JsonTreeReader(Object value) {
        // The empty StringReader only satisfies the superclass constructor; none of the overridden
        // methods read its buffer.
        super(new StringReader(""));
        stack.add(value);
    }

    @Override
    public String peek() {
        if (stack.isEmpty()) {
            return "END_DOCUMENT";
        }
        Object top = stack.get(stack.size() - 1);
        if (top instanceof Iterator) {
            // An iterator with entries left means a name is next.
            return ((Iterator<?>) top).hasNext() ? "NAME" : "END_OBJECT";
        }
        if (top instanceof Map) {
            return "BEGIN_OBJECT";
        }
        // Anything else that is not a Number reads as STRING, so a Boolean or null gives STRING,
        // and nextString then returns "null" for null.
        return top instanceof Number ? "NUMBER" : "STRING";
    }

    @Override
    public void beginObject() {
        Map<?, ?> map = (Map<?, ?>) pop("BEGIN_OBJECT", "BEGIN_OBJECT");
        stack.add(map.entrySet().iterator());
    }

    @Override
    public String nextName() {
        expect("NAME", "NAME");
        // The iterator stays on the stack beneath the value, so reading the value returns the
        // reader to the object's remaining entries.
        Map.Entry<?, ?> entry = (Map.Entry<?, ?>) ((Iterator<?>) stack.get(stack.size() - 1)).next();
        stack.add(entry.getValue());
        return String.valueOf(entry.getKey());
    }

    @Override
    public String nextString() {
        return String.valueOf(pop("STRING", "NUMBER"));
    }

    // Makes the name of the current entry the next value to read, with the entry's value after it.
    public void promoteNameToValue() {
        // nextName has already pushed the entry's value, so the key pushed on top is read first as
        // a STRING and the value after it.
        stack.add(nextName());
    }

    private Object pop(String kind, String orKind) {
        // A wrong kind throws IllegalStateException before anything is removed, leaving the stack
        // unchanged.
        expect(kind, orKind);
        return stack.remove(stack.size() - 1);
    }

    private void expect(String kind, String orKind) {
        String actual = peek();
        if (!actual.equals(kind) && !actual.equals(orKind)) {
            throw new IllegalStateException("Expected " + kind + " but was " + actual);
        }
    }
}
