/*
 * Shows two kinds of list rows, live sessions and teacher courses, in one adapter that draws both
 * with the same row layout. Each item's type sets its button label in onBind and decides what a
 * click opens. A live row starts LoginGenseeActivity carrying the whole bean. A course row starts
 * CourseDetailActivity carrying only its d_id string. The two skip overloads build and start the
 * Intent from the adapter's context.
 */
package com.torbetro.hushi.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.activity.selling_good_lesson.CourseDetailActivity;
import com.torbetro.hushi.config.HttpConfig;
import com.torbetro.hushi.fragment.video.bean.LiveNowBean;
import com.torbetro.hushi.fragment.video.bean.LiveTeacherBean;
import com.torbetro.hushi.gensee.LoginGenseeActivity;
import com.torbetro.hushi.util.BitmapUtilsGenerator;
import com.socks.library.KLog;

import java.io.Serializable;

import org.byteam.superadapter.IMulItemViewType;
import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.internal.SuperViewHolder;

/**
 * Items must report getType() as TYPE_LIVE_NOW or TYPE_TEACHER_CUSTOM, because the click handler
 * casts them to LiveNowBean or LiveTeacherBean to match.
 */
public class LiveTeacherAdapterByCZ<T extends ILIVE_BEAN> extends
		SuperAdapter<T> {
	public static final int TYPE_LIVE_NOW = 0;
	public static final int TYPE_TEACHER_CUSTOM = 1;

	public LiveTeacherAdapterByCZ(Context context) {
		// The view type comes straight from each item's getType(), so a count of two covers the
		// constants 0 and 1, and both map to one layout.
		super(context, null, new IMulItemViewType<T>() {
			@Override
			public int getViewTypeCount() {
				return 2;
			}

			@Override
			public int getItemViewType(int position, T t) {
				return t.getType();
			}

			@Override
			public int getLayoutId(int viewType) {
				return R.layout.adapter_live_teacher_custom_by_cz;
			}
		});
	}

	@Override
	public void onBind(SuperViewHolder holder, final int viewType,
			int layoutPosition, final T item) {
		ImageView img_icon = (ImageView) holder.findViewById(R.id.img_icon);
		TextView tv_title = (TextView) holder.findViewById(R.id.tv_title);
		TextView tv_teacher = (TextView) holder.findViewById(R.id.tv_teacher);
		TextView tv_time = (TextView) holder.findViewById(R.id.tv_time);
		TextView btn_next = (TextView) holder.findViewById(R.id.btn_next);
		BitmapUtilsGenerator.getInstance(mContext,R.drawable.news_pic_default).display(img_icon,HttpConfig.HEADIMAGE.concat(item.getImageUrl()));
		tv_title.setText(item.getTitle());
		tv_teacher.setText(item.getTeacherName());
		// A time of "0" is shown as empty text; any other value is shown as is.
		tv_time.setText(item.getTime().equals("0") ? "" : item.getTime());
		// For example, an item whose getType() returns 1 gets the label "查看详情" and opens the
		// course detail page when clicked.
		if (viewType == TYPE_LIVE_NOW) {//直播
			btn_next.setText("进入直播");
		} else if (TYPE_TEACHER_CUSTOM == viewType) {
			btn_next.setText("查看详情");
		}
		btn_next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewType == TYPE_LIVE_NOW) {//直播
					LiveNowBean liveNowBean = (LiveNowBean) item;
					KLog.e("roomId::" + liveNowBean.getLiveid()
							+ "roomName::" + liveNowBean.getLivename());
					skip(LoginGenseeActivity.class, "live_params", (LiveNowBean)item);
				} else if (TYPE_TEACHER_CUSTOM == viewType) {
					LiveTeacherBean liveTeacherBean = (LiveTeacherBean) item;
					skip("d_id", liveTeacherBean.d_id,CourseDetailActivity.class);
				}
			}
		});
	}
	/**
	 * Puts the bean in as a Serializable extra under key; LiveNowBean is passed here, so it must
	 * implement Serializable.
	 */
	protected void skip(Class<?> clazz,String key,Serializable bean){
		Intent intent = new Intent();
		intent.setClass(mContext, clazz);
		intent.putExtra(key, bean);
		mContext.startActivity(intent);
	}
	protected void skip(String key, String value, Class<?> clazz) {
		Intent intent = new Intent();
		intent.setClass(mContext, clazz);
		// The extra is added only for a non-empty key, so an empty or null key starts clazz with
		// no extra.
		if (!TextUtils.isEmpty(key))
			intent.putExtra(key, value);
		mContext.startActivity(intent);
	}
}
