/*
 * Default avatar drawables a user can pick; an avatar index ranges over 0 and 1.
 */
package com.torbetro.hushi.tab5_my;

import com.torbetro.hushi.R;

/**
 * The avatars a user without a picture of their own can pick from.
 */
public class UserDefaultAvatars {
    public static final int[] avatars = {R.drawable.avatar_default_1, R.drawable.avatar_default_2};
}
