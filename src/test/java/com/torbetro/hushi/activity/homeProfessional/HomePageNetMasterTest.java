/*
 * Checks that HomePageNetMaster, set to type "2" and class cid "21", delivers the home page data
 * once to a CacheManager observer, and that with no network it answers from the data it kept. The
 * observer records either the size of the live list or "error". Each round expects exactly one
 * entry, 2, and no error.
 */
package com.torbetro.hushi.activity.homeProfessional;

import android.content.Context;
import android.net.ConnectivityManager;

import com.torbetro.hushi.Backend;
import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.professional_classification.ClassBean;
import com.torbetro.hushi.professional_classification.TypeBean;
import com.torbetro.hushi.util.CacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomePageNetMasterTest {

    @Test
    public void offlineTheKeptHomeDataIsTheOnlyAnswer() throws Exception {
        Backend.reset();
        Context app = RuntimeEnvironment.getApplication();
        ClassBean classBean = new ClassBean();
        classBean.setCid("21");
        HomePageNetMaster master = new HomePageNetMaster(app);
        master.setHomePageChoosedClassBean(new HomePageChoosedClassBean(new TypeBean("2", "护师"), classBean));
        // Vector gives synchronized adds, and the wait below polls its size.
        final List<Object> heard = new Vector<>();
        CacheManager.SingleBeanResultObserver<HomePageBigBean> observer = new CacheManager.SingleBeanResultObserver<HomePageBigBean>() {
            @Override
            public void result(HomePageBigBean data) {
                heard.add(data.live.size());
            }

            @Override
            public void error() {
                heard.add("error");
            }
        };
        master.getData(observer);
        Backend.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return heard.size() == 1;
            }
        });
        // Settling after the first answer lets any late second callback arrive, so the exact list
        // check proves there was only one.
        Backend.settle();
        assertEquals(Arrays.<Object>asList(2), heard);

        // With no active network, the second call must still report 2 live items, taken from the
        // kept data, without an error.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        heard.clear();
        master.getData(observer);
        Backend.settle();
        assertEquals(Arrays.<Object>asList(2), heard);
    }
}
