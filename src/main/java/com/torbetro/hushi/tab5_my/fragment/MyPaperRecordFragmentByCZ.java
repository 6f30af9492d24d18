/*
 * Lists the user's answered-paper records page by page in an editable swipe list. Each row has
 * buttons to view its wrong answers or to retake the paper, and the list supports multi-select
 * delete. getData fetches a page through QuestionNetMaster and then tells the edit operator
 * whether the edit opener should appear. delete snapshots the checked rows into
 * toDeleteBeansAndIds and asks for confirmation. realDelete then sends the comma-joined ids and
 * removes the rows locally only when the server answers 0. The list is reloaded on every onResume.
 */
package com.torbetro.hushi.tab5_my.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.base.BaseSwipeEditFragment;
import com.torbetro.hushi.bean.QuestionBean;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.tab3_study.QuestionShowAnswerActivityByCZ;
import com.torbetro.hushi.tab5_my.adapter.IEdit;
import com.torbetro.hushi.tab5_my.adapter.IEditOperator;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.DateUtil;
import com.torbetro.hushi.util.ToastUtil;
import com.torbetro.hushi.util.cz_refactor.DialogFactory;
import com.torbetro.hushi.view.PaperRecordItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.internal.SuperViewHolder;

public class MyPaperRecordFragmentByCZ extends BaseSwipeEditFragment<PaperRecordItemBean> {


    private QuestionNetMaster questionNetMaster;

    /**
     * Snapshot taken by the last delete() call: the checked beans plus their ids joined with
     * commas. RecoverCheckedState and realDelete both read it, so delete() must have filled it
     * first.
     */
    private Pair<List<PaperRecordItemBean>, String> toDeleteBeansAndIds;
    /**
     * This buffer and toDelList are reused and cleared on every getDeleteBeansAndIds call. As a
     * result, toDeleteBeansAndIds.first is the same list object as toDelList.
     */
    private StringBuilder deleteIds;
    private List<PaperRecordItemBean> toDelList;

