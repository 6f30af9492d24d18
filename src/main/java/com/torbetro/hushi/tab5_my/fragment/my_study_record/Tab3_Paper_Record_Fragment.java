/*
 * Shows the user's answered-paper history as an editable swipe list, deletes the selected records
 * on the server, and opens a tapped paper for practice. The base fragment pulls pages through
 * getData, and the record opener in the static editOperator is shown or hidden to match whether
 * the list is empty. Deleting goes delete() → getDeleteBeansAndIds() → a confirm dialog →
 * realDelete(), with toDeleteBeansAndIds carrying the selection between those steps. On result
 * code 0 the selected beans leave the adapter and a local ACTION_STUDY_RECORD_DELETED broadcast is
 * sent.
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
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.base.BaseSwipeEditFragment;
import com.torbetro.hushi.base.BaseSwipeFragment;
import com.torbetro.hushi.bean.study_circle.PaperHistoryBean;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.tab5_my.adapter.IEdit;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.DialogFactory;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class Tab3_Paper_Record_Fragment extends BaseSwipeEditFragment<PaperHistoryBean> {

    /**
     * Created lazily by whichever of getData or realDelete runs first, then reused.
     */
    private QuestionNetMaster questionNetMaster;
    /**
     * Reused buffer that is emptied on each getDeleteBeansAndIds call, so ids from an earlier
     * selection never carry over.
     */
    private StringBuilder deleteIds;
    /**
     * Selection snapshot taken in delete(); first holds the checked beans and second their
     * comma-joined ids, and RecoverCheckedState and realDelete both read it, so delete() must run
     * before them.
     */
    private Pair<List<PaperHistoryBean>, String> toDeleteBeansAndIds;
    /**
     * Reused list, and each returned Pair refers to this same instance, so the next
     * getDeleteBeansAndIds call also clears the previous snapshot's bean list.
     */
    private List<PaperHistoryBean> toDelList;
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void initSomeThingHere() {
        // Must be set before a successful delete, whose handler sends the broadcast through it.
        localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
    }

    public static Tab3_Paper_Record_Fragment create(IEditOperator editOperator) {
        // editOperator is assigned through the class, so it is static and the last create call
        // sets it for every instance.
        Tab3_Paper_Record_Fragment.editOperator = editOperator;
        return new Tab3_Paper_Record_Fragment();
    }

    public static Tab3_Paper_Record_Fragment create(IEditOperator editOperator, BaseSwipeFragment.Controller controller) {
        Tab3_Paper_Record_Fragment.editOperator = editOperator;
        Tab3_Paper_Record_Fragment tab3PaperRecordFragment = new Tab3_Paper_Record_Fragment();
        tab3PaperRecordFragment.setController(controller);
        return tab3PaperRecordFragment;
    }

    public static Tab3_Paper_Record_Fragment create(IEditOperator editOperator, BaseSwipeFragment.Controller controller, BaseSwipeFragment.ConflictSolver conflictSolver) {
        // Builds through the two-argument factory, so editOperator and controller are set the same
        // way, then adds the conflict solver.
        Tab3_Paper_Record_Fragment tab3_paper_record_fragment = create(editOperator, controller);
        tab3_paper_record_fragment.setConflictSolver(conflictSolver);
        return tab3_paper_record_fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_study_record_type_paper;
    }

    @Override
    protected void bindData(SuperViewHolder holder, int viewType, int layoutPosition, IEdit item) {
        // The cast requires every item in this list to be a PaperHistoryBean.
        final PaperHistoryBean paperHistoryBean = (PaperHistoryBean) item;
        TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
        TextView tv_answer_state = (TextView) holder.findViewById(R.id.tv_answer_state);
        ImageView img_icon = (ImageView) holder.findViewById(R.id.img_icon);
        tv_title.setText(paperHistoryBean.p_title);
        // The count is shown with the suffix 题, e.g. totalnum 20 gives "20题".
        tv_answer_state.setText(paperHistoryBean.totalnum + "题");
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
    protected void getData(boolean forceFresh, int curPage, final CacheManager.ResultObserver resultObserver) {
        if (questionNetMaster == null) {
            questionNetMaster = new QuestionNetMaster(mContext);
        }
        // curPage goes to the request unchanged; the beans are handed to the base observer rather
        // than put in the adapter here.
        questionNetMaster.getMyPaperHistory(curPage, new CacheManager.ResultObserver<PaperHistoryBean>() {
            @Override
            public void result(List<PaperHistoryBean> beans) {
                resultObserver.result(beans, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        // Runs only after the base has filled the data, so isEmpty() already
                        // reflects the new page when the opener is shown or hidden.
                        if (editOperator != null) {
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                    }
                });
            }

            @Override
            public void error() {
                // After a failed load the opener still follows whatever the list currently holds.
                resultObserver.error();
                if (editOperator != null) {
                    editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                }
            }
        });
    }

    @Override
    public void delete() {
        // With an empty list delete does nothing, and editOperator is left as it was.
        if (!mEditableAdapter.isEmpty()) {
            // The snapshot is taken before the check so RecoverCheckedState has a selection to
            // restore on either branch.
            toDeleteBeansAndIds = getDeleteBeansAndIds();
            //判断是否选中至少一个条目
            if (!atLeastSelectedOne()) {
                //提示至少选中一个
                ToastUtil.snakeBarToast(mContext, "请您至少删除一个要删除的条目!");
                //重新设置回去
                RecoverCheckedState();
                if (editOperator != null) {
                    editOperator.showEditOperator(false);
                }
            } else {
                //删除条目
                new DialogFactory.TipDialogBuilder(mContext)
                        .message("您确认要清除选中的答题记录吗?")
                        .negativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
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
                        .create().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        RecoverCheckedState();
                    }
                });
            }
        }
    }

    /**
     * Turns the checkboxes back on, then sets checked on the adapter's own instance of every
     * snapshot bean that still equals an item in the list, and redraws everything.
     */
    private void RecoverCheckedState() {
        showCheckBox(true);
        List<PaperHistoryBean> adapterData = mEditableAdapter.getData();
        List<PaperHistoryBean> toReshowData = toDeleteBeansAndIds.first;
        for (int i = 0; i < toReshowData.size(); i++) {
            PaperHistoryBean paperRecordItemBean = toReshowData.get(i);
            if (adapterData.contains(paperRecordItemBean)) {
                PaperHistoryBean toReshowRecordItemBeanInAdapter = findToReshowRecordItemBeanInAdapter(adapterData, paperRecordItemBean);
                if (toReshowRecordItemBeanInAdapter != null) {
                    toReshowRecordItemBeanInAdapter.setChecked(true);
                }
            }
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    /**
     * Linear search by equals; returns null when no adapter item matches.
     */
    private PaperHistoryBean findToReshowRecordItemBeanInAdapter(List<PaperHistoryBean> adapterData, PaperHistoryBean reshowRecordItemBean) {
        for (PaperHistoryBean bean : adapterData) {
            if (bean.equals(reshowRecordItemBean)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Walks the adapter in list order, collecting checked beans and their ids; e.g. checked ids 5
     * and 9 give "5,9", and no checked items give an empty list and "".
     */
    private Pair<List<PaperHistoryBean>, String> getDeleteBeansAndIds() {
        List<PaperHistoryBean> data = mEditableAdapter.getData();
        if (deleteIds == null) {
            deleteIds = new StringBuilder();
        }
        deleteIds.delete(0, deleteIds.length());
        int count = 0;
        if (toDelList == null) {
            toDelList = new ArrayList<>();
        }
        toDelList.clear();
        for (int i = 0; i < data.size(); i++) {
            PaperHistoryBean paperRecordItemBean = data.get(i);
            if (paperRecordItemBean.isChecked()) {
                count++;
                toDelList.add(paperRecordItemBean);
                // Only the first checked id is written without a leading comma.
                if (count <= 1) {
                    deleteIds.append(paperRecordItemBean.id);
                } else {
                    deleteIds.append("," + paperRecordItemBean.id);
                }
            }
        }
        return new Pair<>(toDelList, deleteIds.toString());
    }


    private void realDelete() {
        if (questionNetMaster == null) {
            questionNetMaster = new QuestionNetMaster(mContext);
        }
        // Sends the snapshot's id string; the adapter is changed only when the server answers.
        questionNetMaster.deleteMyPaperHistory(toDeleteBeansAndIds.second, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer resultCode) {
                switch (resultCode) {
                    // Code 0 means success, 1 means failure; any other code shows nothing and
                    // changes nothing.
                    case 0:
                        ToastUtil.showShort(mContext, "删除成功");
                        // Removes the snapshot beans, which are the same instances the adapter
                        // held when delete() ran.
                        mEditableAdapter.removeAll(toDeleteBeansAndIds.first);
                        notifyDataSetChangedForParent();
                        if (editOperator != null) {
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                        }
                        Intent intent = new Intent("ACTION_STUDY_RECORD_DELETED");
                        localBroadcastManager.sendBroadcast(intent);
                        break;
                    case 1:
                        ToastUtil.showShort(mContext, "删除失败");
                        break;
                }
            }

            @Override
            public void error() {
                ToastUtil.showShort(mContext, "删除失败");
            }
        });
        // The edit controls close as soon as the request is sent, before any result arrives.
        if (editOperator != null) {
            editOperator.showEditOperator(false);
        }
    }

    @Override
    public void onItemClick(View view, int viewType, int position) {
        super.onItemClick(view, viewType, position);
        // An item opens only when enableItemClick is true; otherwise the tap is left to
        // super.onItemClick.
        if (enableItemClick) {
            PaperHistoryBean paperHistoryBean = mEditableAdapter.getItem(position);
            Intent intent = new Intent();
            // pid names the paper to open, while the id field is what deletion sends.
            intent.putExtra("paperid", paperHistoryBean.pid);
            intent.putExtra("p_title", paperHistoryBean.p_title);
            intent.putExtra("p_time", paperHistoryBean.p_time);
            intent.putExtra("show_analysis", paperHistoryBean.show_analysis);
            // Every record opens in practice mode, whatever mode the paper was first taken in.
            intent.putExtra("answer_mode", QuestionActivityNew.ANSWER_MODE_PRACTICE);
            intent.putExtra("is_remind", paperHistoryBean.is_remind);
            intent.putExtra("pass_info", paperHistoryBean.pass_info);
            intent.putExtra("nopass_info", paperHistoryBean.nopass_info);
            intent.putExtra("good_info", paperHistoryBean.good_info);
            intent.setClass(mContext, QuestionActivityNew.class);
            startActivity(intent);
        }
    }
}
