/*
 * Checks how TestPaperActivityByCZ chooses a profession, keeps that choice, lists the papers for
 * it and refreshes the list. open builds a new activity and waits for a given number of papers.
 * chosen is a one-slot array so the anonymous observer can pass its result out.
 */
package com.torbetro.hushi.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hushi.util.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TestPaperActivityByCZTest {
    private TestPaperActivityByCZ activity;
    private final HomePageChoosedClassBean[] chosen = new HomePageChoosedClassBean[1];

    @Before
    public void setUp() throws Exception {
        Backend.reset();
    }

    private void open(final int papers) throws Exception {
        activity = Robolectric.buildActivity(TestPaperActivityByCZ.class).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.easy_recyclerview);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter count alone is not enough: the rows must also be laid out, because
                // later the first child view is clicked.
                return list.getAdapter().getItemCount() == papers && list.getChildCount() == papers;
            }
        });
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.tv_top_title)).getText().toString();
    }

    @Test
    public void choosingAClassShowsItsPapersAndKeepsTheChoice() throws Exception {
        // With no choice saved there are no papers, and the title asks for a profession.
        open(0);
        assertEquals("专业选择", title());
        activity.findViewById(R.id.rl_title_wrapper).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
            }
        });
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = (ListView) popup.getContentView().findViewById(R.id.list_type);
        ListView classes = (ListView) popup.getContentView().findViewById(R.id.list_class);
        assertEquals(2, types.getAdapter().getCount());
        // Picking type 1 fills the class list with its two classes. Picking class 0 closes the
        // popup and sets the title to type->class.
        types.performItemClick(null, 1, 1);
        assertEquals(2, classes.getAdapter().getCount());
        classes.performItemClick(null, 0, 0);
        assertFalse(popup.isShowing());
        assertEquals("护师->初级护师", title());

        // The assertions right after this call expect result to have run already when get returns.
        new ProfessionChooseHandlerOnHomePage(activity).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean data) {
                chosen[0] = data;
            }
        });
        assertEquals("21", chosen[0].getClassBean().getCid());
        assertEquals("2", chosen[0].getTypeBean().getTid());

        // after a restart the choice and its papers are back
        open(2);
        assertEquals("护师->初级护师", title());
        ((RecyclerView) activity.findViewById(R.id.easy_recyclerview)).getChildAt(0).performClick();
        Intent paper = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionActivityNew.class.getName(), paper.getComponent().getClassName());
        assertEquals("101", paper.getStringExtra("paperid"));

        // pulling the list down loads it again and then stops turning
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh);
        // Refreshing is set by hand and onRefresh is called directly. After the reload, the
        // spinner must have been turned off.
        refresh.setRefreshing(true);
        activity.onRefresh();
        Backend.settle();
        assertFalse(refresh.isRefreshing());
    }
}
