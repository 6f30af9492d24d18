/*
 * Lists the user's browsed recorded-video history page by page from ChapterNetOprateMaster and
 * lets the user delete checked entries. delete collects the checked beans and their hids into
 * toDeleteBeansAndIds. After a confirmation dialog, realDelete sends the joined ids, and on a
 * success code it removes those beans, refreshes the parent and broadcasts
 * ACTION_STUDY_RECORD_DELETED. After each load and each successful delete, the shared operator
 * learns whether this tab has items, which decides whether its edit opener shows.
 */
package com.torbetro.hushi.tab5_my.fragment.my_study_record;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.activity.person.BrowsedVideosRecordBean;
import com.torbetro.hushi.base.BaseSwipeEditFragment;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.fragment.video.ChapterNetOprateMaster;
import com.torbetro.hushi.tab5_my.adapter.IEdit;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.util.BitmapUtilsGenerator;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class Tab2_RecordedVideo_Record_Fragment extends BaseSwipeEditFragment<BrowsedVideosRecordBean> {

    /**
     * Set in initSomeThingHere and read only in realDelete's success branch, so that hook must run
     * before a delete can succeed.
     */
    private LocalBroadcastManager localBroadcastManager;
    /**
     * Created lazily by whichever of getData and realDelete runs first, then reused.
     */
    private ChapterNetOprateMaster chapterNetOprateMaster;
    /**
     * Written by delete and read later by RecoverCheckedState and realDelete. Its list is the
     * toDelList object itself, so the next collection clears and refills it.
     */
    private Pair<List<BrowsedVideosRecordBean>, String> toDeleteBeansAndIds;
    /**
     * deleteIds and toDelList are buffers reused by every getDeleteBeansAndIds call and emptied
     * when it starts.
     */
    private StringBuilder deleteIds;
    private List<BrowsedVideosRecordBean> toDelList;

    @Override
    protected void initSomeThingHere() {
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    public static Tab2_RecordedVideo_Record_Fragment create(IEditOperator operator) {
        // Stores the operator in the static field shared by all BaseSwipeEditFragment subclasses.
        editOperator = operator;
        return new Tab2_RecordedVideo_Record_Fragment();
    }

    public static Tab2_RecordedVideo_Record_Fragment create(IEditOperator operator, BaseSwipeFragment.Controller controller) {
        // Each overload builds on the shorter one and adds one setting, so the operator is always
        // stored first.
        Tab2_RecordedVideo_Record_Fragment fragment = create(operator);
        fragment.setController(controller);
        return fragment;
    }

    public static Tab2_RecordedVideo_Record_Fragment create(IEditOperator operator, BaseSwipeFragment.Controller controller, BaseSwipeFragment.ConflictSolver conflictSolver) {
        Tab2_RecordedVideo_Record_Fragment fragment = create(operator, controller);
        fragment.setConflictSolver(conflictSolver);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_study_record_type_video;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        BrowsedVideosRecordBean browsedVideosRecordBean = (BrowsedVideosRecordBean) item;
        ImageView img_icon = holder.findViewById(R.id.img_icon);
        TextView tv_title = holder.findViewById(R.id.tv_title);
        TextView tv_learned_prog = holder.findViewById(R.id.tv_learned_prog);
        tv_title.setText(browsedVideosRecordBean.getStitle());
        // Counts "3" and "10" give the label followed by 3/10; String.concat throws
        // NullPointerException if either count is null.
        tv_learned_prog.setText("学习进度:"
                .concat(browsedVideosRecordBean.getChlistnum())
                .concat("/")
                .concat(browsedVideosRecordBean.getTotalchlistnum()));
        // The icon is hidden when the thumb path is null or empty, but the display call below
        // still runs with HttpConfig.HEADIMAGE put in front of the path.
        img_icon.setVisibility(
                browsedVideosRecordBean.getS_thumb() != null && !browsedVideosRecordBean.getS_thumb().isEmpty() ?
                        View.VISIBLE : View.GONE);
        BitmapUtilsGenerator.getInstance(mContext, R.drawable.news_pic_default)
                .display(img_icon, HttpConfig.HEADIMAGE + browsedVideosRecordBean.getS_thumb());

    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    protected RecyclerView.ItemDecoration getItemDecoration() {
        return null;
    }

    @Override
    protected void getData(boolean refresh, int currentPage, final CacheManager.ResultObserver resultObserver) {
        if (chapterNetOprateMaster == null) {
            chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);
        }
        // Only currentPage is passed on; the refresh flag plays no part in which records are
        // requested.
        chapterNetOprateMaster.getBrowsedVideoRecordsNoGroup(currentPage, new CacheManager.ResultObserver<BrowsedVideosRecordBean>() {
            @Override
            public void result(List<BrowsedVideosRecordBean> data) {
                // The opener update waits until the base adapter reports the data filled, so
                // isEmpty sees the new page; for example, an empty first page hides this tab's
                // edit opener.
                resultObserver.result(data, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        if (editOperator != null) {
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                    }
                });
            }

            @Override
            public void error() {
                // The base observer hears of the failure first, and the opener is then updated
                // from whatever the adapter already holds.
                resultObserver.error();
                if (editOperator != null) {
                    editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                }

            }
        });
    }

    @Override
    public void delete() {
        // An empty list returns at once and leaves toDeleteBeansAndIds from any earlier call
        // unchanged.
        if (mEditableAdapter.isEmpty()) {
            return;
        }
        // Collected before the selection check because RecoverCheckedState reads this pair on both
        // branches.
        toDeleteBeansAndIds = getDeleteBeansAndIds();
        if (!atLeastSelectedOne()) {
            ToastUtil.snakeBarToast(mContext, "请您至少删除一个要删除的条目!");
            RecoverCheckedState();
            if (editOperator != null) {
                editOperator.showEditOperator(false);
            }
        } else {
            // Cancel only closes edit mode, and Delete runs realDelete before dismissing. While
            // the dialog is shown, its show listener puts back the pending checks.
            new DialogFactory.TipDialogBuilder(mContext)
                    .message("您确认要清除选中的视频记录吗?")
                    .negativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            //如果取消就要 取消 编辑模式
                            if (editOperator != null) {
                                editOperator.showEditOperator(false);
                            }
                        }
                    })
                    .positiveButton("删除", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            realDelete();
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            RecoverCheckedState();
                        }
                    });
        }
    }

    //在 dialog没有被关闭之前 要显示用户勾选的状态
    private void RecoverCheckedState() {
        // Checks again every adapter bean that equals an entry of the pending list, skipping
        // entries the adapter no longer holds, then redraws the whole list. The nested search
        // costs pending items times list size.
        showCheckBox(true);
        //被删除的 的beans
        List<BrowsedVideosRecordBean> adapterData = mEditableAdapter.getData();
        List<BrowsedVideosRecordBean> toReshowData = toDeleteBeansAndIds.first;
        for (int i = 0; i < toReshowData.size(); i++) {
            BrowsedVideosRecordBean recordItemBean = toReshowData.get(i);
            // Both contains and the search below use equals, so the bean that gets checked is the
            // adapter's first equal instance, which may not be the pending object itself.
            if (adapterData.contains(recordItemBean)) {
                BrowsedVideosRecordBean toReshowRecordItemBeanInAdapter = findToReshowRecordItemBeanInAdapter(adapterData, recordItemBean);
                if (toReshowRecordItemBeanInAdapter != null) {
                    toReshowRecordItemBeanInAdapter.setChecked(true);
                }
            }
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    private BrowsedVideosRecordBean findToReshowRecordItemBeanInAdapter(List<BrowsedVideosRecordBean> adapterData, BrowsedVideosRecordBean reshowRecordItemBean) {
        BrowsedVideosRecordBean toReshowRecordItemBeanInAdapter = null;
        for (BrowsedVideosRecordBean beanInAdapter : adapterData) {
            if (beanInAdapter.equals(reshowRecordItemBean)) {
                toReshowRecordItemBeanInAdapter = beanInAdapter;
                break;
            }
        }
        return toReshowRecordItemBeanInAdapter;
    }

    /* 得到那些要删除的条目beans和id的字符串 */
    private Pair<List<BrowsedVideosRecordBean>, String> getDeleteBeansAndIds() {
        // Walks the adapter data in order; for example, checked beans with hids 12, 15 and 20 give
        // the pair of those three beans and "12,15,20".
        List<BrowsedVideosRecordBean> data = mEditableAdapter.getData();
        if (deleteIds == null) {
            deleteIds = new StringBuilder();
        }
        deleteIds.delete(0, deleteIds.length());
        int checkedCount = 0;
        if (toDelList == null) {
            toDelList = new ArrayList<>();
        }
        toDelList.clear();
        for (int i = 0; i < data.size(); i++) {
            BrowsedVideosRecordBean recordItemBean = data.get(i);
            if (recordItemBean.isChecked()) {
                checkedCount++;
                toDelList.add(recordItemBean);
                // Only the first checked item is written without a leading comma, so the string
                // has no comma at either end.
                if (checkedCount <= 1) {
                    deleteIds.append(recordItemBean.getHid());
                } else {
                    deleteIds.append("," + recordItemBean.getHid());
                }
            }
        }
        return new Pair<>(toDelList, deleteIds.toString());
    }

    private void realDelete() {
        if (chapterNetOprateMaster == null) {
            chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);
        }
        // Sends the hid string collected the last time delete ran.
        chapterNetOprateMaster.deleteBrowsedVideoRecords(toDeleteBeansAndIds.second, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer resultCode) {
                // Code 0 counts as success and 1 as failure; any other code does nothing, with no
                // toast and no change.
                switch (resultCode) {
                    case 0://成功
                        ToastUtil.showShort(mContext, "删除成功");
                        // Removes the beans the shared pending list holds when the response
                        // arrives.
                        mEditableAdapter.removeAll(toDeleteBeansAndIds.first);
                        notifyDataSetChangedForParent();
                        if (editOperator != null) {
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                        Intent intent = new Intent("ACTION_STUDY_RECORD_DELETED");
                        // A local broadcast, so only receivers registered with this app's
                        // LocalBroadcastManager hear it.
                        localBroadcastManager.sendBroadcast(intent);
                        break;
                    case 1://失败
                        ToastUtil.showShort(mContext, "删除失败");
                        break;
                }
            }

            @Override
            public void error() {
                ToastUtil.showShort(mContext, "删除失败");
            }
        });
        // Runs right after the request is issued, outside the callbacks, so edit mode closes
        // whatever the result.
        if (editOperator != null) {
            editOperator.showEditOperator(false);
        }
    }

    @Override
    public void onItemClick(View itemView, int viewType, int position) {
        // The base handler runs before the guard, and position indexes the adapter's current data.
        super.onItemClick(itemView, viewType, position);
        if (enableItemClick) {
            BrowsedVideosRecordBean browsedVideosRecordBean = mEditableAdapter.getData().get(position);
            skip(new String[]{"sid", "title"}, new String[]{browsedVideosRecordBean.getSid(), browsedVideosRecordBean.getStitle()}, AdMediaPlayActivity.class, false);
        }
    }
}
