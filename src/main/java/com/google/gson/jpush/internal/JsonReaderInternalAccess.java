/*
 * Implemented in the reader's own package, because the work needs JsonReader's package-private
 * peek state.
 */
package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.JsonReader;

// Hook through which code outside the reader's package turns the name a reader stands on into a value.
public abstract class JsonReaderInternalAccess {
    public abstract void promoteNameToValue(JsonReader reader);
}
