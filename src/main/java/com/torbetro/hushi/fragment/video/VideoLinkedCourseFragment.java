/*
 * Reuses the course list to show the courses linked to one video, fetched with the "sid" fragment
 * argument through ShopNetMaster. Only the first page's data is passed on to the caller.
 */
package com.torbetro.hushi.fragment.video;

import com.torbetro.hushi.fragment.shopping_mall.ShopNetMaster;
import com.torbetro.hushi.tab1_home.CourseChooseCenterFragment;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.FragmentUtil;

import java.util.List;

public class VideoLinkedCourseFragment extends CourseChooseCenterFragment {
	private String sid;

	@Override
	protected void getData(boolean isRefresh, final int currentPage,
			final CacheManager.ResultObserver resultObserver) {
		// The sid is read on the first load and kept for later pages.
		if(sid==null)
			sid = FragmentUtil.getString(this, "sid");
		if(shopNetMaster==null){
			shopNetMaster = new ShopNetMaster(mContext);
		}
		shopNetMaster.getVideoLinkedGood_Lesson(sid, currentPage,
				new CacheManager.ResultObserver() {

					@Override
					public void result(List data) {
						// Any page after the first passes null to the observer, and its own data
						// is dropped.
						if (currentPage == 1) {
							resultObserver.result(data);
						} else {
							resultObserver.result(null);
						}
					}

					@Override
					public void error() {
						resultObserver.error();
					}
				});
	}
}
