/*
 * Shows a course schedule as an expandable list. The group headers are plain strings, and each
 * child is a MySheduleBean.CourseInfo drawn from the parallel childArray. Group and child rows
 * both reuse tagged view holders. Each child row turns the course's start and end times, stored as
 * strings of long values, into text through DateUtil. It also adds the teacher, the course name
 * and a comment.
 */
package com.torbetro.hushi.tab5_my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.tab5_my.bean.MySheduleBean;
import com.torbetro.hushi.util.DateUtil;
import com.socks.library.KLog;

import java.util.List;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Context mContext;
	private List<String> groupArray;
	/**
	 * Parallel to groupArray: childArray.get(i) holds the courses under header i. getChildrenCount
	 * indexes it directly, so every group needs a list here, even an empty one.
	 */
	private List<List<MySheduleBean.CourseInfo>> childArray;

	public ExpandableListAdapter(Context context, List<String> groupArray,
			List<List<MySheduleBean.CourseInfo>> childArray) {
		mContext = context;
		this.groupArray = groupArray;
		this.childArray = childArray;
	}

	@Override
	public int getGroupCount() {
		// A null groupArray gives zero groups, so no other lookup runs for an empty adapter.
		return groupArray == null ? 0 : groupArray.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return childArray.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupArray.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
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
		// IDs are list positions, so they stay stable only while the lists keep their order.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder groupHolder = null;
		if (convertView == null) {
			groupHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.expandable_list_group_view, parent, false);
			groupHolder.text = (TextView) convertView
					.findViewById(R.id.groupHeader);
			groupHolder.image = (ImageView) convertView
					.findViewById(R.id.expandableIcon);
			convertView.setTag(groupHolder);
		} else {
			groupHolder = (GroupViewHolder) convertView.getTag();
		}
		String groupText = groupArray.get(groupPosition);
		groupHolder.text.setText(groupText);
		// The arrow is set on every bind because holders are recycled between expanded and
		// collapsed groups.
		if (isExpanded) {
			int arrowResid = R.drawable.up;
			groupHolder.image.setImageResource(arrowResid);
		} else {
			int arrowResid = R.drawable.down;
			groupHolder.image.setImageResource(arrowResid);
		}
		groupHolder.image.setVisibility(View.VISIBLE);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		PastTravelViewHolder holder = null;
		if (convertView == null) {
			holder = new PastTravelViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.expandable_list_child_view, parent, false);
			holder.title = (TextView) convertView
					.findViewById(R.id.pastTravelTitle);
			holder.departure = (TextView) convertView
					.findViewById(R.id.pastTravelDeparture);
			convertView.setTag(holder);
		} else {
			holder = (PastTravelViewHolder) convertView.getTag();
		}
		// Both time strings must hold decimal long values; anything else makes Long.parseLong
		// throw a NumberFormatException while the row is being drawn.
		MySheduleBean.CourseInfo courseinfo = childArray.get(groupPosition).get(childPosition);
		long timeStart = Long.parseLong(courseinfo.getTimeStart());
		long timeEnd = Long.parseLong(courseinfo.getTimeEnd());
		KLog.json("==========" + DateUtil.longToTime(timeEnd));
		// The date comes only from the start time, so a course ending on a later day still shows
		// the start date, followed by the start and end times joined by a long dash.
		holder.title.setText(DateUtil.longToDateOnly(timeStart) + " "
				+ DateUtil.longToTime(timeStart) + "——" + DateUtil.longToTime(timeEnd));
		// Built as teacher, "--", then the course name inside 【】 brackets and the comment straight
		// after, with no separator between the last two.
		holder.departure.setText(courseinfo.getTeacher() + "--【" + courseinfo.getNameCourse() + "】" + courseinfo.getComment());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Cached on each child view's tag so recycled rows skip findViewById; getChildView fills in
	 * only title and departure.
	 */
	class PastTravelViewHolder {
		TextView title;
		TextView departure;
		TextView date;
		TextView destination;
	}

	class GroupViewHolder {
		TextView text;
		ImageView image;
	}

}
