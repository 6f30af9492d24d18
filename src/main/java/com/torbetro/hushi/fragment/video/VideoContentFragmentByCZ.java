/*
 * Shows a course's chapter videos in a list, hands playback to the attached activity and manages
 * downloads of those videos through DownloadService. After initViewsAndEvents loads the chapters,
 * onChapterDataReceived starts a one-second progress timer, registers two receivers on
 * "demo.service.downloading", binds the service twice and rebuilds the shared downloader map. A
 * download runs prepareDownload, then startDownload, then onProcessDefinitionListener, then
 * handlerForRealDownloadFile, whose choice dialog records a DownloadInfo in DataSet and a
 * Downloader in MApplication.downloaderHashMap. The fields currentDownloadTitle, downloadingInfos
 * and the two binders are shared by the list callbacks, both receivers, the timer and the two
 * handlers.
 */
package com.torbetro.hushi.fragment.video;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.download.OnProcessDefinitionListener;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.LoginActivity;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.adapter.ChapterVedioAdapter;
import com.torbetro.hushi.adapter.MBaseAdapter;
import com.torbetro.hushi.alertDialog.LoadingDialog;
import com.torbetro.hushi.bean.ChapterVedioBean;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.download.DownloadService;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.util.DataSet;
import com.torbetro.hushi.util.IDoNextListener;
import com.torbetro.hushi.util.MediaUtil;
import com.torbetro.hushi.util.PermissionUtils;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.util.cz_refactor.DialogFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 显示视频列表,包括下载功能
 */
