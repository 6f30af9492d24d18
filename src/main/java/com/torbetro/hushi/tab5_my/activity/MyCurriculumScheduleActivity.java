/*
 * Shows a user's course schedule as an expandable list, with one group per class name and that
 * class's courses as children. initData creates empty group, child and sorted-map containers and
 * then asks MyScheduleNetMaster for the schedule. The result callback fills the map and passes
 * every entry to addInfo, which appends to the parallel group and child lists and rebuilds the
 * adapter. Listeners keep at most one group expanded and swallow child clicks. A response without
 * class info or courses shows the empty view and its message instead.
 */
package com.torbetro.hushi.tab5_my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.tab5_my.adapter.ExpandableListAdapter;
import com.torbetro.hushi.tab5_my.bean.MySheduleBean;
import com.torbetro.hushi.util.CacheManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 功能备注: 我的课程表
 */

public class MyCurriculumScheduleActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llBack;
    private TextView tv_top_title;
    /**
     * Created in initView with this activity as its context, so it exists before initData issues
     * the request.
     */
    private MyScheduleNetMaster myScheduleNetMaster;
    /**
     * groupArray and childArray are parallel lists: index i of childArray holds the courses shown
     * under the group title at index i of groupArray.
     */
    private List<String> groupArray;
    private List<List<MySheduleBean.CourseInfo>> childArray;
    private ExpandableListAdapter adapter;
    /**
     * A TreeMap, so entries are visited in ascending order of class name; putting the same class
     * name again replaces its course list instead of adding a second entry.
     */
    private Map<String, List<MySheduleBean.CourseInfo>> groupAndChildData;
    private ExpandableListView expandableListView;
    private RelativeLayout rel_empty_root;
    private TextView tv_empty_text;
    private View emptyClassRoom;
    private MySheduleBean.ClassInfo classinfo;
    private List<MySheduleBean.CourseInfo> courseInfo;


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_curriculum_schedule);
        myScheduleNetMaster = new MyScheduleNetMaster(this);
        llBack = (LinearLayout) findViewById(R.id.llBack);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        rel_empty_root = (RelativeLayout) findViewById(R.id.rel_empty_root);
        tv_empty_text = (TextView) findViewById(R.id.tv_empty_text);
        expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
        // Passing null removes the default expand arrow from group rows.
        expandableListView.setGroupIndicator(null);
    }

    @Override
    protected void initData() {
        super.initData();
        tv_top_title.setText("我的课程表");
        groupArray = new ArrayList<>();
        childArray = new ArrayList<List<MySheduleBean.CourseInfo>>();
        groupAndChildData = new TreeMap<>();
        initdata();
    }

    private void initdata() {
        getDataFromServer();
    }

    private void getDataFromServer() {
        // The callback runs only when the request is answered with a parsed result; with no
        // network MyScheduleNetMaster never calls it, so this method leaves the views as they
        // were.
        myScheduleNetMaster.getScheduleList(User.getInstance().getId(), new CacheManager.SingleBeanResultObserver<MySheduleBean>() {
            @Override
            public void result(MySheduleBean data) {
                // All four checks must pass before anything is added: a null bean, missing class
                // info, a null course list or an empty one all lead to the empty view, so a class
                // with zero courses never becomes a group.
                if (data != null && data.getClassInfo() != null && data.getCourseInfo() != null && data.getCourseInfo().size() > 0) {
                    classinfo = data.getClassInfo();
                    String nameclass = classinfo.getNameClass();
                    courseInfo = data.getCourseInfo();
                    groupAndChildData.put(nameclass, courseInfo);
                    // Every entry in the map, including any put by an earlier result, is passed to
                    // addInfo in key order; with one class the map holds one entry, so one group
                    // is added.
                    Iterator iter = groupAndChildData.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String groupItem = (String) entry.getKey();
                        List<MySheduleBean.CourseInfo> courseinfo = (List<MySheduleBean.CourseInfo>) entry.getValue();
                        addInfo(groupItem, courseinfo);
                    }
                } else {
                    rel_empty_root.setVisibility(View.VISIBLE);
                    tv_empty_text.setText("亲，暂无课程表！");
                }
            }
        });
    }

    /**
     * 解析数据装入 group以及child
     *
     */
    private void addInfo(String groupItem, List<MySheduleBean.CourseInfo> courseinfo) {
        groupArray.add(groupItem);
        // Copies the courses into a fresh list, so the adapter's child list is a separate object
        // from the bean's list.
        List<MySheduleBean.CourseInfo> childItem = new ArrayList<MySheduleBean.CourseInfo>();
        for (int i = 0; i < courseinfo.size(); i++) {
            childItem.add(courseinfo.get(i));
        }
        childArray.add(childItem);
        if (groupArray != null && groupArray.size() > 0 && childArray != null && childArray.size() > 0) {
            expandableListView.setVisibility(View.VISIBLE);
            rel_empty_root.setVisibility(View.GONE);
            // A new adapter is built on every call over the whole group and child lists, so after
            // n calls the view shows n groups, each with its courses.
            adapter = new ExpandableListAdapter(context, groupArray, childArray);
            expandableListView.setAdapter(adapter);
            // Group 0 is expanded only when it has children; for one class with three courses,
            // getChildrenCount(0) is 3 and the first group opens.
            if (adapter.getChildrenCount(0) >= 1) // 代表有子数据
            {
                expandableListView.expandGroup(0); // 默认展开第一项
            }
        } else {
            expandableListView.setVisibility(View.GONE);
            rel_empty_root.setVisibility(View.VISIBLE);
            tv_empty_text.setText("亲，暂无课程表！");
        }
    }


    /**
     * 监听
     */
    @Override
    protected void setListener() {
        super.setListener();
        llBack.setOnClickListener(this);
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning false lets the list perform its default expand or collapse when a
                // group is tapped.
                return false;
            }
        });
        expandableListView
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                    // Runs after a group opens; collapsing every other index means that opening
                    // group 2 of 4 collapses groups 0, 1 and 3.
                    public void onGroupExpand(int groupPosition) {
                        // 只保留一个展开的分组
                        for (int i = 0; i < expandableListView.getExpandableListAdapter().getGroupCount(); i++) {
                            if (groupPosition != i) {
                                expandableListView.collapseGroup(i);
                            }
                        }
                    }
                });
        expandableListView
                .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v,
                                                int groupPosition, int childPosition, long id) {
                        return true; // 禁止点击事件
                    }
                });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the back row id is matched; any other id passes through the switch with no effect
        // here.
        switch (v.getId()) {
            case R.id.llBack:
                finish();
                break;
        }
    }

}
