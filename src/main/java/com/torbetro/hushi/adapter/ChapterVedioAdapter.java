/*
 * Shows a course's chapters, each with a title that is coloured while the chapter is playing and
 * one of five download-state views. Download records are kept in a map by video id and matched to
 * a chapter by its paths. A record's status divided by 100 picks which state view is visible. A
 * tap on any state view goes to the callback, carrying that view's id.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.bean.ChapterVedioBean;
import com.torbetro.hushi.bean.DownloadInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 目录: the chapters of a course, the playing one highlighted, each with its download state
 * (start, waiting 100, downloading 200, paused 300, done 400); a tap on that state goes to the
 * callback with the tapped view's id.
 */
public class ChapterVedioAdapter extends MBaseAdapter<ChapterVedioBean> {
    /**
     * The order matters: the index equals status / 100, so 0 is start, 1 waiting, 2 downloading, 3
     * paused and 4 done.
     */
    private static final int[] STATE_VIEWS = {R.id.iv_start_download, R.id.tv_wait_download, R.id.gif_downloading,
            R.id.iv_pause_download, R.id.iv_complete_download};
    private final ListItemCallBack callBack;
    /**
     * Filled only by setDownloadInfos.
     */
    private final Map<String, DownloadInfo> downloadInfos = new HashMap<>();

    public ChapterVedioAdapter(Context context, ListItemCallBack callBack) {
        super(context);
        this.callBack = callBack;
    }

    /**
     * The downloads by their chapter's video (paths).
     */
    public Map<String, DownloadInfo> getDownloadInfos() {
        // Returns the live map; changes made through it show up at the next rebind, not at once.
        return downloadInfos;
    }

    public void setDownloadInfos(List<DownloadInfo> infos) {
        downloadInfos.clear();
        for (DownloadInfo info : infos) {
            // If two records share a video id, the later one in the list wins.
            downloadInfos.put(info.getVideoId(), info);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_chapter_vedio, parent, false);
        }
        ChapterVedioBean chapter = getItem(position);
        TextView tv_title = (TextView) convertView.findViewById(R.id.tv_title);
        tv_title.setText(chapter.ctitle);
        // Blue for the chapter playing now, dark grey for the rest.
        tv_title.setTextColor(chapter.isPlayingNow ? 0xFF1E88E5 : 0xFF333333);
        // Matches on paths, so a download shows only if its video id equals the chapter's paths.
        DownloadInfo info = downloadInfos.get(chapter.paths);
        // For example, status 200 gives 2, so only gif_downloading is visible; with no record the
        // result is 0, the start icon. Integer division makes 250 also give 2, and a status of 500
        // or more matches no view, so all five are hidden.
        int shown = info == null ? 0 : info.getStatus() / 100;
        for (int i = 0; i < STATE_VIEWS.length; i++) {
            View state = convertView.findViewById(STATE_VIEWS[i]);
            state.setVisibility(i == shown ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind, so a recycled row reports its current
            // position.
            state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onClick(parent, v, position, v.getId());
                }
            });
        }
        return convertView;
    }
}
