/*
 * Contract for picking scenes under an authority setup. The view both shows scene rows and
 * supplies the current authority list. The presenter adds or removes scenes, rebuilds data, and
 * applies authority changes through modifyAuthority.
 */
package com.jalnedex.smart.modules.scene.contract;

import com.zenlavex.homemate.bo.Scene;
import com.zenlavex.homemate.bo.authority.BaseAuthority;
import com.jalnedex.smart.base.BaseView;
import com.jalnedex.smart.common.bean.ListItem;

import java.util.List;

public interface SelectSceneContact {

    interface SelectSceneView extends BaseView {
        void showSceneList(List<ListItem<Scene>> sceneList);

        List<BaseAuthority> getAuthorityList();
    }

    interface SelectScenePresenter {
        void getAuthorityScene(List<ListItem<Scene>> sceneList);

        void updateData();

        void modifyAuthority(List<BaseAuthority> authorityList);

        void addScene(Scene scene);

        void removeScene(Scene scene);

        String getTitle();
    }
}
