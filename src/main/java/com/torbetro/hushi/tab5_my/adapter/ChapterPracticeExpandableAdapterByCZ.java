/*
 * Shows chapter practice as an expandable list in which each chapter group has exactly one child
 * row, and that row is itself a NoScrollListView of the chapter's sections backed by
 * ChapterPracticeChildAdapter3. Group rows reuse a tagged view holder. The child row is inflated
 * fresh on every call. Tapping a section copies its TestPaperBean into an Intent. It then opens
 * ExamPrepareActivity or QuestionActivityNew, depending on the static
 * SelfTestingFragment.titleMarkTestType. Before launching it writes static state on
 * QuestionActivityNew and SelfTestingFragment. The answer mode from setAnswer_mode is read at tap
 * time.
 */
package com.torbetro.hushi.tab5_my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.QuestionActivityNew;
import com.torbetro.hushi.activity.homeProfessional.MyClassRoomNetMaster;
import com.torbetro.hushi.adapter.ChapterPracticeChildAdapter3;
import com.torbetro.hushi.bean.ChapterPracticeChildBean;
import com.torbetro.hushi.bean.ChapterPracticeGroupBean;
import com.torbetro.hushi.bean.TestPaperBean;
import com.torbetro.hushi.fragment.SelfTestingFragment;
import com.torbetro.hushi.tab3_study.ExamPrepareActivity;
import com.torbetro.hushi.tab5_my.bean.ChildItemDialogBean;
import com.torbetro.hushi.view.NoScrollListView;
import com.socks.library.KLog;

import java.util.List;

public class ChapterPracticeExpandableAdapterByCZ extends BaseExpandableListAdapter {

	private List<ChildItemDialogBean> childItemDialogBeans;
	/**
	 * Overwritten on every getGroupView call, so it holds the group bound most recently, which is
	 * not necessarily the one that is expanded.
	 */
	private ChapterPracticeGroupBean groupBean;
	/**
	 * The click listener reads this field when the tap happens, so a later setAnswer_mode call
	 * also affects rows that are already on screen.
	 */
	private int answer_mode = QuestionActivityNew.ANSWER_MODE_TEST;// 答题模式

	private Context mContext;
	private List<ChapterPracticeGroupBean> groupArray;// 分组列表
	/**
	 * Parallel to groupArray: childArray.get(i) holds the sections of groupArray.get(i), and
	 * getChildView indexes it by group position, so it needs an entry for every group.
	 */
	private List<List<ChapterPracticeChildBean>> childArray;// 分组中的子列表
	private MyClassRoomNetMaster myClassRoomNetMaster;

	public ChapterPracticeExpandableAdapterByCZ(Context mContext, List<ChapterPracticeGroupBean> groupArray,
												List<List<ChapterPracticeChildBean>> childArray) {
		this.mContext = mContext;
		this.groupArray = groupArray;
		this.childArray = childArray;
		myClassRoomNetMaster = new MyClassRoomNetMaster(mContext);
	}

	public void setAnswer_mode(int mode) {
		this.answer_mode = mode;
	}

