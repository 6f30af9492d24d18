/*
 * Binds each comment's author name, time, text and avatar into one row. Avatars load through one
 * BitmapUtils set up in the constructor. A divider separates rows but is hidden under the last
 * row.
 */
package com.torbetro.hushi.fragment.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.base.BaseEasyRecyclerViewAdapter;
import com.torbetro.hushi.config.HttpConfig;
import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;
import com.lidroid.xutils.BitmapUtils;

public class VideoCommentFragAdapter extends BaseEasyRecyclerViewAdapter<VideoCommentItemBean> {
	private BitmapUtils bitmapUtils;

	public VideoCommentFragAdapter(Context mContext) {
		super(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		// The same circle placeholder shows while loading and on failure. RGB_565 uses two bytes
		// per pixel instead of four, which halves avatar memory.
		bitmapUtils.configDefaultLoadingImage(R.drawable.default_circle_src);
		bitmapUtils
				.configDefaultLoadFailedImage(R.drawable.default_circle_src);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.adapter_video_comment_frag;
	}

	@Override
	protected void bindData(VideoCommentItemBean data, int position,
			EasyRecyclerViewHolder viewHolder) {
		View divider_view = viewHolder.findViewById(R.id.divider_view);
		//如果是最后一个,则不显示分割线
		divider_view.setVisibility(position==(getDataSize()-1)?View.GONE:View.VISIBLE);
		TextView tv_name = (TextView) viewHolder.findViewById(R.id.tv_name);
		tv_name.setText(data.getUser_nicename());
		TextView tv_comment_time = (TextView) viewHolder.findViewById(R.id.tv_comment_time);
		tv_comment_time.setText(data.getCreatetime());
		TextView tv_content = (TextView) viewHolder.findViewById(R.id.tv_content);
		tv_content.setText(data.getContent());
		ImageView iv_avatar = (ImageView) viewHolder.findViewById(R.id.iv_avatar);
		// The avatar value is appended to the base URL, so it holds a path relative to that base.
		bitmapUtils.display(iv_avatar, HttpConfig.USER_AVATAR_BASE_URL + data.getAvatar());
	}

}
