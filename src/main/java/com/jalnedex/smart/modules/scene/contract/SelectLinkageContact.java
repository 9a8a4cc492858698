/*
 * Contract for picking linkages. The presenter builds ListItem rows, adds or removes linkages from
 * the selection, and supplies a screen title. The view only renders the rows.
 */
package com.jalnedex.smart.modules.scene.contract;

import com.zenlavex.homemate.bo.Linkage;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.ListItem;

import java.util.List;

public interface SelectLinkageContact {

    interface SelectLinkageView extends BaseView {
        void showLinkage(List<ListItem<Linkage>> sceneList);
    }

    interface SelectLinkagePresenter {
        void updateData();

        void addLinkage(Linkage linkage);

        void removeLinkage(Linkage linkage);

        String getTitle();
    }
}
