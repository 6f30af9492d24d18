/*
 * Provides a base screen that shows a list through an EasyRecyclerView, plus a drop-down for
 * picking a profession type and then a class within that type. initView builds the list from the
 * layout manager, adapter and optional item decoration that a subclass supplies, and attaches
 * pull-to-refresh through RefreshHandler. A click on the view with id rl_title_wrapper loads a map
 * of type keys to class nodes from local data. The result passes through mHandler, which builds a
 * full-screen popup under the title bar with one list of types and one list of the selected type's
 * classes. Picked positions are saved with SPUtil, and the title shows them as type->class.
 */
package com.torbetro.hushi.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.ClassAdapter;
import com.torbetro.hushi.adapter.TypeAdapter;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hushi.professional_classification.ClassBean;
import com.torbetro.hushi.professional_classification.FinalClassInfoNode;
import com.torbetro.hushi.professional_classification.NiceSpinnerDataUtil;
import com.torbetro.hushi.professional_classification.TransferUtil;
import com.torbetro.hushi.professional_classification.TypeBean;
import com.torbetro.hushi.share.ParseListener;
import com.torbetro.hushi.util.PopWindowLoader;
import com.torbetro.hushi.util.SPUtil;
import com.torbetro.hushi.view.RefreshHandler;
import com.torbetro.hushi.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 专业选择的Base Activity
 */
public abstract class BaseClassChooseActivity<T> extends BaseActivity implements View.OnClickListener, RefreshHandler.OnActionListener, EasyRecyclerViewHolder.OnItemClickListener, EasyRecyclerViewHolder.OnItemLongClickListener {

    private SuperSwipeRefreshLayout swipeRefreshLayout;
    private RefreshHandler refreshHandler;
    private EasyRecyclerView easy_recyclerview;
    /**
     * The field is typed raw so the adapter returned by getAdapter for any T can be stored, and it
     * is protected so subclasses can fill or refresh the list through it.
     */
    protected BaseEasyRecyclerViewAdapter mAdapter;

    private View rl_topt_title;
    private TextView tv_top_title;
    private ImageView iv_right_title;

    private ClassAdapter classAdapter;
    private TypeAdapter typeAdapter;
    /**
     * These are the indexes of the last picked type and class, and each is also saved with SPUtil
     * under a key of the same name. typePosition starts at 0 and is read again when a class is
     * picked, to build the title.
     */
    private int typePosition = 0;
    private int classPosition = 0;

