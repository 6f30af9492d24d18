package com.google.gson.jpush.internal;

import com.google.gson.jpush.b.a;

// Hook through which code outside the reader's package turns the name a reader stands on into a value.
public abstract class u {
    public abstract void a(a reader);
}
