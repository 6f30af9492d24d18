/* Stand-in for xUtils 2 (com.lidroid.xutils), written for this app: marks a (View) method bound as click listener by ViewUtils.inject. */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OnClick {
    /**
     * There is no parentId element here, unlike xUtils's OnClick, which can also name parent views
     * to look the ids up in.
     */
    int[] value();
}
