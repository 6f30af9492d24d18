/*
 * Shows only FINISH records, each with the fixed state "已下载". A tap opens MediaPlayActivity for
 * local play of that title. A long press asks for confirmation, then deletes the file from
 * MediaUtil.createFile, removes the DataSet record and reloads the list.
 */
package com.torbetro.hushi.download;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.bokecc.sdk.mobile.download.Downloader;
import com.torbetro.hushi.activity.download_play.MediaPlayActivity;
import com.torbetro.hushi.bean.DownloadInfo;
import com.torbetro.hushi.util.DataSet;
import com.torbetro.hushi.util.MediaUtil;
import com.torbetro.hushi.util.cz_refactor.DialogFactory;

/**
 * 已完成: finished downloads; a tap plays one here, a long press deletes its file and record.
 */
public class DownloadedFragmentSS extends BaseDownloadFragment {

    @Override
    protected void initViewsAndEvents(View contentView) {
        // The base setup runs first because it assigns listview, which the long-press listener is
        // added to.
        super.initViewsAndEvents(contentView);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The record is captured as final at press time, so the dialog acts on it even if
                // the list refreshes before a button is pressed.
                final DownloadInfo info = infos.get(position);
                new DialogFactory.TipDialogBuilder(mContext).message("您确认删除[" + info.getTitle() + "]吗?")
                        .negativeButton("取消", null)
                        .positiveButton("删除", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                MediaUtil.createFile(info.getTitle()).delete();
                                DataSet.removeDownloadInfo(info.getTitle());
                                // The list is reloaded directly, because no service broadcast
                                // reports a deletion.
                                refresh();
                            }
                        }).create();
                // Returning true consumes the long press, so the short tap does not also start
                // playback.
                return true;
            }
        });
    }

    @Override
    protected boolean shows(DownloadInfo info) {
        return info.getStatus() == Downloader.FINISH;
    }

    @Override
    protected String stateOf(DownloadInfo info) {
        return "已下载";
    }

    @Override
    protected void onTap(DownloadInfo info) {
        // The title doubles as the videoId extra for local play.
        startActivity(new Intent(mContext, MediaPlayActivity.class).putExtra("videoId", info.getTitle()).putExtra("isLocalPlay", true));
    }
}