    /**
     * Lets only one wrong-answer request run at a time across all rows. Both the result and the
     * error callbacks set it back to false.
     */
    private boolean isRunning = false;

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads every time the fragment resumes, not only on its first display.
        forceToRefresh();
    }

    public static MyPaperRecordFragmentByCZ create(IEditOperator operator) {
        MyPaperRecordFragmentByCZ fragment = new MyPaperRecordFragmentByCZ();
        // editOperator is assigned from a static method, so it is a static field shared by every
        // instance. The most recent create call sets it for all of them.
        editOperator = operator;
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_adapter_item_answer_record;
    }

    @Override
    protected void bindData(SuperViewHolder holder, final int viewType, final int layoutPosition, final IEdit item) {
        final PaperRecordItemBean itemBean = (PaperRecordItemBean) item;
        TextView tv_title = holder.findViewById(R.id.tv_title);
        TextView tv_time = holder.findViewById(R.id.tv_time);
        TextView tv_score = holder.findViewById(R.id.tv_score);


        //1.bind

        tv_title.setText(itemBean.getP_title());
        // answer_time is a string, so Long.parseLong throws NumberFormatException if it is not a
        // plain decimal number.
        tv_time.setText(DateUtil.longToDate(Long.parseLong(itemBean.answer_time)));
        // The score is concatenated with "分" (points). For example, a score of 85 shows as "85分".
        tv_score.setText(itemBean.score + "分");
        //2.listen
        holder.findViewById(R.id.btn_see_error_answers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isRunning) {
                    return;
                } else {
                    isRunning = true;
                    // While item.isShow() is true the button does nothing. The busy flag is
                    // released at once so that other rows are not blocked.
                    if (item.isShow()) {
                        isRunning = false;
                        return;
                    }
                    // questionNetMaster is created in getData, so this button depends on a load
                    // having run first.
                    questionNetMaster.getErrList(itemBean.paperid, new CacheManager.ResultObserver<QuestionBean>() {


                        @Override
                        public void result(List<QuestionBean> datas) {
                            // A null list starts no activity but still releases the flag below.
                            // The list travels as a Serializable extra, so the cast fails if the
                            // list is not serializable.
                            if (datas != null) {

                                Intent toIntent = new Intent();
                                toIntent.putExtra("position", 0);
                                toIntent.putExtra("p_title", itemBean.p_title);
                                toIntent.putExtra("qustionItems", (Serializable) datas);
                                toIntent.setClass(mContext, QuestionShowAnswerActivityByCZ.class);
                                mContext.startActivity(toIntent);

                            }

                            isRunning = false;
                        }

                        @Override
                        public void error() {
                            ToastUtil.snakeBarToast(mContext, "无法请求到错题");
                            isRunning = false;
                        }
                    });

                }
            }
        });
        holder.findViewById(R.id.btn_re_answer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same isShow() guard applies here, but this button uses no busy flag.
                if (item.isShow()) {
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("paperid", itemBean.paperid);
                intent.putExtra("p_title", itemBean.p_title);
                // p_time is sent as a String by concatenating it with "".
                intent.putExtra("p_time", itemBean.p_time + "");
                intent.putExtra("show_analysis", itemBean.show_analysis);
                intent.putExtra("is_remind", itemBean.is_remind);
                intent.putExtra("pass_info", itemBean.pass_info);
                intent.putExtra("nopass_info", itemBean.nopass_info);
                intent.putExtra("good_info", itemBean.good_info);
                intent.setClass(mContext, QuestionActivityNew.class);
                mContext.startActivity(intent);
            }
        });


    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(mContext);
    }


    @Override
    protected void getData(boolean isRefresh, int currentPage, final CacheManager.ResultObserver resultObserver) {

        // The client is created lazily. realDelete repeats the same null check.
        if (questionNetMaster == null) questionNetMaster = new QuestionNetMaster(mContext);
        questionNetMaster.getPaperRecord(currentPage, new CacheManager.ResultObserver<PaperRecordItemBean>() {

            @Override
            public void result(final List<PaperRecordItemBean> datas) {
                // The opener is updated inside the fill callback, so isEmpty() reflects the list
                // after the base has handled the new page.
                resultObserver.result(datas, new CacheManager.DataFilledObserver() {
                    @Override
                    public void onDataFilled() {
                        if (editOperator != null)
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                    }
                });
            }

            @Override
            public void error() {
                resultObserver.error();
                // After an error, the opener still follows whatever the list currently holds.
                if (editOperator != null)
                    editOperator.showEditOperatorOpener(tabIndex, !isEmpty());

            }
        });
    }

    @Override
    public void delete() {
        // If the list is empty there is nothing to select, so no dialog or toast appears.
        if (mEditableAdapter.isEmpty()) {
            return;
        }
        // The snapshot is taken before the selection check, so RecoverCheckedState has data even
        // when nothing is checked.
        toDeleteBeansAndIds = getDeleteBeansAndIds();
        if (!atLeastSelectedOne()) {
            ToastUtil.snakeBarToast(mContext, "请您至少删除一个要删除的条目!");
            // When nothing is selected, a warning appears, the checkboxes are restored and the
            // edit operator bar is hidden.
            RecoverCheckedState();
            if (editOperator != null) editOperator.showEditOperator(false);
            return;

        }
        // Cancel only dismisses the dialog and hides the operator. Confirm runs realDelete. The
        // show listener re-applies the checked marks when the dialog appears.
        new DialogFactory.TipDialogBuilder(mContext).message("您确认要清除选中的答题记录吗?").negativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                if (editOperator != null)
                    editOperator.showEditOperator(false);
            }
        }).positiveButton("删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                realDelete();
                dialogInterface.dismiss();
            }
        }).create().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                RecoverCheckedState();
            }
        });

    }


    private void RecoverCheckedState() {
        // The checkboxes are made visible again, and then every snapshot bean still in the adapter
        // is re-checked. For example, with a snapshot of {A, C} and adapter data [A, B, C], rows A
        // and C become checked and B is left alone.
        showCheckBox(true);
        //weather recover data from deleteBeans;
        List<PaperRecordItemBean> adapterData = mEditableAdapter.getData();
        List<PaperRecordItemBean> toReshowData = toDeleteBeansAndIds.first;

        for (int i = 0; i < toReshowData.size(); i++) {
            PaperRecordItemBean paperRecordItemBean = toReshowData.get(i);
            // Both contains and the helper match by equals. The helper returns the adapter's own
            // instance, so that object is the one marked, not the snapshot copy.
            if (adapterData.contains(paperRecordItemBean)) {
                PaperRecordItemBean toReshowRecordItemBeanInAdapter = findToReshowRecordItemBeanInAdapter(adapterData, paperRecordItemBean);
                if (toReshowRecordItemBeanInAdapter != null) {
                    toReshowRecordItemBeanInAdapter.setChecked(true);
                }
            }
        }
        mEditableAdapter.notifyDataSetChanged();
    }

    /**
     * Linear scan that returns the first adapter element equal to item, or null if there is none.
     */
    private PaperRecordItemBean findToReshowRecordItemBeanInAdapter(List<PaperRecordItemBean> adapterData, PaperRecordItemBean item) {
        for (PaperRecordItemBean adapterDatum : adapterData) {
            if (adapterDatum.equals(item)) {
                return adapterDatum;
            }
        }
        return null;
    }

    private Pair<List<PaperRecordItemBean>, String> getDeleteBeansAndIds() {
        List<PaperRecordItemBean> data = mEditableAdapter.getData();
        if (deleteIds == null)
            deleteIds = new StringBuilder();

        // Clears the ids from the previous call so the buffer can be reused.
        deleteIds.delete(0, deleteIds.length());

        int id_content_checked_count = 0;
        if (toDelList == null)
            toDelList = new ArrayList<>();
        toDelList.clear();
        for (int i = 0; i < data.size(); i++) {
            PaperRecordItemBean paperRecordItemBean = data.get(i);
            if (paperRecordItemBean.isChecked()) {
                id_content_checked_count += 1;
                toDelList.add(paperRecordItemBean);
                // The first checked id is appended bare and later ids get a leading comma. For
                // example, checked ids 5, 9 and 12 give "5,9,12". With nothing checked, the result
                // is an empty string and an empty list.
                if (id_content_checked_count <= 1) {//not contain
                    deleteIds.append(paperRecordItemBean.getId());
                } else {
                    deleteIds.append("," + paperRecordItemBean.getId());
                }
            }
        }
        return new Pair<>(toDelList, deleteIds.toString());
    }

    private void realDelete() {
        if (questionNetMaster == null) questionNetMaster = new QuestionNetMaster(mContext);

        // The result code decides the outcome: 0 removes the rows and shows "删除成功" (deleted), and
        // 1 shows "删除失败" (delete failed). Any other value produces no toast and no change.
        questionNetMaster.deletePaperRecord(toDeleteBeansAndIds.second, new CacheManager.SingleBeanResultObserver<Integer>() {
            @Override
            public void result(Integer data) {
                switch (data) {
                    case 0: {
                        ToastUtil.showShort(mContext, "删除成功");
                        // Rows are removed using the snapshot list. The parent is then notified,
                        // and the opener is set according to whether any rows remain.
                        mEditableAdapter.removeAll(toDeleteBeansAndIds.first);


                        notifyDataSetChangedForParent();
                        if (editOperator != null)
                            editOperator.showEditOperatorOpener(tabIndex, !isEmpty());
                    }
                    break;
                    case 1: {
                        ToastUtil.showShort(mContext, "删除失败");
                    }
                    break;
                }

            }

            @Override
            public void error() {
                ToastUtil.showShort(mContext, "删除失败");
            }
        });

        // The edit operator is hidden as soon as the request is sent, before any answer arrives.
        if (editOperator != null)
            editOperator.showEditOperator(false);
    }
}
