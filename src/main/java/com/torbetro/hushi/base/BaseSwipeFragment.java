/*
 * Base for fragments that show one paged list in an EasyRecyclerView inside a pull-to-refresh
 * layout. initViewsAndEvents wires the views and installs the subclass's layout manager, adapter
 * and item decoration. It hands the swipe layout to a RefreshHandler that calls back onRefresh and
 * onLoadMore, then requests page 1. Subclasses fetch each page in getData and report through one
 * of two ResultObserver fields: the refresh observer fills the list or shows the empty view, and
 * the load-more observer adds to it. currentPage is shared by both paths: refresh resets it to 1,
 * load more increments it first, and a failed load more steps it back.
 */
package com.torbetro.hushi.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.view.RefreshHandler;
import com.torbetro.hushi.view.SuperSwipeRefreshLayout;
import com.torbetro.hushi.view.WrapContentViewpager;
import com.torbetro.hushi.view.study_circle.DividerLine;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.util.List;

/**
 * 请求一次数据,具备加载更多功能的listView,recyclerview等
 */

public abstract class BaseSwipeFragment<T> extends
        BaseFragmentByCZ implements RefreshHandler.OnActionListener {

    /**
     * Page number passed to getData, starting at 1; refresh resets it, onLoadMore increments it
     * before requesting, and a failed load more decrements it.
     */
    protected int currentPage = 1;
    /**
     * 获取adapter
     *
     * @return
     */
    protected abstract RecyclerView.Adapter getAdapter();

    /**
     * 处理数据
     *
     * @param isRefresh 刷新数据
     * @param datas     数据
     */
    protected abstract void handleGettedData(RecyclerView.Adapter targetAdapter,
                                             boolean isRefresh, List<T> datas);

    /**
     * 获取数据 load data
     *
     * @param isRefresh   是否为刷新请求
     * @param currentPage 当前的页码
     */
    protected abstract void getData(boolean isRefresh, int currentPage,CacheManager.ResultObserver<T> resultObserver);

    /**
     * 获取列表使用的LayoutManager
     *
     * @return
     */
    protected abstract RecyclerView.LayoutManager getLayoutManager();

    /**
     * Default divider is a vertical DividerLine of size 16 in the grayBg colour; a subclass may
     * override it and return null to skip adding any decoration.
     */
    protected RecyclerView.ItemDecoration getItemDecoration() {
        DividerLine dividerLine = new DividerLine(RecyclerView.VERTICAL);
        dividerLine.setSize(16);
        dividerLine.setColor(getResources().getColor(R.color.grayBg));
        return dividerLine;
    }

    /**
     * 获取最终使用的adapter中的数据.<br/>
     */
    protected abstract List<T> getAdapterData();

    /**
     * Handles page-1 results and always ends the refresh spinner, whether data came back or not.
     */
    private CacheManager.ResultObserver<T> refreshResultObserver = new CacheManager.ResultObserver<T>() {

        @Override
        public void result(List<T> datas) {
            // A null or empty list asks for the empty view, but showEmptyView(true) only swaps it
            // in when the adapter holds no rows, so earlier rows stay visible.
            if (datas != null && datas.size() > 0) {
//                如果控制数量
                if(controller!=null&&controller.limitCount>0&&datas.size()>controller.limitCount) {
                    // Caps the list when controller.limitCount is positive: with a limit of 5 and
                    // 8 items, the first 5 go to handleGettedData with isRefresh true.
                    datas = datas.subList(0, controller.limitCount);
                }
                handleGettedData(mAdapter, true, datas);
                showEmptyView(false);
            } else {
                showEmptyView(true);
            }
            refreshHandler.finishRefresh();
        }

        // Runs the plain result path first, so the optional filled observer is notified only after
        // the data has been handed to the adapter.
        @Override
        public void result(List<T> datas,CacheManager.DataFilledObserver dataFilledObserver) {
            result(datas);
            if( dataFilledObserver!=null){
                dataFilledObserver.onDataFilled();
            }
        }

        @Override
        public void error() {
            showEmptyView(true);
            refreshHandler.finishRefresh();
        }
    };

    /**
     * Handles later pages: non-empty results go to handleGettedData with isRefresh false, and an
     * empty list shows a snackbar saying there is no more data; currentPage stays at the page just
     * requested.
     */
    private CacheManager.ResultObserver<T> loadMoreResultObserver = new CacheManager.ResultObserver<T>() {

        @Override
        public void result(List<T> datas) {
            if (datas != null && datas.size() > 0) {
                handleGettedData(mAdapter, false, datas);
            } else {
                ToastUtil.snakeBarToast(mContext, "没有更多数据了!");
            }
            refreshHandler.finishLoadMore();
        }
        @Override
        public void result(List<T> datas,CacheManager.DataFilledObserver dataFilledObserver) {
            result(datas);
            if( dataFilledObserver!=null){
                dataFilledObserver.onDataFilled();
            }
        }

        @Override
        public void error() {
            // Undoes the increment from onLoadMore so the next attempt asks for the same page: if
            // page 3 fails, currentPage goes back to 2 and the next onLoadMore requests 3 again.
            currentPage--;
            refreshHandler.finishLoadMore();
        }
    };
    private RefreshHandler refreshHandler;
    View fl_title_root;
    EasyRecyclerView easy_recyclerview;
    SuperSwipeRefreshLayout swipeRefreshLayout;
    /**
     * Static, so one value is shared by every instance of every subclass.
     */
    protected static IEditOperator editOperator;
    private RecyclerView.Adapter mAdapter;
    private ConflictSolver conflictSolver;
    /**
     * Optional settings passed in through setController; while null, the swipe layout keeps its
     * own enabled state and results are not capped.
     */
    private Controller controller;
    View tv_empty;
    @Override
    protected void initViewsAndEvents(View contentView) {
        // The subclass hook runs first, so a controller or conflict solver it sets is already in
        // place for the steps below.
        initSomeThingHere();
        if(conflictSolver!=null){
            // Gives the parent WrapContentViewpager this page's root view for its position.
            conflictSolver.viewpager.setObjectForPosition(contentView,conflictSolver.currentPosition);
        }
        contentView.findViewById(R.id.fl_title_root).setVisibility(View.GONE);
        easy_recyclerview =(EasyRecyclerView) contentView.findViewById(R.id.easy_recyclerview);
        swipeRefreshLayout = (SuperSwipeRefreshLayout) contentView.findViewById(R.id.swipe_refresh);
        if(controller!=null){
            swipeRefreshLayout.setEnabled(controller.showSwipeRefreshLayout);
        }
        tv_empty = contentView.findViewById(R.id.tv_empty);
        easy_recyclerview.setLayoutManager(getLayoutManager());
        // Kept in mAdapter so both observers pass their results to this same adapter instance.
        mAdapter =getAdapter();
        easy_recyclerview.setAdapter(mAdapter);
        if(getItemDecoration()!=null){
            easy_recyclerview.addItemDecoration(getItemDecoration());
        }
        // RefreshHandler drives the swipe layout and calls onRefresh and onLoadMore on this
        // fragment.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
        // Each time the views are built, paging restarts at 1 and the first page is fetched
        // through the refresh observer.
        currentPage=1;
        getData(true, currentPage, refreshResultObserver);
    }
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.layout_swipe_edit;
    }
    /**
     * 重新获取数据,刷新数据 refresh data
     */
    @Override
    public void onRefresh() {
        currentPage = 1;
        getData(true, currentPage, refreshResultObserver);
    }

    /**
     * Posts the visibility change to the UI thread, so observers may call it from any thread;
     * false always shows the list, while true shows the empty view only if getAdapterData is null
     * or empty.
     */
    private void showEmptyView(final boolean showEmptyView) {
        MApplication.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(!showEmptyView){
                    easy_recyclerview.setVisibility(View.VISIBLE);
                    tv_empty.setVisibility(View.GONE);
                }else {
                    if(getAdapterData()==null||getAdapterData().size()<=0){
                        easy_recyclerview.setVisibility(View.GONE);
                        tv_empty.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * 加载更多数据,load more data.
     */
    @Override
    public void onLoadMore() {
        // Increments before the call, so after the first page the first load more requests page 2.
        getData(false, ++currentPage, loadMoreResultObserver);
    }

    /**
     * 在初始化视图之前调用,子类可在此做准备工作
     */
    protected void initSomeThingHere() {
    }

    /**
     * 通知dataset被改变了<br/>
     */
    protected void notifyDataSetChangedForParent() {
        // Lets a subclass bring the empty view back in line after it has changed the adapter data
        // itself, for example after removing the last item.
        List<T> adapterData = getAdapterData();
        if (adapterData != null && adapterData.size() > 0) {
            showEmptyView(false);
        } else {
            showEmptyView(true);
        }
    }

    @Override
    protected void onLazyLoad() {

    }
    public void setController(Controller controller) {
        this.controller = controller;
    }
    public void setConflictSolver(ConflictSolver conflictSolver) {
        this.conflictSolver = conflictSolver;
    }
    /**
     * Does the same as onRefresh for callers outside the pull gesture: resets to page 1 and
     * refetches through the refresh observer.
     */
    public void forceToRefresh(){
        currentPage = 1;
        getData(true, currentPage, refreshResultObserver);
    }
    /**
     * Fluent settings holder whose build returns the same object; limitCount starts at -1, and any
     * value of 0 or below means no cap.
     */
    public static class Controller{
        private boolean showSwipeRefreshLayout= true;
        private int limitCount=-1;

        public Controller showSwipeRefreshLayout(boolean showSwipeRefreshLayout) {
            this.showSwipeRefreshLayout = showSwipeRefreshLayout;
            return this;
        }

        public Controller limitCount(int limitCount) {
            this.limitCount = limitCount;
            return this;
        }

        public Controller build(){
            return this;
        }

    }

    /**
     * Pairs the parent WrapContentViewpager with this page's index; initViewsAndEvents reads both
     * when it registers the page's view.
     */
    public static class ConflictSolver {
        public WrapContentViewpager viewpager;
        public int currentPosition;

        public ConflictSolver(WrapContentViewpager viewpager, int currentPosition) {
            this.viewpager = viewpager;
            this.currentPosition = currentPosition;
        }
    }
}
