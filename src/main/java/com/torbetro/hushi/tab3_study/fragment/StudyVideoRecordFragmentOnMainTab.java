/*
 * The recorded-video record list, made to sit in a pager on a main tab, with an optional conflict
 * solver passed in.
 */
package com.torbetro.hushi.tab3_study.fragment;

import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.tab5_my.fragment.my_study_record.Tab2_RecordedVideo_Record_Fragment;

/**
 * The video records as a page of a pager on a main tab.
 */
public class StudyVideoRecordFragmentOnMainTab extends Tab2_RecordedVideo_Record_Fragment {

    /**
     * The system recreates fragments through the empty constructor, so a recreated one has no
     * solver set.
     */
    public StudyVideoRecordFragmentOnMainTab() {
    }

    public StudyVideoRecordFragmentOnMainTab(BaseSwipeFragment.ConflictSolver conflictSolver) {
        setConflictSolver(conflictSolver);
    }
}
