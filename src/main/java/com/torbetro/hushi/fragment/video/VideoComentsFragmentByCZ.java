/*
 * Lists a video chapter's comments and lets a logged-in user post a new one. The host activity
 * calls getComments with a chapter. The reply fills the adapter, reports the count to the
 * activity, and switches between the list and the empty view. A post goes through onClick, which
 * checks for empty text and login, then through sendComment. sendComment takes the chapter playing
 * in the activity's first fragment, sends the text, and reloads the list on success. create or
 * attach must run first, since the callbacks and toasts use the static activity.
 */
package com.torbetro.hushi.fragment.video;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.LoginActivity;
import com.torbetro.hushi.activity.cc_ad.AdMediaPlayActivity;
import com.torbetro.hushi.bean.ChapterVedioBean;
import com.torbetro.hushi.bean.User;
import com.torbetro.hushi.fragment.BaseFragmentByCZ;
import com.torbetro.hushi.view.RefreshHandler;
import com.torbetro.hushi.view.SuperSwipeRefreshLayout;
import com.camnter.easyrecyclerview.widget.EasyRecyclerView;

import java.util.List;

public class VideoComentsFragmentByCZ extends BaseFragmentByCZ implements
		View.OnClickListener, RefreshHandler.OnActionListener {
	private View tv_show_comment_layout;
	private View rl_ccmment_layout_root;
	private EditText et_comment;
	private View btn_send;
	private SuperSwipeRefreshLayout swipeRefreshLayout;
	private EasyRecyclerView easy_recyclerview;
	private VideoCommentFragAdapter commentAdapter;
	private RefreshHandler refreshHandler;
	/**
	 * Static, so every instance shares the activity passed to the most recent create() or
	 * attach(); the callbacks and toasts use it.
	 */
	private static AdMediaPlayActivity attachedActivity;
	private ChapterNetOprateMaster chapterNetOprateMaster;
	private ChapterVedioBean chapterVedioBean;
	private TextView tv_empty;

	/**
	 * Stores the activity before building the fragment, so the activity given here must be
	 * non-null for later callbacks.
	 */
	public static VideoComentsFragmentByCZ create(AdMediaPlayActivity activity) {
		attachedActivity = activity;
		return new VideoComentsFragmentByCZ();
	}

	public static void attach(AdMediaPlayActivity activity) {
		attachedActivity = activity;
	}

	@Override
	protected void onLazyLoad() {
	}

	@Override
	protected boolean autoRefresh() {
		return false;
	}

	@Override
	protected void initViewsAndEvents(View view) {
		chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);
		tv_show_comment_layout = view
				.findViewById(R.id.tv_show_comment_layout);
		tv_show_comment_layout.setOnClickListener(this);
		rl_ccmment_layout_root = view
				.findViewById(R.id.rl_ccmment_layout_root);
		et_comment = (EditText) view.findViewById(R.id.et_comment);
		btn_send = view.findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);
		swipeRefreshLayout = (SuperSwipeRefreshLayout) view
				.findViewById(R.id.swipe_refresh);
		easy_recyclerview = (EasyRecyclerView) view
				.findViewById(R.id.easy_recyclerview);
		commentAdapter = new VideoCommentFragAdapter(mContext);
		easy_recyclerview.setAdapter(commentAdapter);
		refreshHandler = new RefreshHandler(swipeRefreshLayout);
		refreshHandler.setOnActionListener(this);
		tv_empty = (TextView) view.findViewById(R.id.tv_empty);
	}

	@Override
	protected int getContentViewLayoutID() {
		return R.layout.fragment_vedio_comments_by_cz;
	}

	/**
	 * The chapter is remembered even when null, so a refresh or a successful post reuses it. A
	 * null chapter sends no request and leaves the list as it was. The master is made here if
	 * initViewsAndEvents has not run yet.
	 */
	public void getComments(ChapterVedioBean chapterVedioBean) {
		this.chapterVedioBean = chapterVedioBean;
		if (chapterVedioBean != null) {
			if (chapterNetOprateMaster == null)
				chapterNetOprateMaster = new ChapterNetOprateMaster(mContext);
			chapterNetOprateMaster
					.getComment(
							chapterVedioBean,
							new ChapterNetOprateMaster.ResultObserver<VideoCommentItemBean>() {
								@Override
								public void result(
										List<VideoCommentItemBean> data) {
									// The reply replaces the adapter's data, and its size becomes
									// the activity's count. An empty list still shows the list,
									// not the empty view.
									commentAdapter.set(data);
									attachedActivity.refreshCommentCount(data
											.size());
									swipeRefreshLayout.setVisibility(View.VISIBLE);
									tv_empty.setVisibility(View.GONE);
								}

								@Override
								public void error() {
									// A failed request sets the activity's count to zero and shows
									// the empty view in place of the list.
									attachedActivity.refreshCommentCount(0);
									swipeRefreshLayout.setVisibility(View.GONE);
									tv_empty.setVisibility(View.VISIBLE);
								}
							});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the prompt swaps it for the input area; a successful post swaps them back.
		case R.id.tv_show_comment_layout:
			rl_ccmment_layout_root.setVisibility(View.VISIBLE);
			tv_show_comment_layout.setVisibility(View.GONE);
			break;
		case R.id.btn_send:
			String commentInfo = et_comment.getText().toString();
			// Only zero-length text is stopped here; text of only spaces is not empty and gets
			// sent.
			if (TextUtils.isEmpty(commentInfo)) {
				Toast.makeText(attachedActivity, "评论的内容不能为空!",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// 检查登录
			if (!User.hasLogin(mContext)) {
				// A user who is not logged in goes to the login screen, and the typed text stays
				// in the box.
				skip("", "", LoginActivity.class, false);
				break;
			}
			sendComment(commentInfo);
			break;
		default:
			break;
		}
	}

	/**
	 * @param commentInfo
	 *            上传新评论
	 */
	private void sendComment(String commentInfo) {
		// Relies on the activity's fragment at index 0 being a VideoContentFragmentByCZ. The
		// comment targets the chapter it is playing, not the one given to getComments.
		VideoContentFragmentByCZ videoContentFragmentByCZ = (VideoContentFragmentByCZ) attachedActivity
				.getFragment(0);
		ChapterVedioBean currentPlayChapterVedioBean = videoContentFragmentByCZ
				.getCurrentPlayChapterVedioBean();
		if (currentPlayChapterVedioBean == null) {
			Toast.makeText(attachedActivity, "系统异常，未找到评论目标!",
					Toast.LENGTH_SHORT).show();
		} else {
			chapterNetOprateMaster.sendComment(currentPlayChapterVedioBean,
					commentInfo, User.getInstance().getId(),
					new ChapterNetOprateMaster.SingleBeanResultObserver<Boolean>() {
						@Override
						public void result(Boolean data) {
							// A false reply shows the same failure toast as error().
							if (data) {
								Toast.makeText(mContext, "评论成功",
										Toast.LENGTH_SHORT).show();
								hideInputManager(mContext);
								et_comment.setText("");
								rl_ccmment_layout_root
										.setVisibility(View.GONE);
								tv_show_comment_layout
										.setVisibility(View.VISIBLE);
								// Reloads the list for the chapter last passed to getComments.
								getComments(chapterVedioBean);
							} else {
								Toast.makeText(mContext, "评论失败",
										Toast.LENGTH_SHORT).show();
							}
						}

						@Override
						public void error() {
							Toast.makeText(mContext, "评论失败", Toast.LENGTH_SHORT)
									.show();
						}
					});

		}
	}

	@Override
	public void onRefresh() {
		getComments(chapterVedioBean);
		// The indicators close as soon as the request is issued; the list updates later, when the
		// observer fires.
		refreshHandler.finishRefresh();
		refreshHandler.finishLoadMore();
	}

	@Override
	public void onLoadMore() {
		// There is no paging; load-more only closes the indicators.
		refreshHandler.finishRefresh();
		refreshHandler.finishLoadMore();
	}
}