public class VideoContentFragmentByCZ extends BaseFragmentByCZ {
    private ListView listv;
    private ChapterVedioAdapter chapterVedioAdapter;
    private String sid;
    private String videoId;//视频id
    private String title;
    private String groupId, groupName, chapterTitle;
    private Downloader downloader;
    /**
     * Rebuilt from DataSet by showDownloadingList and stays null until its first call; the timer,
     * the progress handler and startWaitStatusDownload all read it.
     */
    private List<DownloadInfo> downloadingInfos;
    /**
     * Fills binderForDownloadAction once buildDownloadEnvironment binds the service. delDownload,
     * the definition dialog, the timer and the progress handler read that binder.
     */
    private ServiceConnection serviceConnectionForDownloadAction = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i("service disconnected", String.valueOf(name));
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderForDownloadAction = (DownloadService.DownloadBinder) service;
        }
    };
    private DownloadedReceiverForDownloadBtn receiverForDownloadAction;
    /**
     * A new connection is made on each bindServer call; it fills binderForDownloadState, which
     * cancelOrContinueDownload and showDownloadingList consult.
     */
    private ServiceConnection serviceConnectionForDownloadState;
    private DownloadedReceiverForDownloadState receiverForDownloadState;
    /**
     * Read by the state receiver to decide whether to bind again; onDestroy sets it to false.
     */
    private boolean isBind;
    private Intent serviceForDownloadAction;
    private Intent serviceForDownloadState;
    /**
     * Title of the download this fragment treats as the running one. It is set by
     * refreshDownloadStateInfo, both receivers, startWaitStatusDownload and the timer, and
     * compared in delDownload and cancelOrContinueDownload.
     */
    private String currentDownloadTitle;
    private DownloadService.DownloadBinder binderForDownloadAction;
    private DownloadService.DownloadBinder binderForDownloadState;
    private View iv_download;
    /**
     * Copied from the chapter's encrypt value in startDownload and passed to the service as the
     * "whereDownloaded" extra.
     */
    private int whereDownloaded;
    private View view_bottom_padding;
    private View ll_empty;

    private ChapterNetOprateMaster chapterNetOprateMaster;
    /**
     * Request code passed to ActivityCompat.requestPermissions when storage access is missing.
     */
    private final static int REQUEST_PERMISSION_ALL_NEEDED = 0;
    private ChapterVedioBean chapterVedioBean;

    /**
     * The activity is kept in a static field and set by create() and attach(). Every receiver
     * registration, service bind and playback call goes through it, so create() must run before
     * this fragment is used. The last call wins for all instances.
     */
    private static AdMediaPlayActivity attachedActivity;

    /**
     * 得到一个自己
     */
    public static VideoContentFragmentByCZ create(AdMediaPlayActivity activity) {
        attachedActivity = activity;
        return new VideoContentFragmentByCZ();
    }

    /**
     * Replaces the static activity without creating a fragment.
     */
    public static void attach(AdMediaPlayActivity activity) {
        attachedActivity = activity;
    }

    /**
     * Only external storage write access is checked before a download starts.
     */
    private List<String> planToRequestPermissions = Arrays.asList(
            "android.permission.WRITE_EXTERNAL_STORAGE");
    private List<String> notPassedPermissions = new ArrayList<String>();
    /**
     * The id argument carries the resource id of the clicked view inside the row, so the switch
     * branches on which download icon was tapped, not on the row.
     */
    private MBaseAdapter.ListItemCallBack downloadCallBack = new MBaseAdapter.ListItemCallBack() {
        @Override
        public void onClick(ViewGroup parent, View view, int position, long id) {
            switch ((int) id) {
                case R.id.iv_start_download:
                    // Downloads need a logged-in user; otherwise a dialog offers to open
                    // LoginActivity.
                    if (User.hasLogin(mContext)) {
                        prepareDownload(chapterVedioAdapter.getObjects().get(position), position);
                    } else {
                        new DialogFactory.TipDialogBuilder(mContext)
                                .message("登录之后才能下载哦!")
                                .negativeButton("取消", null)
                                .positiveButton("登录", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        skip(LoginActivity.class, false);
                                    }
                                }).create();
                    }
                    break;
                case R.id.tv_wait_download:
                    //点击等待下载的图标提示同时只能下载一个
                    Toast.makeText(mContext, "请等待前面的下载任务完成！", Toast.LENGTH_SHORT).show();
                    break;
                case R.id.gif_downloading:
                    //点击下载中的图标,啥也不干
                    break;
                case R.id.iv_pause_download:
                    cancelOrContinueDownload(chapterVedioAdapter.getObjects().get(position), position);
                    break;
                case R.id.iv_complete_download:
                    prepareDelDownload(chapterVedioAdapter.getObjects().get(position), position);
                    break;
                default:
                    Toast.makeText(mContext, "未知点击错误！", Toast.LENGTH_SHORT).show();
                    break;
            }
            //重新获取课程的下载状态
            refreshDownloadStateInfo(chapterVedioAdapter.getObjects().get(position));
        }
    };

    @Override
    protected void initFromArguments(Bundle arguments) {
        // sid keys the saved last-played chapter in SPUtil and is the id ChapterNetOprateMaster
        // loads; arguments must be non-null.
        sid = arguments.getString("sid");
    }

    @Override
    protected boolean autoRefresh() {
        return false;
    }

    @Override
    protected void onLazyLoad() {

    }

    @Override
    protected void initViewsAndEvents(View view) {
        view_bottom_padding = view.findViewById(R.id.view_bottom_padding);
        ll_empty = view.findViewById(R.id.ll_empty);
        ll_empty.setVisibility(View.VISIBLE);
        listv = (ListView) view.findViewById(R.id.listv);
        chapterVedioAdapter = new ChapterVedioAdapter(mContext, downloadCallBack);
        listv.setAdapter(chapterVedioAdapter);
        listv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Plays by chid, so the tap goes through the string lookup and resolves to the
                // first row with that chid.
                playVedio(chapterVedioAdapter.getObjects().get(position).chid);
            }
        });
        listv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Delete is offered only when the adapter holds a download record for this
                // chapter's paths value. Returning true consumes the long press in both cases, so
                // no item click follows.
                if (chapterVedioAdapter.getDownloadInfos().get(chapterVedioAdapter.getObjects().get(position).paths) != null) {
                    new DialogFactory.TipDialogBuilder(mContext)
                            .message("您确认删除当前下载任务")
                            .negativeButton("删除", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    delDownload(chapterVedioAdapter.getObjects().get(position), position);
                                }
                            })
                            .positiveButton("放弃", null)
                            .create();
                }
                return true;
            }
        });

        chapterNetOprateMaster = new ChapterNetOprateMaster(sid);
        chapterNetOprateMaster.getChapterData(new ChapterNetOprateMaster.ResultObserver<ChapterVedioBean>() {
            @Override
            public void result(List<ChapterVedioBean> data) {
                // Resume rule: SPUtil stores the last chid per sid. An empty value plays row 0. A
                // saved chid missing from the new list plays nothing, because the string lookup
                // finds no match.
                ll_empty.setVisibility(View.GONE);
                chapterVedioAdapter.setObjects(data);
                if (data != null && data.size() > 0) {
                    boolean noCacheCid = SPUtil.getString(mContext, sid, "").isEmpty();
                    if (noCacheCid) {
                        playVedio(0);
                    } else {
                        playVedio(SPUtil.getString(mContext, sid, ""));
                    }
                }
                // Runs whether the list is null, empty or full, so download tracking is set up
                // once on every successful load.
                onChapterDataReceived(data);
            }

            @Override
            public void error() {
                // On failure only the empty view is hidden, so neither the timer, the receivers
                // nor the service bindings are set up.
                ll_empty.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_video_content;
    }

    /**
     * Exactly one chapter ends up flagged as playing. The position must be within the adapter's
     * list, or get throws.
     */
    private void select(int position) {
        List<ChapterVedioBean> chapterVedioBeens = chapterVedioAdapter.getObjects();
        for (int i = 0; i < chapterVedioBeens.size(); i++) {
            chapterVedioBeens.get(i).isPlayingNow = false;
        }
        chapterVedioBeens.get(position).isPlayingNow = true;
        chapterVedioAdapter.notifyDataSetChanged();
    }

    /**
     * 播放指定位置的视频
     */
    public void playVedio(int position) {
        playVedio(position, true);
    }

    /**
     *
     * @param showTryWatch 是否显示提示登录试看视频框
     */
    public void playVedio(final int position, boolean showTryWatch) {
        select(position);
        // Saved before the login check, so the next load resumes on this chapter even if the user
        // dismisses the dialog.
        SPUtil.saveString(mContext, sid, chapterVedioAdapter.getObjects().get(position).chid);
        chapterVedioBean = chapterVedioAdapter.getObjects().get(position);

        if (User.hasLogin(mContext)) {
            // Only logged-in playback is reported as browsed; trial playback is not.
            chapterNetOprateMaster.markVedioBrowsed(chapterVedioBean);
            attachedActivity.playVedio(chapterVedioBean, position, chapterVedioAdapter.getObjects().size());
        } else {
            if (showTryWatch) {
                new DialogFactory.TipDialogBuilder(mContext)
                        .message("检测到您未登录，如果不登录则无法保存您的观看记录哦!")
                        .negativeButton("登录", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                skip("is_from_personal_page", "false", LoginActivity.class, false);
                            }
                        })
                        .positiveButton("试看2分钟", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                attachedActivity.playVedio(chapterVedioBean, position, chapterVedioAdapter.getObjects().size());
                            }
                        })
                        .create();
            } else {
                attachedActivity.playVedio(chapterVedioBean, position, chapterVedioAdapter.getObjects().size());
            }
        }
    }


    /**
     * Linear search that plays the first chapter whose chid equals cid and stops; with no match
     * nothing happens.
     */
    private void playVedio(String cid) {
        for (int i = 0; i < chapterVedioAdapter.getObjects().size(); i++) {
            if (chapterVedioAdapter.getObjects().get(i).chid.equals(cid)) {
                playVedio(i);
                break;
            }
        }
    }

    /**
     * Null until the first playVedio call; afterwards the last chapter chosen, even if the trial
     * dialog was dismissed.
     */
    public ChapterVedioBean getCurrentPlayChapterVedioBean() {
        return chapterVedioBean;
    }

    /**
     * This receiver listens on the same action as the state receiver, so every such broadcast
     * reaches both. The data argument is not read here.
     */
    private void buildDownloadEnvironment(List<ChapterVedioBean> data) {
        // 绑定相应的广播
        receiverForDownloadAction = new DownloadedReceiverForDownloadBtn();
        attachedActivity.registerReceiver(
                receiverForDownloadAction,
                new IntentFilter(
                        "demo.service.downloading"));

        // 绑定服务
        serviceForDownloadAction = new Intent(mContext,
                DownloadService.class);
        attachedActivity.bindService(serviceForDownloadAction,
                serviceConnectionForDownloadAction, Context.BIND_AUTO_CREATE);

        // Runs after the bind request, but it does not depend on the service; it only refills the
        // static map from DataSet.
        initDownloaderHashMap();
    }

    private void onChapterDataReceived(List<ChapterVedioBean> data) {
        refreshDownloadStateInfo(null);
        buildDownloadEnvironment(data);
    }

    /**
     * 初始化DownloaderMap
     */
    public static void initDownloaderHashMap() {
        List<DownloadInfo> downloadInfoList = DataSet.getDownloadInfos();
        for (int i = 0; i < downloadInfoList.size(); i++) {
            DownloadInfo downloadInfo = downloadInfoList.get(i);
            if (downloadInfo.getStatus() != Downloader.FINISH) {
                String title = downloadInfo.getTitle();
                File file = MediaUtil.createFile(title);
                if (file != null) {
                    String videoId = downloadInfo.getVideoId();
                    Downloader downloader = new Downloader(file, videoId, "YOUR_USER_ID", "YOUR_API_KEY");
                    int downloadInfoDefinition = downloadInfo.getDefinition();
                    if (downloadInfoDefinition != -1) {
                        downloader.setDownloadDefinition(downloadInfoDefinition);
                    }

                    MApplication.downloaderHashMap.put(title, downloader);
                }
            }
        }
    }

    /**
     * Confirmation only; the delete runs when the positive button is pressed.
     */
    private void prepareDelDownload(final ChapterVedioBean chapterVedioBean, final int position) {
        new DialogFactory.ColorTipDialogBuilder(mContext)
                .message("在[我的-我的下载]可以查看您下载的文件\n您确认删除本地文件吗?", "我的-我的下载")
                .negativeButton("取消", null)
                .positiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        delDownload(chapterVedioBean, position);
                    }
                }).create();
    }

    /**
     * Does nothing when the adapter has no record for this chapter. Otherwise it removes the
     * DataSet entry, clears the adapter slot and deletes CCDownload/<title>.mp4 under external
     * storage, toasting only if that file existed. It expects binderForDownloadAction to be
     * connected already.
     */
    private void delDownload(ChapterVedioBean chapterVedioBean, int position) {
        DownloadInfo downloadInfo = chapterVedioAdapter.getDownloadInfos().get(chapterVedioBean.paths);
        if (downloadInfo != null) {
            String title = downloadInfo.getTitle();
            DataSet.removeDownloadInfo(title);
            chapterVedioAdapter.getDownloadInfos().put(chapterVedioBean.paths, null);
            File file = new File(Environment.getExternalStorageDirectory() + "/"
                    + "CCDownload", title + ".mp4");
            if (file.exists()) {
                file.delete();
                Toast.makeText(attachedActivity, "本地文件[" + title + "]删除成功!", Toast.LENGTH_SHORT).show();
            }
            if (!binderForDownloadAction.isStop()) {
                // Only the running download is cancelled; the first WAIT entry then starts in its
                // place.
                if (title.equals(currentDownloadTitle)) {
                    binderForDownloadAction.cancel();
                    startWaitStatusDownload();
                }
            }
            // Rebuilds downloadingInfos from DataSet, which no longer holds the removed entry.
            showDownloadingList();
            chapterVedioAdapter.notifyDataSetChanged();
            listv.invalidate();
        }
    }

    /**
     * Expects a download record for this chapter, because getTitle is called without a null check.
     * With no running service it starts one for this title. While a download runs, only the
     * current title toggles between DOWNLOAD and PAUSE; taps on any other title do nothing.
     */
    private void cancelOrContinueDownload(ChapterVedioBean chapterVedioBean, int position) {
        String title = chapterVedioAdapter.getDownloadInfos().get(chapterVedioBean.paths).getTitle();
        if (binderForDownloadState == null
                || binderForDownloadState.isStop()) {
            Intent service = new Intent(mContext,
                    DownloadService.class);
            service.putExtra("title", title);
            service.putExtra("whereDownloaded",
                    chapterVedioAdapter.getDownloadInfos().get(chapterVedioBean.paths).getWhereDownloaded());
            attachedActivity.startService(service);
            currentDownloadTitle = title;
        } else if (title.equals(currentDownloadTitle)) {
            switch (binderForDownloadState.getDownloadStatus()) {
                case Downloader.DOWNLOAD:
                    Toast.makeText(attachedActivity,
                            "文件[" + chapterVedioBean.ctitle
                                    + "]已经暂停下载！", Toast.LENGTH_SHORT)
                            .show();
                    binderForDownloadState.pause();
                    break;
                case Downloader.PAUSE:
                    Toast.makeText(attachedActivity,
                            "文件[" + chapterVedioBean.ctitle
                                    + "]已经恢复下载！", Toast.LENGTH_SHORT)
                            .show();
                    binderForDownloadState.download();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 检查存储权限后获取清晰度准备下载
     */
    private void prepareDownload(final ChapterVedioBean chapterVedioBean, final int position) {
        notPassedPermissions = PermissionUtils.getNotPassedPermissions(mContext, planToRequestPermissions);
        if (notPassedPermissions != null && notPassedPermissions.size() > 0) {
            PermissionUtils.showAgreePermissonDialog(getActivity(), new IDoNextListener() {
                @Override
                public void doNext() {
                    ActivityCompat.requestPermissions(VideoContentFragmentByCZ.this.getActivity(),
                            notPassedPermissions.toArray(new String[0]), REQUEST_PERMISSION_ALL_NEEDED);
                }
            });
        } else {
            // The progress dialog is dismissed by handlerForRealDownloadFile when the definition
            // list arrives.
            LoadingDialog.showProgress(mContext, "获取清晰度中...", new boolean[]{true});
            startDownload(chapterVedioBean, position);
        }
    }

    /**
     * Copies the chapter into fields because the definition result arrives later in a callback. A
     * second call before the choice dialog appears overwrites them, and the dialog then uses the
     * newer chapter.
     */
    private void startDownload(ChapterVedioBean chapterVedioBean, int position) {
        whereDownloaded = chapterVedioBean.encrypt;
        videoId = chapterVedioBean.paths;
        chapterTitle = chapterVedioBean.ctitle;
        groupId = chapterVedioBean.sid;
        groupName = chapterVedioBean.stitle;

        // Built without a file; the file and definition are set only after the user picks a
        // definition.
        downloader = new Downloader(videoId, "YOUR_USER_ID", "YOUR_API_KEY");
        // 先获取清晰度, 结果在onProcessDefinitionListener中处理
        downloader.setOnProcessDefinitionListener(onProcessDefinitionListener);
        // The request finishes asynchronously in onProcessDefinitionListener.
        downloader.getDefinitionMap();
    }

    // 获取清晰度的回调
    private OnProcessDefinitionListener onProcessDefinitionListener = new OnProcessDefinitionListener() {

        @Override
        public void onProcessDefinition(HashMap<Integer, String> definitionMap) {
            // Kept in a field because the handler reads the map later to build the choice list.
            hm = definitionMap;
            // 网络请求成功，回调到此处
            if (hm != null) {
                Message msg = new Message();
                msg.obj = POPUP_DIALOG_MESSAGE;
                handlerForRealDownloadFile.sendMessage(msg);
            } else {
                Log.e("get definition error", "视频清晰度获取失败");
            }
        }

        @Override
        public void onProcessException(DreamwinException exception) {
            // 获取清晰度过程失败回调到这里
            Log.i("getDefinitionException", String.valueOf(exception.getErrorCode().Value()) + " : " + videoId);
            Message msg = new Message();
            msg.obj = GET_DEFINITION_ERROR;
            handlerForRealDownloadFile.sendMessage(msg);
        }

    };
    /**
     * Message tags, compared by equals in the handler.
     */
    final String POPUP_DIALOG_MESSAGE = "dialogMessage";
    final String GET_DEFINITION_ERROR = "getDefinitionError";
    HashMap<Integer, String> hm;
    /**
     * Parallel to the dialog's labels: index i holds the definition key whose label is at index i.
     */
    int[] definitionMapKeys;
    AlertDialog definitionDialog;
    @SuppressLint("HandlerLeak")
    private Handler handlerForRealDownloadFile = new Handler() {

        // POPUP_DIALOG_MESSAGE builds the choice dialog. If the map iterates (10,"A") then
        // (20,"B"), keys become [10,20] and labels ["A","B"]. Picking index 1 gives definition 20
        // and the title chapterTitle + "-B".
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;

            if (message.equals(POPUP_DIALOG_MESSAGE)) {
                String[] definitionMapValues = new String[hm.size()];
                definitionMapKeys = new int[hm.size()];

                Set<Map.Entry<Integer, String>> set = hm.entrySet();
                Iterator<Map.Entry<Integer, String>> iterator = set.iterator();
                int i = 0;
                while (iterator.hasNext()) {
                    Map.Entry<Integer, String> entry = iterator
                            .next();
                    definitionMapKeys[i] = entry.getKey();
                    definitionMapValues[i] = entry.getValue();
                    i++;
                }

                LoadingDialog.dismissProgressDialog();
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        attachedActivity);
                builder.setTitle("选择下载清晰度");
                // Item 0 appears checked, but nothing is queued until the user taps an item, since
                // all work runs in this listener.
                builder.setSingleChoiceItems(definitionMapValues, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                int definition = definitionMapKeys[which];
                                String gqType = definitionMapValues[which];
                                // This title is the DataSet key, the downloaderHashMap key and the
                                // base of the local file name.
                                title = chapterTitle + "-" + gqType;
                                // Stops the same chapter and definition from being queued twice.
                                if (!DataSet.hasDownloadInfo(title)) {
                                    // 调用MediaUtil的createFile方法创建下载文件
                                    // 返回文件的一个完整句柄, 以便Downloader.java里操作该文件

                                    File file = MediaUtil
                                            .createFile(title);
                                    if (file != null) {
                                        // 下载服务运行中时发广播通知, 否则启动下载服务
                                        if ((binderForDownloadAction != null && !binderForDownloadAction
                                                .isStop())) {
                                            Intent intent = new Intent(
                                                    "demo.service.downloading");
                                            attachedActivity
                                                    .sendBroadcast(intent);
                                        } else {
                                            Intent service = new Intent(mContext,
                                                    DownloadService.class);
                                            service.putExtra("title",
                                                    title);
                                            service.putExtra(
                                                    "whereDownloaded",
                                                    whereDownloaded);
                                            attachedActivity.startService(service);
                                        }
                                        // The same Downloader that fetched the definitions gets
                                        // the file and definition before it is stored under the
                                        // title.
                                        downloader.setFile(file);
                                        // 设置清晰度，用于下载
                                        downloader
                                                .setDownloadDefinition(definition);
                                        MApplication.downloaderHashMap.put(
                                                title,
                                                downloader);
                                        // Queued with WAIT status and the current date, using the
                                        // groupId, groupName, videoId and whereDownloaded copied
                                        // in startDownload.
                                        DataSet.addDownloadInfo(new DownloadInfo(
                                                groupId,
                                                groupName,
                                                videoId,
                                                title,
                                                0,
                                                null,
                                                Downloader.WAIT,
                                                new Date(),
                                                definition,
                                                whereDownloaded));

                                        // Closed only on success; on the failure branches the
                                        // dialog stays open for another choice.
                                        definitionDialog.dismiss();
                                        Snackbar.make(getActivity().getWindow().getDecorView(), "文件已加入下载队列", Snackbar.LENGTH_SHORT).show();
                                    } else {
                                        Snackbar.make(getActivity().getWindow().getDecorView(), "创建文件失败", Snackbar.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Snackbar.make(getActivity().getWindow().getDecorView(), "文件已存在", Snackbar.LENGTH_SHORT).show();
                                }
                            }
                        });
                definitionDialog = builder.create();
                definitionDialog.show();
            }
            // Checked separately, but a message carries only one of the two tags.
            if (message.equals(GET_DEFINITION_ERROR)) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "网络异常，请重试", Snackbar.LENGTH_SHORT).show();
            }

            super.handleMessage(msg);
        }

    };

    /**
     * 刷新下载进度的服务程序和计时器
     */
    private Timer timter = new Timer();
    /**
     * A TimerTask can be scheduled only once; Timer.schedule throws IllegalStateException on a
     * second attempt, so refreshDownloadStateInfo(null) may run only once per instance. The task
     * runs on the timer's thread and only posts Messages.
     */
    private TimerTask timerTask = new TimerTask() {
        @Override
        public void run() {
            // Skips each tick until the action service is connected and reports a running
            // download.
            if (binderForDownloadAction == null
                    || binderForDownloadAction.isStop()) {
                return;
            }
            // When no title is known, the service's own title is used.
            if (currentDownloadTitle == null) {
                currentDownloadTitle = binderForDownloadAction.getTitle();
            }
            // binderForDownloadAction is set only after the bind in buildDownloadEnvironment,
            // which follows showDownloadingList, so the list already exists when this check runs.
            if (currentDownloadTitle != null
                    && !downloadingInfos.isEmpty()) {
                Message msg = new Message();
                msg.obj = currentDownloadTitle;
                handlerForRefreshDownloadProgress.sendMessage(msg);
            }
        }
    };

    private Handler handlerForRefreshDownloadProgress = new Handler() {
        // Index in downloadingInfos of the title being updated, found by resetHandlingTitle; -1
        // until a title matches.
        private int currentPosition = -1;
        // Last progress value written. Ticks reading 40, 40, 41 write at 40, skip, then write at
        // 41.
        private int currentProgress = 0;

        @Override
        public void handleMessage(Message msg) {
            String title = (String) msg.obj;
            if (title == null || downloadingInfos.isEmpty()) {
                return;
            }
            resetHandlingTitle(title);
            int progress = binderForDownloadAction.getProgress();
            // Zero progress or no matching entry leaves the list unchanged.
            if (progress > 0 && currentPosition != -1) {
                if (currentProgress == progress) {
                    return;
                } else {
                    currentProgress = progress;
                }
                // Removing and re-adding at the same index updates the entry in place without
                // changing list order before it is saved to DataSet.
                DownloadInfo downloadInfo = downloadingInfos
                        .remove(currentPosition);
                downloadInfo.setProgress(binderForDownloadAction
                        .getProgress());
                downloadInfo.setProgressText(binderForDownloadAction
                        .getProgressText());
                DataSet.updateDownloadInfo(downloadInfo);
                downloadingInfos.add(currentPosition, downloadInfo);
                chapterVedioAdapter.notifyDataSetChanged();
                listv.invalidate();
            }
            super.handleMessage(msg);
        }

        // On no match currentPosition keeps its previous value.
        private void resetHandlingTitle(String title) {
            for (DownloadInfo downloadInfo : downloadingInfos) {
                if (downloadInfo.getTitle().equals(title)) {
                    currentPosition = downloadingInfos
                            .indexOf(downloadInfo);
                    break;
                }
            }
        }
    };

    /**
     * 按下载按钮的广播服务
     */
    private class DownloadedReceiverForDownloadBtn extends BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // With no errorCode extra the value is -1, so no snackbar is shown.
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "网络异常，请检查", Snackbar.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "下载失败，请重试", Snackbar.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "下载失败，请检查帐户信息", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 刷新和按钮广播服务
     */
    private class DownloadedReceiverForDownloadState extends
            BroadcastReceiver {
        @Override
        public void onReceive(Context mContext, Intent intent) {
            // Binds again through bindServer, which creates a new connection each time.
            if (isBind) {
                bindServer();
            }
            if (intent.getStringExtra("title") != null) {
                currentDownloadTitle = intent
                        .getStringExtra("title");
            }
            int downloadStatus = intent.getIntExtra(
                    "status", -1);
            // A DOWNLOAD status clears the title so the next timer tick reads it from the service.
            if (downloadStatus == Downloader.DOWNLOAD) {
                currentDownloadTitle = null;
            }
            // Runs before the FINISH check so that startWaitStatusDownload sees the statuses just
            // saved in DataSet.
            showDownloadingList();// update downloadInfo
            if (downloadStatus == Downloader.FINISH) {
                // The title here is the one just taken from the intent when it had one, or the
                // previous value otherwise.
                Toast.makeText(mContext,
                        "[" + currentDownloadTitle + "]"
                                + "已经下载完毕！", Toast.LENGTH_SHORT).show();
                if (!downloadingInfos.isEmpty()) {
                    startWaitStatusDownload();
                }
            }
            int errorCode = intent.getIntExtra("errorCode", -1);
            if (errorCode == ErrorCode.NETWORK_ERROR.Value()) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "网络异常，请检查", Snackbar.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.PROCESS_FAIL.Value()) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "网络异常，请检查", Snackbar.LENGTH_SHORT).show();
            } else if (errorCode == ErrorCode.INVALID_REQUEST.Value()) {
                Snackbar.make(getActivity().getWindow().getDecorView(), "下载失败，请检查帐户信息", Snackbar
                        .LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 更新下载的课程View
     *
     * @param chapterVedioBean 展示这一项的点击按钮
     */
    private void refreshDownloadStateInfo(ChapterVedioBean chapterVedioBean) {
        if (chapterVedioBean != null) {
            // The download's title carries the definition ("Intro-HD"). A chapter with no download
            // leaves it null, so the timer reads the running download's title from the service.
            DownloadInfo downloadInfo = chapterVedioAdapter.getDownloadInfos().get(chapterVedioBean.paths);
            currentDownloadTitle = downloadInfo == null ? null : downloadInfo.getTitle();
        } else {
            // First tick runs at once, then every 1000 ms.
            timter.schedule(timerTask, 0, 1000);
            receiverForDownloadState = new DownloadedReceiverForDownloadState();
            attachedActivity.registerReceiver(
                    receiverForDownloadState,
                    new IntentFilter(
                            "demo.service.downloading"));
            // Binds after registering, so a broadcast that arrives first finds
            // binderForDownloadState still null.
            bindServer();
            showDownloadingList();
        }
    }

    // update downloadingInfos
    private void showDownloadingList() {
        // The list object is reused after the first call and refilled in DataSet order.
        if (downloadingInfos == null)
            downloadingInfos = new ArrayList<DownloadInfo>();
        else
            downloadingInfos.clear();
        List<DownloadInfo> downloadInfos = DataSet.getDownloadInfos();
        for (DownloadInfo downloadInfo : downloadInfos) {
            // An entry with status 200 restarts the service when no bound service is running. It
            // passes the entry's own whereDownloaded.
            if (downloadInfo.getStatus() == Downloader.DOWNLOAD) {
                if (binderForDownloadState == null
                        || binderForDownloadState.isStop()) {
                    Intent service = new Intent(mContext,
                            DownloadService.class);
                    service.putExtra("title",
                            downloadInfo.getTitle());
                    service.putExtra(
                            "whereDownloaded",
                            downloadInfo.getWhereDownloaded());
                    attachedActivity.startService(service);
                }
            }
            downloadingInfos.add(downloadInfo);
        }
        // Every DataSet entry is passed on, whatever its status, so the adapter can show each
        // row's state.
        chapterVedioAdapter.setDownloadInfos(downloadingInfos);
    }

    /**
     * Each call creates and binds a new connection, and onDestroy unbinds only the one made last.
     */
    private void bindServer() {
        serviceForDownloadState = new Intent(mContext,
                DownloadService.class);
        serviceConnectionForDownloadState = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                Log.i("service disconnected", String.valueOf(name));
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                binderForDownloadState = (DownloadService.DownloadBinder) service;
            }
        };
        attachedActivity.bindService(serviceForDownloadState, serviceConnectionForDownloadState,
                Context.BIND_AUTO_CREATE);
    }

    /**
     * Starts the first WAIT entry in list order and stops. With [FINISH A, WAIT B, WAIT C] it
     * starts B; with no WAIT entry nothing starts.
     */
    private void startWaitStatusDownload() {
        for (DownloadInfo downloadInfo : downloadingInfos) {
            if (downloadInfo.getStatus() == Downloader.WAIT) {
                currentDownloadTitle = downloadInfo.getTitle();
                Intent serviceForDownloadAction = new Intent(
                        mContext,
                        DownloadService.class);
                serviceForDownloadAction
                        .putExtra("title", currentDownloadTitle);
                serviceForDownloadAction.putExtra(
                        "whereDownloaded", downloadInfo.getWhereDownloaded());
                attachedActivity.startService(serviceForDownloadAction);
                break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // All steps share one try, so an exception such as unregistering a receiver that was never
        // registered skips the steps after it. super.onDestroy still runs.
        try {
            timerTask.cancel();
            timter.cancel();
            this.isBind = false;
            // Unbinds only when the connection has delivered a binder.
            if (serviceConnectionForDownloadAction != null && binderForDownloadAction != null)
                attachedActivity.unbindService(serviceConnectionForDownloadAction);
            attachedActivity.unregisterReceiver(receiverForDownloadAction);
            if (serviceConnectionForDownloadState != null && binderForDownloadState != null)
                attachedActivity.unbindService(serviceConnectionForDownloadState);
            attachedActivity.unregisterReceiver(receiverForDownloadState);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    public void showOrHideBottomPadding(boolean show) {
        // Shows or hides the padding view below the list.
        if(show){
            view_bottom_padding.setVisibility(View.VISIBLE);
        }else{
            view_bottom_padding.setVisibility(View.GONE);
        }
    }
}
