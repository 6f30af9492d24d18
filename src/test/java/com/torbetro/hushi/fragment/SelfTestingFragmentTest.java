/*
 * Hosts SelfTestingFragment in a plain FragmentActivity and checks its grid of test types: two
 * cells, their labels, and the mock-exam icon on the second cell. Tapping a cell stores that
 * type's title in the static titleMarkTestType, then starts ChapterPracticeActivity, so the opened
 * screen can read which type was picked.
 */
package com.torbetro.hushi.fragment;

import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.ImageView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.ChapterPracticeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfTestingFragmentTest {

    @Test
    public void theGridShowsBothTypesAndATapOpensTheChapters() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its grid can be found right after.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SelfTestingFragment()).commitNow();
        Backend.idle();
        GridView grid = (GridView) activity.findViewById(R.id.gv_test_types);
        assertEquals(2, grid.getChildCount());
        assertTrue(Backend.showsText(grid, "章节练习"));
        assertTrue(Backend.showsText(grid, "模拟考试"));
        ImageView picture = (ImageView) grid.getChildAt(1).findViewById(R.id.img_top);
        // The drawable shadow reports the resource the icon was made from, so the second cell must
        // carry the mock-exam icon.
        assertEquals(R.drawable.ic_mock_exam, shadowOf(picture.getDrawable()).getCreatedFromResId());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        // Tapping cell 1 sets the static title to that cell's label before the next activity
        // starts.
        assertEquals("模拟考试", SelfTestingFragment.titleMarkTestType);
        assertEquals(ChapterPracticeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