    private final int MSG_TYPE_SHOW_CLASS_INFO_LIST = 0;
    /**
     * The handler is created on the activity's thread with no explicit Looper, so handleMessage
     * runs on the main thread, where the popup and list views must be built, even if the
     * local-data callback arrives elsewhere.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MSG_TYPE_SHOW_CLASS_INFO_LIST:
                    final Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap = (Map<String, FinalClassInfoNode>) msg.obj;
                    // A position clicked in the type list is used directly as an index into this
                    // key list, so its order has to match the order of the type beans built below.
                    final List keyList = new ArrayList(stringFinalClassInfoNodeMap.keySet());

                    final PopWindowLoader popWindowLoader = new PopWindowLoader(BaseClassChooseActivity.this, R.layout.layout_class_choose_list);
                    // The popup fills the parent in both directions and is anchored under the
                    // title bar, so it covers the screen below the title.
                    popWindowLoader.init(BaseClassChooseActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0);
                    popWindowLoader.showAsDropDown(rl_topt_title);
                    final ListView list_class = (ListView) popWindowLoader.findViewById(R.id.list_class);
                    ListView list_type = (ListView) popWindowLoader.findViewById(R.id.list_type);
                    List<TypeBean> typeBeanList = TransferUtil.getTypeBeanList(stringFinalClassInfoNodeMap);
                    typeAdapter = new TypeAdapter(typeBeanList, BaseClassChooseActivity.this);
                    list_type.setAdapter(typeAdapter);
                    classAdapter = new ClassAdapter(BaseClassChooseActivity.this);
                    list_class.setAdapter(classAdapter);


                    list_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // Picking a type saves its index, highlights it and swaps the class
                            // list to that type's class beans. The map lookup goes through
                            // keyList, so type position 2 shows the classes under the third key.
                            typePosition = position;
                            SPUtil.saveInt(BaseClassChooseActivity.this, "typePosition", typePosition);
                            typeAdapter.select(position);
                            FinalClassInfoNode finalClassInfoNode = stringFinalClassInfoNodeMap.get(keyList.get(position));
                            classAdapter.setData(finalClassInfoNode.getClassBeanList());
                        }
                    });


                    list_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            classPosition = position;
                            SPUtil.saveInt(BaseClassChooseActivity.this, "classPosition", classPosition);
                            classAdapter.select(position);
                            // The title joins the type name at typePosition and the class name at
                            // classPosition with "->", so type A and class B show as A->B.
                            tv_top_title.setText(typeAdapter.getData().get(typePosition).getTname() + "->" + classAdapter.getData().get(classPosition).getCname());

                            // Only a class pick closes the popup, while picking a type leaves it
                            // open so a class can be chosen next.
                            popWindowLoader.dismiss();
                        }
                    });

                    break;
            }
        }
    };


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_testpaper_by_cz);
        rl_topt_title = findViewById(R.id.rl_topt_title);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_top_title.setText("专业选择");

        swipeRefreshLayout = (SuperSwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        easy_recyclerview = (EasyRecyclerView) findViewById(R.id.easy_recyclerview);
        easy_recyclerview.setLayoutManager(getLayoutManager(this));
        mAdapter = getAdapter(this);
        mAdapter.setOnItemClickListener(this);
        mAdapter.setOnItemLongClickListener(this);
        easy_recyclerview.setAdapter(mAdapter);
        //这里避免空指针异常
        if (getItemDecoration(this) != null) {
            easy_recyclerview.addItemDecoration(getItemDecoration(this));
        }
        // Pull and load-more gestures on the swipe layout come back to this activity as onRefresh
        // and onLoadMore.
        refreshHandler = new RefreshHandler(swipeRefreshLayout);
        refreshHandler.setOnActionListener(this);
    }


    private void init2ListData(final Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap, List keyList, List<TypeBean> typeBeanList) {
        typePosition = SPUtil.getInt(this, "typePosition", 0);
        classPosition = SPUtil.getInt(this, "classPosition", 0);
        typeAdapter.setData(typeBeanList);
        typeAdapter.select(typePosition);
        classAdapter.setData(stringFinalClassInfoNodeMap.get(keyList.get(typePosition)).getClassBeanList());          //ClassBean
        classAdapter.select(classPosition);
        tv_top_title.setText(typeAdapter.getData().get(typePosition).getTname() + "->" + classAdapter.getData().get(classPosition).getCname());
    }


    protected abstract RecyclerView.LayoutManager getLayoutManager(Context mContext);

    protected abstract BaseEasyRecyclerViewAdapter<T> getAdapter(Context mContext);

    protected abstract RecyclerView.ItemDecoration getItemDecoration(Context mContext);

    @Override
    protected void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_title_wrapper:
                // The result comes back through a ParseListener. A null map is dropped and errors
                // are ignored, so the popup does not open in either case.
                NiceSpinnerDataUtil.getDataFromLocal(this, new ParseListener<Map<String, FinalClassInfoNode>>() {
                    @Override
                    public void onSuccess(final Map<String, FinalClassInfoNode> stringFinalClassInfoNodeMap) {
                        if (stringFinalClassInfoNodeMap != null) {
                            mHandler.obtainMessage(MSG_TYPE_SHOW_CLASS_INFO_LIST, stringFinalClassInfoNodeMap).sendToTarget();
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }

    /**
     * These are empty defaults for refresh, load-more and item clicks, and a subclass overrides
     * them to react.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onItemClick(View convertView, int position) {

    }

    @Override
    public boolean onItemLongClick(View convertView, int position) {
        // Returning false reports the long click as not handled.
        return false;
    }

}
