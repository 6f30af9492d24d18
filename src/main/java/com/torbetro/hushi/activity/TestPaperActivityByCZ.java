/*
 * Lists the test papers for the profession chosen on the home page. It supplies the list's layout
 * manager, adapter and divider to BaseClassChooseActivity. loadPapers first asks
 * ProfessionChooseHandlerOnHomePage for the current choice, then fetches that choice's papers into
 * the adapter. It runs on start, on pull-to-refresh, and when the chooser popup is dismissed. A
 * tapped row opens QuestionActivityNew in test mode.
 */
package com.torbetro.hushi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.bean.TestPaperBean;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.view.study_circle.DividerLine;

import java.util.ArrayList;
import java.util.List;

/**
 * 试卷: the papers of the chosen profession. The title opens the chooser; the list follows each
 * choice, and a paper opens for answering.
 */
public class TestPaperActivityByCZ extends BaseClassChooseActivity<TestPaperBean> implements PopupWindow.OnDismissListener {

    private QuestionNetMaster questionNetMaster;
    /**
     * Kept equal to the adapter's data, so the position passed to onItemClick indexes the same
     * paper.
     */
    private List<TestPaperBean> papers = new ArrayList<>();

    @Override
    protected RecyclerView.LayoutManager getLayoutManager(Context mContext) {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected BaseEasyRecyclerViewAdapter<TestPaperBean> getAdapter(Context mContext) {
        return new BaseEasyRecyclerViewAdapter<TestPaperBean>(mContext) {
            @Override
            protected int getLayoutId() {
                return R.layout.adapter_chapter_practice_child;
            }

            @Override
            protected void bindData(TestPaperBean data, int position, EasyRecyclerViewHolder viewHolder) {
                TextView tv_title = viewHolder.findViewById(R.id.tv_title);
                // Shows the title with the time limit in minutes. For example, a 30-minute paper
                // reads "X（30分钟）".
                tv_title.setText(data.p_title + "（" + data.p_time + "分钟）");
            }
        };
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration(Context mContext) {
        DividerLine dividerLine = new DividerLine(RecyclerView.VERTICAL);
        dividerLine.setColor(getResources().getColor(R.color.grayBg));
        return dividerLine;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        questionNetMaster = new QuestionNetMaster(this);
    }

    @Override
    protected void initData() {
        loadPapers();
    }

    @Override
    protected void setListener() {
        super.setListener();
        // Title taps go to the inherited onClick. The popup it leads to reports back through
        // onDismiss.
        findViewById(R.id.rl_title_wrapper).setOnClickListener(this);
        findViewById(R.id.llBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The chooser closed: show the papers of what is chosen now.
     */
    @Override
    public void onDismiss() {
        // Reloads on every dismissal, even when the choice did not change.
        loadPapers();
    }

    @Override
    public void onRefresh() {
        loadPapers();
    }

    private void loadPapers() {
        // Loading runs in two steps: read the current type and class choice, then fetch the papers
        // for its tid and cid.
        new ProfessionChooseHandlerOnHomePage(this).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean data) {
                // With no choice there is nothing to load, so the refresh spinner is just stopped.
                if (data == null) {
                    stopRefreshing();
                    return;
                }
                ((TextView) findViewById(R.id.tv_top_title)).setText(data.getTypeBean().getTname() + "->" + data.getClassBean().getCname());
                questionNetMaster.getPaperList(data.getTypeBean().getTid(), data.getClassBean().getCid(), new CacheManager.ResultObserver<TestPaperBean>() {
                    @Override
                    public void result(List<TestPaperBean> data) {
                        papers = data;
                        // Both the field and the adapter take the new list, so the two stay in
                        // step.
                        mAdapter.set(data);
                        stopRefreshing();
                    }

                    @Override
                    public void error() {
                        // A failed fetch keeps the previous list and only ends the refresh.
                        stopRefreshing();
                    }
                });
            }
        });
    }

    private void stopRefreshing() {
        ((SwipeRefreshLayout) findViewById(R.id.swipe_refresh)).setRefreshing(false);
    }

    @Override
    public void onItemClick(View convertView, int position) {
        // Papers from this screen always open in test mode, so the analysis stays hidden while
        // answering.
        startActivity(papers.get(position).putExtras(new Intent(this, QuestionActivityNew.class), QuestionActivityNew.ANSWER_MODE_TEST));
    }
}
