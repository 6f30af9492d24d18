/*
 * Shows the chapter practice groups for the class picked on the home page, and lets the user
 * switch between practice and test answer modes. initView inflates the layout before
 * ViewUtils.inject fills the @ViewInject fields, then wires the mode toggle to the list adapter
 * and sets up the RecyclerView. initData first asks ProfessionChooseHandlerOnHomePage for the
 * chosen type and class. It then requests the groups for that type id and class id through
 * QuestionNetMaster and hands the result to the adapter. AnimationExecutor grows or shrinks a
 * view's height for sticky-list expand and collapse.
 */
package com.torbetro.hushi.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.torbetro.hushi.R;
import com.torbetro.hushi.adapter.ChapterPracticeGroupAdapter3;
import com.torbetro.hushi.base.BaseActivity;
import com.torbetro.hushi.bean.ChapterPracticeGroupBean;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.common.request.QuestionNetMaster;
import com.torbetro.hushi.professional_classification.cz_refactor.ProfessionChooseHandlerOnHomePage;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.view.study_circle.DividerLine;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.List;
import java.util.WeakHashMap;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class ChapterPracticeActivity extends BaseActivity {

    @ViewInject(R.id.tv_top_title)
    TextView tv_top_title;
    @ViewInject(R.id.listv)
    RecyclerView listv;
    @ViewInject(R.id.swi_answer_mode)
    ToggleButton swi_answer_mode;

    private ChapterPracticeGroupAdapter3 chapterPracticeAdapter;
    private ProfessionChooseHandlerOnHomePage professionChooseHandlerOnHomePage;
    private QuestionNetMaster questionNetMaster;
    private int choosedAnswerMode;  //100  练习    101测试

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chapter_practice);
        // This call must follow setContentView, because injection looks up the annotated views in
        // the inflated layout; before it runs, tv_top_title and the other injected fields are
        // still null.
        ViewUtils.inject(this);
        tv_top_title.setText("章节练习");
        professionChooseHandlerOnHomePage = new ProfessionChooseHandlerOnHomePage(this);
        questionNetMaster = new QuestionNetMaster(this);

        swi_answer_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means practice and unchecked means test. The label and the mode passed
                // to the adapter are set together from the same flag.
                swi_answer_mode.setText(isChecked ? "练习" : "测试");
                choosedAnswerMode=isChecked? QuestionActivityNew.ANSWER_MODE_PRACTICE:QuestionActivityNew.ANSWER_MODE_TEST;
                chapterPracticeAdapter.setAnswer_mode(choosedAnswerMode);
            }
        });
        chapterPracticeAdapter = new ChapterPracticeGroupAdapter3(this);
        listv.setAdapter(chapterPracticeAdapter);
        listv.setLayoutManager(new LinearLayoutManager(this));
        DividerLine dividerLine = new DividerLine(RecyclerView.VERTICAL);
        dividerLine.setSize(5);
        dividerLine.setColor(getResources().getColor(R.color.grayBg));
        listv.addItemDecoration(dividerLine);
    }

    @Override
    protected void initData() {
        professionChooseHandlerOnHomePage.get(new CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean>() {
            @Override
            public void result(HomePageChoosedClassBean data) {
                // When no class has been chosen, nothing is requested and the list keeps its
                // current contents.
                if (data != null) {
                    questionNetMaster.getChapterPracticeGroupData(data.getTypeBean().getTid(), data.getClassBean().getCid(), new CacheManager.ResultObserver<ChapterPracticeGroupBean>() {
                        @Override
                        public void result(List<ChapterPracticeGroupBean> data) {
                            chapterPracticeAdapter.replaceAll(data);
                        }
                    });
                }
            }
        });

    }

    @OnClick({R.id.llBack})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.llBack:
                finish();
        }
    }

    /**
     * Stores the heights of animated views as first measured, keyed weakly so an entry goes away
     * once its view is no longer referenced elsewhere.
     */
    WeakHashMap<View, Integer> mOriginalViewHeightPool = new WeakHashMap<>();

    class AnimationExecutor implements ExpandableStickyListHeadersListView.IAnimationExecutor {

        @Override
        public void executeAnim(final View target, final int animType) {
            // There is nothing to do when expanding a view that is already visible or collapsing
            // one that is not, so a repeated request does not restart the animation.
            if((ExpandableStickyListHeadersListView.ANIMATION_EXPAND == animType && View.VISIBLE == target.getVisibility())
                    || (ExpandableStickyListHeadersListView.ANIMATION_COLLAPSE == animType && View.VISIBLE != target.getVisibility())){
                return;
            }
            // The height is recorded only the first time a view is seen. After a collapse the live
            // height is 0, so the cached value is what a later expand grows back to.
            if(mOriginalViewHeightPool.get(target) == null){
                mOriginalViewHeightPool.put(target, target.getHeight());
            }
            final int viewHeight = mOriginalViewHeightPool.get(target);
            float animationStartY;
            float animationEndY;
            // Expand runs the height from 0 up to the cached height, and collapse runs it back
            // down. For a 120-pixel view, expand goes from 0 to 120 and collapse from 120 to 0,
            // each over 200 ms.
            animationStartY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? 0f : viewHeight;
            animationEndY = animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND ? viewHeight : 0f;
            final ViewGroup.LayoutParams lp = target.getLayoutParams();
            ValueAnimator animator = ValueAnimator.ofFloat(animationStartY, animationEndY);
            animator.setDuration(200);
            // The view is made visible before the animation starts, so a collapsing view stays on
            // screen while it shrinks and an expanding one appears as it grows.
            target.setVisibility(View.VISIBLE);

            animator.addListener(new com.nineoldandroids.animation.Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(com.nineoldandroids.animation.Animator animator) {
                }

                @Override
                public void onAnimationEnd(com.nineoldandroids.animation.Animator animator) {
                    if(animType == ExpandableStickyListHeadersListView.ANIMATION_EXPAND){
                        target.setVisibility(View.VISIBLE);
                    }else{
                        target.setVisibility(View.GONE);
                    }
                    // Restoring the full height after the final visibility is set leaves the view
                    // at its real size, both for the next expand and for normal layout.
                    target.getLayoutParams().height = viewHeight;
                }

                @Override
                public void onAnimationCancel(com.nineoldandroids.animation.Animator animator) {
                }

                @Override
                public void onAnimationRepeat(com.nineoldandroids.animation.Animator animator) {
                }
            });

            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // The animated float is truncated, so 59.8 becomes a height of 59 pixels.
                    // Setting the params and requesting layout makes each frame's height take
                    // effect.
                    lp.height = ((Float) valueAnimator.getAnimatedValue()).intValue();
                    target.setLayoutParams(lp);
                    target.requestLayout();
                }
            });
            animator.start();
        }

    }
}
