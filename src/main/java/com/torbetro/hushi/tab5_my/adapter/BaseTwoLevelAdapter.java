/*
 * Base adapter for expandable lists of groups and their children, using fixed row layouts.
 * Subclasses only turn a group into its header text and a child into a title and a second line.
 * Counts, lookups and view reuse all read groupArray and childArray directly. childArray must hold
 * one inner list per group in the same order, or lookups for groups past its end throw.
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

import java.util.List;

/**
 * Groups with their children, in the rows of the schedule list; group i's children are
 * childArray[i].
 */
public abstract class BaseTwoLevelAdapter<G, C> extends BaseExpandableListAdapter {
    protected Context mContext;
    /**
     * The lists are kept as given, so the caller's changes show on the next redraw or notify.
     */
    protected List<G> groupArray;
    protected List<List<C>> childArray;

    public BaseTwoLevelAdapter(Context context, List<G> groupArray, List<List<C>> childArray) {
        mContext = context;
        this.groupArray = groupArray;
        this.childArray = childArray;
    }

    protected abstract String groupText(G group);

    protected abstract String childTitle(C child);

    protected abstract String childText(C child);

    @Override
    public int getGroupCount() {
        return groupArray.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childArray.get(groupPosition).size();
    }

    @Override
    public G getGroup(int groupPosition) {
        return groupArray.get(groupPosition);
    }

    @Override
    public C getChild(int groupPosition, int childPosition) {
        return childArray.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are just positions, and hasStableIds returns false, so the list does not rely on them
     * across data changes. Child ids repeat across groups: the first child of every group has id
     * 0.
     */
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
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // The header text and the arrow icon are set on every call, so a reused view never keeps
        // another group's text or arrow; an expanded group shows the up arrow.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_list_group_view, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.groupHeader)).setText(groupText(getGroup(groupPosition)));
        ((ImageView) convertView.findViewById(R.id.expandableIcon)).setImageResource(isExpanded ? R.drawable.up : R.drawable.down);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.expandable_list_child_view, parent, false);
        }
        // The child is looked up once and passed to both text hooks.
        C child = getChild(groupPosition, childPosition);
        ((TextView) convertView.findViewById(R.id.pastTravelTitle)).setText(childTitle(child));
        ((TextView) convertView.findViewById(R.id.pastTravelDeparture)).setText(childText(child));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child click listeners receive taps on every child.
        return true;
    }
}
