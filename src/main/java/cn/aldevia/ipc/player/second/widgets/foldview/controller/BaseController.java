package cn.aldevia.ipc.player.second.widgets.foldview.controller;

/**
 * 折叠列表控制器的基类：视图控制器负责一项的界面，内容控制器负责标题栏的层级栈。
 */
public abstract class BaseController {
}
