/*
 * Shows the introduction of a video chapter: title, play count, description and teacher, plus a
 * link to the company profile. The views are found in initViewsAndEvents and filled later, when
 * the host calls refresh with a chapter. So refresh must come after the view is built. The host
 * can also show or hide a bottom spacer.
 */
package com.torbetro.hushi.fragment.video;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.bean.ChapterVedioBean;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.tab5_my.CompanyProfileAcitivity;

/**
 * 视频详情下
 * 简介,目录,评论
 */
public class VideoIntroductionFragmentByCZ extends BaseFragmentByCZ{
    private static AdMediaPlayActivity attachedActivity;
    private TextView tv_title;
    private TextView tv_learned_count;
    private TextView tv_info;
    private TextView tv_teacher;
    private View view_bottom_padding;
    private TextView tv_company_details;

    public static VideoIntroductionFragmentByCZ create(AdMediaPlayActivity attachedActivity) {
        return new VideoIntroductionFragmentByCZ();
    }

    @Override
    protected void initFromArguments(Bundle arguments) {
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
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_learned_count = (TextView) view.findViewById(R.id.tv_learned_count);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        tv_teacher = (TextView) view.findViewById(R.id.tv_teacher);
        view_bottom_padding = view.findViewById(R.id.view_bottom_padding);

        tv_company_details = (TextView) view.findViewById(R.id.tv_company_details);
        // Opens the company profile page through the base class's skip.
        tv_company_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip( CompanyProfileAcitivity.class,false);
            }
        });
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_video_introduction;
    }

    /**
     * Views are null until initViewsAndEvents runs, and chapterVedioBean must be non-null. The
     * play count gets a suffix: playnum 120 shows "120人学过".
     */
    public void refresh(ChapterVedioBean chapterVedioBean){
        tv_title.setText(chapterVedioBean.stitle);
        tv_learned_count.setText(chapterVedioBean.playnum + "人学过");
        tv_info.setText(chapterVedioBean.information);
        tv_teacher.setText(chapterVedioBean.tname);
    }

    /**
     * 是否显示底部空余
     * @param show
     */
    public void showOrHideBottomPadding(boolean show){
        if(show){
            view_bottom_padding.setVisibility(View.VISIBLE);
        } else{
            // GONE removes the spacer from layout entirely, so no blank gap remains.
            view_bottom_padding.setVisibility(View.GONE);
        }
    }
}