	/**
	 * Only the section lists are replaced; groupArray stays the same, so the new outer list must
	 * still line up with it index by index.
	 */
	public void setChildData(List<List<ChapterPracticeChildBean>> childItems) {
		this.childArray = childItems;
		this.notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return groupArray == null ? 0 : groupArray.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Always one child per group, because that one child view is the whole inner list of
		// sections, not a single section.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Since each group has one child, childPosition is 0 here, so this returns the group's
		// first section bean and not the whole list.
		return childArray.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// IDs are plain positions, so they stay stable only while the lists are not reordered.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.chapter_practice_header_layout, parent, false);
			groupHolder.tv_title = convertView.findViewById(R.id.tv_title);
			groupHolder.pb_finished_percent = convertView.findViewById(R.id.pb_finished_percent);
			groupHolder.tv_num_finished_percent = convertView.findViewById(R.id.tv_num_finished_percent);
			groupHolder.tv_right_percent = convertView.findViewById(R.id.tv_right_percent);
			groupHolder.img_arrow = convertView.findViewById(R.id.expand_animate_arrow);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		// The holder views are reused, so the title and arrow are set again on every call to clear
		// stale content from a recycled row.
		groupBean = groupArray.get(groupPosition);// 章列表
		groupHolder.tv_title.setText(groupBean.getGroup_name());

		if (isExpanded) {
			int arrowResid = R.drawable.up_arrows;
			groupHolder.img_arrow.setImageResource(arrowResid);
		} else {
			int arrowResid = R.drawable.down_arrows;
			groupHolder.img_arrow.setImageResource(arrowResid);
		}
		groupHolder.img_arrow.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		// convertView is ignored and a new inner list is inflated every time. The root of
		// chapter_practice_body_layout must be a NoScrollListView, or this cast throws.
		final NoScrollListView lv_expandable_child_view_sub = (NoScrollListView) View
				.inflate(mContext, R.layout.chapter_practice_body_layout, null);
		final ChapterPracticeChildAdapter3 adapter = new ChapterPracticeChildAdapter3(mContext, childArray.get(groupPosition));
		lv_expandable_child_view_sub.setAdapter(adapter);

		lv_expandable_child_view_sub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The bean is taken from the inner adapter's own data, so position matches the row
				// the user tapped in the nested list.
				ChapterPracticeChildBean chapterPracticeChildBean = adapter.getData().get(position);
				goToQuestionActivity(chapterPracticeChildBean.getTestPaperBean(), answer_mode);
			}
		});

		return lv_expandable_child_view_sub;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	// 跳转至答题界面
	private void goToQuestionActivity(TestPaperBean testPaperBean, int answer_mode) {

		// Each extra is copied field by field from the tapped TestPaperBean, with answer_mode
		// added from the adapter's current mode.
		Intent intent = new Intent();
		intent.putExtra("paperid", testPaperBean.p_id);
		intent.putExtra("p_title", testPaperBean.p_title);
		intent.putExtra("p_time", testPaperBean.p_time);

		intent.putExtra("show_analysis", testPaperBean.show_analysis);
		intent.putExtra("answer_mode", answer_mode);
		intent.putExtra("tname", testPaperBean.tname);
		intent.putExtra("qualified", testPaperBean.qualified);
		intent.putExtra("is_remind", testPaperBean.is_remind);
		intent.putExtra("pass_info", testPaperBean.pass_info);
		intent.putExtra("nopass_info", testPaperBean.nopass_info);
		intent.putExtra("good_info", testPaperBean.good_info);

		KLog.i("paperid = " + testPaperBean.p_id);
		KLog.i("p_title = " + testPaperBean.p_title);
		// Static flags are written before startActivity, so they are already set when the launched
		// screen starts.
		QuestionActivityNew.ENTER_PAGE = QuestionActivityNew.ENTER_PAGE_OF_PAPER_DATABASE;
		// The static type title must be non-null or equals throws. Only the exact text for a mock
		// exam routes to ExamPrepareActivity; every other title opens QuestionActivityNew
		// directly.
		if (SelfTestingFragment.titleMarkTestType.equals("模拟考试")) {
			intent.setClass(mContext, ExamPrepareActivity.class);
		} else {
			intent.setClass(mContext, QuestionActivityNew.class);
		}

		// Reset to false on every launch from this adapter, whichever activity is chosen.
		SelfTestingFragment.allowSeeAnswerAfterSubmitScore = false;
		mContext.startActivity(intent);
	}
	public class GroupViewHolder {
		TextView tv_title;
		ProgressBar pb_finished_percent;
		TextView tv_num_finished_percent;
		TextView tv_right_percent;
		ImageView img_arrow;
	}

}
