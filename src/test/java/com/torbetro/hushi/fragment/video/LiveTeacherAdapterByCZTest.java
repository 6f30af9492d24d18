/*
 * Checks that LiveTeacherAdapterByCZ sends each kind of row to its own screen when the row's
 * btn_next button is clicked. The adapter gets two rows, a LiveNowBean and then a LiveTeacherBean,
 * inside a RecyclerView attached to a Robolectric activity. The live row must start
 * LoginGenseeActivity, and the started screen must show the bean's livename. The custom row must
 * start CourseDetailActivity, and its d_id-based detail must come to show the course title.
 * Backend.reset runs first so the detail screen reads fresh backend data.
 */
package com.torbetro.hushi.fragment.video;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.selling_good_lesson.CourseDetailActivity;
import com.torbetro.hushi.fragment.video.bean.LiveNowBean;
import com.torbetro.hushi.fragment.video.bean.LiveTeacherBean;
import com.torbetro.hushi.gensee.LoginGenseeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveTeacherAdapterByCZTest {

    @Test
    public void aLiveRowOpensItsRoomAndACustomRowItsCourseDetail() throws Exception {
        Backend.reset();
        LiveNowBean live = new LiveNowBean();
        live.liveid = "room-1";
        live.livename = "护师冲刺直播";
        live.title = "护师考前冲刺";
        live.teacher_name = "李老师";
        live.time = "0";
        live.image = "live/1.png";
        // The custom row carries a d_id rather than a liveid; the test expects that difference to
        // route the click to the course detail screen rather than a live room.
        LiveTeacherBean custom = new LiveTeacherBean();
        custom.d_id = "d1";
        custom.title = "护师全程班";
        custom.teacher_name = "李老师";
        custom.time = "2017-03-01";
        custom.image = "course/d1.png";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        LiveTeacherAdapterByCZ adapter = new LiveTeacherAdapterByCZ(activity);
        // The list order fixes the row indices used below: child 0 is the live row and child 1 the
        // custom row.
        adapter.replaceAll(Arrays.asList(live, custom));
        list.setAdapter(adapter);
        // The list is made the content view so it is attached and laid out; only then do
        // getChildAt(0) and getChildAt(1) return row views.
        activity.setContentView(list);
        Backend.idle();
        // The live row's button label is checked before the click so a wrongly bound row fails
        // here rather than at the intent check.
        assertTrue(Backend.showsText(list, "进入直播"));

        list.getChildAt(0).findViewById(R.id.btn_next).performClick();
        Intent room = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginGenseeActivity.class.getName(), room.getComponent().getClassName());
        // The room screen is built from the adapter's own intent, so it reads whatever extras the
        // adapter put there; livename differs from title, so the assertion shows livename is the
        // value passed.
        LoginGenseeActivity genseeActivity = Robolectric.buildActivity(LoginGenseeActivity.class, room).setup().get();
        assertTrue(Backend.showsText(genseeActivity.getWindow().getDecorView(), "护师冲刺直播"));

        list.getChildAt(1).findViewById(R.id.btn_next).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        final CourseDetailActivity detailActivity = Robolectric.buildActivity(CourseDetailActivity.class, detail).setup().get();
        // The detail title is awaited rather than asserted at once because the screen loads it
        // after setup returns.
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Backend.showsText(detailActivity.getWindow().getDecorView(), "护师全程班");
            }
        });
    }
}
