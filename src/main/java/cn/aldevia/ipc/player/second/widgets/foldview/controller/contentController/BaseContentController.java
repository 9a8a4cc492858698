package cn.aldevia.ipc.player.second.widgets.foldview.controller.contentController;

import cn.aldevia.ipc.player.second.widgets.foldview.controller.BaseController;

/**
 * 管理折叠列表数据的控制器基类。
 */
public abstract class BaseContentController extends BaseController {
}
