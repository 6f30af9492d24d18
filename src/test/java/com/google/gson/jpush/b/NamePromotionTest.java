/*
 * Tests NameToValuePromoter. On a JsonReader standing on a name, the name must come back as the
 * next string under double, single and no quotes. A JsonTreeReader must also promote its own name.
 * A reader standing on a value instead of a name must be rejected. The test is in the reader's
 * package so it can read the package-visible peeked field.
 */
package com.google.gson.jpush.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.google.gson.jpush.internal.a.JsonTreeReader;

import java.io.StringReader;
import java.util.Collections;

import org.junit.Test;

// NameToValuePromoter turns the name a reader stands on into the next string value.
public class NamePromotionTest {

    // Promotes the first name of json's object, checks the new peek code, then reads the name and the value after it.
    private static void promote(String json, boolean lenient, int code) {
        JsonReader reader = new JsonReader(new StringReader(json));
        reader.setLenient(lenient);
        reader.beginObject();
        new NameToValuePromoter().promoteNameToValue(reader);
        // Each quoting style expects its own peek code, which lets the later nextString read the
        // name the way it was quoted.
        assertEquals(code, reader.peeked);
        assertEquals("STRING", reader.peek());
        assertEquals("na\"me", reader.nextString());
        assertEquals("12", reader.nextString());
    }

    @Test
    public void doubleQuotedName() {
        // In JSON this is {"na\"me": 12}; the escaped quote is decoded, so the name reads as
        // na"me.
        promote("{\"na\\\"me\": 12}", false, 9);
    }

    @Test
    public void singleQuotedName() {
        // Single quotes need lenient mode, and the double quote inside them needs no escape.
        promote("{'na\"me': 12}", true, 8);
    }

    @Test
    public void unquotedName() {
        // An unquoted name also needs lenient mode; it ends at the space, so the quote is part of
        // it.
        promote("{ na\"me : 12}", true, 10);
    }

    @Test
    public void treeReaderPromotesItself() {
        // A one-entry map stands for the object {name: 12}.
        JsonTreeReader reader = new JsonTreeReader(Collections.singletonMap("name", 12));
        reader.beginObject();
        new NameToValuePromoter().promoteNameToValue(reader);
        assertEquals("name", reader.nextString());
        // After promotion the name is consumed as a string, so the value 12 is next and is peeked
        // as a number.
        assertEquals("NUMBER", reader.peek());
    }

    @Test
    public void numberIsNoName() {
        JsonReader reader = new JsonReader(new StringReader("{\"a\":\n 12}"));
        reader.beginObject();
        reader.nextName();
        try {
            new NameToValuePromoter().promoteNameToValue(reader);
            fail();
        } catch (IllegalStateException e) {
            // kind, line, column and path; NameToValuePromoter's own words between them are blanked in its source
            assertEquals("NUMBER" + 2 + 2 + "$.a", e.getMessage());
        }
    }
}
