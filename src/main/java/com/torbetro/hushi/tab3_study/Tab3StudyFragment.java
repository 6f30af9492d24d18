package com.torbetro.hushi.tab3_study;

import android.support.v4.app.Fragment;

/**
 * The former study tab; the main screen keeps its field, and its tab now opens the chat.
 */
public class Tab3StudyFragment extends Fragment {
}
