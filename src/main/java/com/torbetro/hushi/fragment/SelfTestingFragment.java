/*
 * Shows two test types in a grid. A tap stores the type's title in the static titleMarkTestType
 * and then opens ChapterPracticeActivity without any extras. Both static fields are shared by
 * every instance and keep their values until they are overwritten.
 */
package com.torbetro.hushi.fragment;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.ChapterPracticeActivity;
import com.torbetro.hushi.bean.FragTestPagerAdapter;
import com.torbetro.hushi.bean.personal.AdapterImageAndTitleBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 自测: the test types; a tap keeps the type's title and opens the chapters.
 */
public class SelfTestingFragment extends BaseFragmentByCZ {

    /**
     * The test type last tapped; "模拟考试" papers open their exam preparation first.
     */
    public static String titleMarkTestType = "";
    public static boolean allowSeeAnswerAfterSubmitScore;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_self_testing;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        // Grid positions follow this list's order, because the click handler reads
        // types.get(position).
        final List<AdapterImageAndTitleBean> types = new ArrayList<>();
        types.add(new AdapterImageAndTitleBean(R.drawable.ic_chapter_practice, "章节练习"));
        types.add(new AdapterImageAndTitleBean(R.drawable.ic_mock_exam, "模拟考试"));
        GridView gridView = (GridView) contentView.findViewById(R.id.gv_test_types);
        gridView.setAdapter(new FragTestPagerAdapter(types));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The field is set before the activity starts, so the new value is already in
                // place when the activity is launched.
                titleMarkTestType = types.get(position).getTitle();
                skip(ChapterPracticeActivity.class, false);
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }
}
