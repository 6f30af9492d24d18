/*
 * Robolectric tests for DownloadService, together with static helpers that other tests reuse to
 * produce a downloaded file. open() grants storage permission, logs user "1" in and shows the
 * course page until its two chapter rows exist. queue() then taps a chapter's download icon, picks
 * the first definition in the quality dialog and returns the service start intent that carries the
 * download's title. run() builds a new DownloadService on that intent and waits until DataSet
 * reports the wanted status. The tests cover a full download, delete cycle, resuming a paused
 * download, restarting one left running, and resuming after the app's downloaders are gone.
 */
package com.torbetro.hushi.download;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.torbetro.hushi.Backend;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.activity.download_play.MediaPlayActivity;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.activity.DownloadListActivityNewByCZ;
import com.torbetro.hushi.util.DataSet;
import com.torbetro.hushi.util.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Date;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private static final String TITLE = "第一讲 绪论-高清";

    /**
     * Static so the static helpers and the pause test share the rows of the last opened course
     * page.
     */
    private static ListView chapters;

    /** A user's course page, once its chapters show. */
    private static void open() throws Exception {
        // Granted up front, since the download writes under external storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SPUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isLogin", true);
        User.getInstance().setId("1");
        AdMediaPlayActivity player = Robolectric.buildActivity(AdMediaPlayActivity.class,
                new Intent().putExtra("sid", "s1").putExtra("title", "基础护理学精讲")).setup().get();
        chapters = (ListView) player.findViewById(R.id.listv);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return chapters.getChildCount() == 2;
            }
        });
    }

    /** Picks a chapter's first definition on the course page and gives the download's service start. */
    public static Intent queue(int chapter) throws Exception {
        Backend.reset();
        // DataSet keeps its records between calls, and a record left in it can make the page start
        // a service by itself, as the third test shows. Clearing it keeps queue() to one new
        // download.
        DataSet.getDownloadInfos().clear();
        open();
        chapters.getChildAt(chapter).findViewById(R.id.iv_start_download).performClick();
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                        && "选择下载清晰度".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            }
        });
        // Item 0 is the first definition, which gives titles ending in "-高清".
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        return started();
    }

    /**
     * Other service starts may come first. The loop skips starts without a "title" extra until it
     * reaches the download's own.
     */
    private static Intent started() {
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (start.getStringExtra("title") == null) {
            start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        return start;
    }

    /** Runs a new download service on the start until the download has the status. */
    public static void run(final Intent start, final int status) throws Exception {
        // Runs the start as startId 1 with flags 0. The wait polls DataSet by title because the
        // download runs asynchronously.
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataSet.getDownloadInfo(start.getStringExtra("title")).getStatus() == status;
            }
        });
    }

    @Test
    public void aChosenDefinitionIsDownloadedListedPlayedAndDeleted() throws Exception {
        Intent start = queue(0);
        // Right after queueing, before any service runs, the record already exists with status
        // WAIT.
        assertEquals(Downloader.WAIT, DataSet.getDownloadInfo(TITLE).getStatus());
        assertEquals(TITLE, start.getStringExtra("title"));
        run(start, Downloader.FINISH);
        assertEquals(100, DataSet.getDownloadInfo(TITLE).getProgress());
        // The finished file sits at CCDownload/<title>.mp4 under external storage and is 2243
        // bytes long.
        File file = new File(Environment.getExternalStorageDirectory(), "CCDownload/" + TITLE + ".mp4");
        assertEquals(2243, file.length());

        final DownloadListActivityNewByCZ downloads = Robolectric.buildActivity(DownloadListActivityNewByCZ.class).setup().get();
        Backend.idle();
        assertTrue(Backend.showsText(downloads.getWindow().getDecorView(), "已完成"));
        ListView done = (ListView) downloads.findViewById(R.id.listview);
        assertEquals(1, done.getAdapter().getCount());
        done.performItemClick(done.getChildAt(0), 0, 0);
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(TITLE, play.getStringExtra("videoId"));

        // A long press opens the delete confirmation. Confirming must remove the file, the DataSet
        // record and the list row.
        done.getOnItemLongClickListener().onItemLongClick(done, done.getChildAt(0), 0, 0);
        Backend.idle();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.idle();
        assertFalse(file.exists());
        assertFalse(DataSet.hasDownloadInfo(TITLE));
        assertEquals(0, done.getAdapter().getCount());
    }

    @Test
    public void aPausedDownloadStillResumesAfterATapOnAnotherChapter() throws Exception {
        // The service is created first and registered as the bind target, so the course page binds
        // to this very instance. The queued start is then run on it directly and paused through
        // the binder.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        DownloadService.DownloadBinder binder = (DownloadService.DownloadBinder) service.onBind(null);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), DownloadService.class), binder);
        Intent start = queue(0);
        service.onStartCommand(start, 0, 1);
        binder.pause();
        Backend.settle();
        // A tap on the other chapter's download icon comes in between. The two-second sleep and
        // idle let its work finish before the paused chapter is touched.
        chapters.getChildAt(1).findViewById(R.id.iv_start_download).performClick();
        Thread.sleep(2000);
        Backend.idle();
        // On a paused download this icon resumes it. The toast names the chapter without its
        // definition suffix, and the download must reach FINISH.
        chapters.getChildAt(0).findViewById(R.id.iv_pause_download).performClick();
        assertEquals("文件[第一讲 绪论]已经恢复下载！", ShadowToast.getTextOfLatestToast());
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataSet.getDownloadInfo(TITLE).getStatus() == Downloader.FINISH;
            }
        });
    }

    @Test
    public void aDownloadLeftRunningStartsAgainWithItsOwnEncryption() throws Exception {
        Backend.reset();
        DataSet.getDownloadInfos().clear();
        // A record left in state DOWNLOAD for cc_1002, with 1 and 1 as its last two values.
        // Opening the page alone must restart it, with a start carrying its title and
        // whereDownloaded 1.
        DataSet.addDownloadInfo(new DownloadInfo("s1", "基础护理学精讲", "cc_1002", "第二讲 医院环境-高清", 0, null, Downloader.DOWNLOAD, new Date(), 1, 1));
        open();
        Intent start = started();
        assertEquals("第二讲 医院环境-高清", start.getStringExtra("title"));
        assertEquals(1, start.getIntExtra("whereDownloaded", -1));
    }

    @Test
    public void afterARestartTappingAPausedDownloadResumesItToDone() throws Exception {
        Intent start = queue(0);
        // With Backend stopped, the run can't complete and ends in PAUSE.
        Backend.stop();
        run(start, Downloader.PAUSE);
        Backend.reset();
        // Clearing the downloaders map and building a new list screen mimics a restart, so only
        // the DataSet record remains.
        MApplication.downloaderHashMap.clear();
        DownloadListActivityNewByCZ downloads = Robolectric.buildActivity(DownloadListActivityNewByCZ.class).setup().get();
        ((TabLayout) downloads.findViewById(R.id.tab)).getTabAt(1).select();
        Backend.idle();
        ViewPager pager = (ViewPager) downloads.findViewById(R.id.viewpager);
        ListView unfinished = (ListView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.listview);
        assertTrue(Backend.showsText(unfinished, "已暂停 0%"));
        unfinished.performItemClick(unfinished.getChildAt(0), 0, 0);
        run(started(), Downloader.FINISH);
        assertEquals(2243, new File(Environment.getExternalStorageDirectory(), "CCDownload/" + TITLE + ".mp4").length());
    }
}
