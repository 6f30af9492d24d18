/*
 * Reuses the exam-books list to show the books linked to one video, identified by the "sid"
 * fragment argument, in a single vertical list. getData reads the sid once and asks ShopNetMaster
 * for the requested page. It then hands the reply on to the caller's observer.
 */
package com.torbetro.hushi.fragment.video;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.torbetro.hushi.R;
import com.torbetro.hushi.fragment.shopping_mall.ShopNetMaster;
import com.torbetro.hushi.tab1_home.ExamBooksFragment;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.FragmentUtil;

import java.util.List;

public class VideoLinkedBooksFragment extends ExamBooksFragment {
	private String sid = null;
	@Override
	protected int getLayoutId() {
		return R.layout.fragment_videolinkedbooks;
	}

	@Override
	protected void getData(boolean isRefresh, final int currentPage,
			final CacheManager.ResultObserver resultObserver) {
		// The sid is read on the first load and kept for later pages and refreshes.
		if(sid==null)
			sid = FragmentUtil.getString(this, "sid");
		if(shopNetMaster==null){
			shopNetMaster = new ShopNetMaster(mContext);
		}
		shopNetMaster.getVideoLinkedBooks_List(sid, currentPage,
				new CacheManager.ResultObserver() {

					@Override
					public void result(List data) {
						// Only page 1 passes its data on; any later page hands on null, so page
						// 2's reply is dropped.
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

	@Override
	protected RecyclerView.LayoutManager getLayoutManager() {
		return new LinearLayoutManager(mContext);
	}
}
