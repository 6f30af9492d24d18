/*
 * Turns the chooser's saved positions into the chosen type and class. It reads the two saved
 * indexes, loads the tree from local storage (fetching it if absent), and checks both indexes
 * against the tree before building the result. An unset or out-of-range index gives null, and a
 * failed fetch gives error.
 */
package com.torbetro.hushi.professional_classification.cz_refactor;

import android.content.Context;

import com.torbetro.hushi.bean.HomePageChoosedClassBean;
import com.torbetro.hushi.professional_classification.ClassBean;
import com.torbetro.hushi.professional_classification.FinalClassInfoNode;
import com.torbetro.hushi.professional_classification.NiceSpinnerDataUtil;
import com.torbetro.hushi.professional_classification.TypeBean;
import com.torbetro.hushi.professional_classification.TransferUtil;
import com.torbetro.hushi.share.ParseListener;
import com.torbetro.hushi.util.CacheManager;
import com.torbetro.hushi.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The profession chosen in the chooser (SP "typePosition" / "classPosition" in the profession
 * tree), or null when none is.
 */
public class ProfessionChooseHandlerOnHomePage {
    private Context mContext;

    public ProfessionChooseHandlerOnHomePage(Context context) {
        this.mContext = context;
    }

    public void get(final CacheManager.SingleBeanResultObserver<HomePageChoosedClassBean> observer) {
        final int typePosition = SPUtil.getInt(mContext, "typePosition", -1);
        final int classPosition = SPUtil.getInt(mContext, "classPosition", -1);
        // -1 is the default when nothing is saved, so any negative index means no choice and skips
        // loading the tree.
        if (typePosition < 0 || classPosition < 0) {
            observer.result(null);
            return;
        }
        NiceSpinnerDataUtil.getDataFromLocal(mContext, new ParseListener<Map<String, FinalClassInfoNode>>() {
            @Override
            public void onSuccess(Map<String, FinalClassInfoNode> tree) {
                List<TypeBean> types = TransferUtil.getTypeBeanList(tree);
                // The saved positions can outlive the tree's shape. With 3 types, typePosition 3
                // gives null rather than an index error.
                if (typePosition >= types.size()) {
                    observer.result(null);
                    return;
                }
                // Both types and this list come from the same values() order, so the same position
                // picks a matching type and class list.
                List<ClassBean> classes = new ArrayList<>(tree.values()).get(typePosition).getClassBeanList();
                // classPosition is checked against that type's own list: with 4 classes, position
                // 4 yields null.
                observer.result(classPosition >= classes.size() ? null : new HomePageChoosedClassBean(
                        types.get(typePosition), classes.get(classPosition), typePosition, classPosition));
            }

            @Override
            public void onError() {
                observer.error();
            }
        });
    }
}
