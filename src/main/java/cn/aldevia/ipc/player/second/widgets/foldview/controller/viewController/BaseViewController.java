/*
 * Base for controllers that bind an entity type to a row view.
 */
package cn.aldevia.ipc.player.second.widgets.foldview.controller.viewController;

import android.view.View;

import cn.aldevia.ipc.player.second.widgets.foldview.controller.BaseController;
import cn.aldevia.ipc.player.second.widgets.foldview.entity.BaseEntity;

public abstract class BaseViewController<E extends BaseEntity> extends BaseController {

    View rootView;

    public BaseViewController rootView(View rootView) {
        this.rootView = rootView;

        // Caching the child views here means a subclass's fields are set as soon as the root is
        // given, before any binding; returning this allows chained calls.
        findViewById(rootView);

        return this;
    }

    protected abstract void findViewById(View rootView);

}
