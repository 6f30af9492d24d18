/*
 * Home page. It sets up the title bar, where a tap on lin_save1 opens TestPaperActivityByCZ,
 * embeds SelfTestingFragment as a child, and lists live and teacher-custom rows in a RecyclerView.
 * Each onResume calls refreshTopSaveTxt, which reads the chosen profession through
 * ProfessionChooseHandlerOnHomePage and shows its name. It then hands the profession to
 * homePageNetMaster and replaces the list with the live rows followed by the custom rows. With no
 * profession chosen, the list is emptied.
 */
package com.torbetro.hushi.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.MApplication;
import com.torbetro.hushi.activity.TestPaperActivityByCZ;
import com.torbetro.hushi.activity.homeProfessional.HomePageBigBean;
import com.torbetro.hushi.activity.homeProfessional.HomePageNetMaster;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.fragment.video.ILIVE_BEAN;
import com.torbetro.hushi.fragment.video.LiveTeacherAdapterByCZ;
import com.torbetro.hushi.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hushi.util.CacheManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: the chosen profession in the title bar (tap to choose), the self-test types, and the
 * profession's live and teacher-custom courses.
 */
public class HomePageFragmentNewByLXB extends BaseFragmentByCZ {
    private TextView tv_top_save;
    private LiveTeacherAdapterByCZ<ILIVE_BEAN> adapter;
    private HomePageNetMaster homePageNetMaster;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected void initViewsAndEvents(View contentView) {
        ((TextView) contentView.findViewById(R.id.tv_top_title)).setText("首页");
        contentView.findViewById(R.id.llBack).setVisibility(View.GONE);
        contentView.findViewById(R.id.lin_save1).setVisibility(View.VISIBLE);
        contentView.findViewById(R.id.lin_save1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                skip(TestPaperActivityByCZ.class, false);
            }
        });
        tv_top_save = (TextView) contentView.findViewById(R.id.tv_top_save);
        // The child fragment manager ties SelfTestingFragment to this fragment's lifecycle.
        // replace is used so that a recreated view does not end up with two copies in
        // fl_self_testing.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_self_testing, new SelfTestingFragment()).commit();
        RecyclerView list = (RecyclerView) contentView.findViewById(R.id.rv_live);
        list.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new LiveTeacherAdapterByCZ<>(mContext);
        list.setAdapter(adapter);
        // Kept as a field so every refresh reuses one instance, and the adapter and this field
        // exist before onResume first needs them.
        homePageNetMaster = new HomePageNetMaster(mContext);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a profession changed on another screen shows up when the user
        // returns.
        refreshTopSaveTxt();
    }

    /**
     * Shows the chosen profession, or "选择专业" when none is, and loads its home data.
     */
    public void refreshTopSaveTxt() {
        new ProfessionChooseHandlerOnHomePage(mContext).get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean data) {
                // A null result means no profession is chosen.
                tv_top_save.setText(data == null ? "选择专业" : data.getClassBean().getCname());
                if (data == null) {
                    // An empty list clears rows left over from a previously chosen profession.
                    adapter.replaceAll(new ArrayList<ILIVE_BEAN>());
                    return;
                }
                homePageNetMaster.setHomePageChoosedClassBean(data);
                homePageNetMaster.getData(new CacheManager.SingleBeanResultObserver<HomePageBigBean>() {
                    @Override
                    public void result(final HomePageBigBean home) {
                        // The adapter change is posted to the UI thread, since this code does not
                        // fix which thread the observer is called on.
                        MApplication.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                List<ILIVE_BEAN> rows = new ArrayList<>();
                                // Live rows come before custom rows, and the adapter can tell the
                                // two apart by getType returning 0 or 1.
                                rows.addAll(home.live);
                                rows.addAll(home.custom);
                                adapter.replaceAll(rows);
                            }
                        });
                    }
                });
            }
        });
    }

    @Override
    protected void onLazyLoad() {
    }
}
