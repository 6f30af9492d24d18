/*
 * Implements the binding lifecycle with one dirty flag: any change marks it and asks for a rebind,
 * and executeBindings clears it and calls the subclass's bind.
 */
package com.torbetro.hushi.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * What the generated bindings share: any change of a bound variable or of its observed fields
 * rebinds the whole layout.
 */
public abstract class BaseViewDataBinding extends ViewDataBinding {
    private boolean mDirty;

    protected BaseViewDataBinding(DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved; subclasses register their bean at slot 0.
        super(bindingComponent, root, 1);
        setRootTag(root);
    }

    /**
     * Shows the variables in the views.
     */
    protected abstract void bind();

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        mDirty = true;
        // Returning true reports the change as handled, so the framework schedules a rebind.
        return true;
    }

    @Override
    public void invalidateAll() {
        mDirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return mDirty;
    }

    @Override
    protected void executeBindings() {
        // The flag is cleared before bind, so a change made during bind marks the binding dirty
        // again.
        mDirty = false;
        bind();
    }
}
