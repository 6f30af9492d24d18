/*
 * Binds a list of chapters, each with a header and a nested list of its papers. Which chapters are
 * open is kept in a set of names, so the state lasts across rebinds. A header tap toggles a
 * chapter and refreshes everything. A paper tap builds an intent from the paper's test data and
 * the current answer mode, then starts either exam preparation or the question screen.
 */
package com.torbetro.hushi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.bean.ChapterPracticeGroupBean;
import com.torbetro.hushi.fragment.SelfTestingFragment;
import com.torbetro.hushi.tab3_study.ExamPrepareActivity;
import com.torbetro.hushi.view.NoScrollListView;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

import java.util.HashSet;
import java.util.Set;

/**
 * Chapters; a tap on one opens or closes its papers, and a tap on a paper starts it in the
 * chosen answer mode (101, test, until set), or its exam preparation for "模拟考试".
 */
public class ChapterPracticeGroupAdapter3 extends SuperAdapter<ChapterPracticeGroupBean> {
    /**
     * Read when a paper is tapped, not when rows are bound, so changing it affects the next tap at
     * once.
     */
    private int answer_mode = QuestionActivityNew.ANSWER_MODE_TEST;
    /**
     * Keyed by group name, so two chapters with the same name open and close together.
     */
    private final Set<String> expanded = new HashSet<>();

    public ChapterPracticeGroupAdapter3(Context context) {
        // Starts with no data; the chapters are supplied afterwards.
        super(context, null, R.layout.adapter_chapter_practice_group);
    }

    public void setAnswer_mode(int answer_mode) {
        this.answer_mode = answer_mode;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final ChapterPracticeGroupBean item) {
        ((TextView) holder.findViewById(R.id.tv_title)).setText(item.getGroup_name());
        // Arrow and list visibility both follow this flag, so they always match after a rebind.
        final boolean open = expanded.contains(item.getGroup_name());
        ((ImageView) holder.findViewById(R.id.expand_animate_arrow)).setImageResource(open ? R.drawable.up_arrows : R.drawable.down_arrows);
        // A new paper adapter is made on every bind, wrapping the chapter's own list.
        final ChapterPracticeChildAdapter3 papers = new ChapterPracticeChildAdapter3(mContext, item.list);
        NoScrollListView listView = holder.findViewById(R.id.lv_papers);
        listView.setAdapter(papers);
        listView.setVisibility(open ? View.VISIBLE : View.GONE);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The paper's test bean fills the extras, using the answer mode current at tap
                // time.
                Intent intent = papers.getData().get(position).getTestPaperBean().putExtras(new Intent(), answer_mode);
                // The target depends on the static SelfTestingFragment.titleMarkTestType at tap
                // time: "模拟考试" goes to ExamPrepareActivity, anything else to QuestionActivityNew.
                intent.setClass(mContext, "模拟考试".equals(SelfTestingFragment.titleMarkTestType)
                        ? ExamPrepareActivity.class : QuestionActivityNew.class);
                mContext.startActivity(intent);
            }
        });
        holder.findViewById(R.id.rl_header).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If remove finds the name, the chapter was open and is now closed; otherwise the
                // name is added and it opens.
                if (!expanded.remove(item.getGroup_name())) {
                    expanded.add(item.getGroup_name());
                }
                // A full refresh rebinds every row, so the arrow and paper list follow the new
                // set.
                notifyDataSetChanged();
            }
        });
    }
}
