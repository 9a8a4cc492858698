/*
 * Static holder for the host Application that, on init, also registers the project, space and
 * filter entity converters.
 */
package cn.aldevia.ipc.player.second;

import android.app.Application;

import cn.aldevia.ipc.player.second.network.converter.EntityConverter;
import cn.aldevia.ipc.player.second.network.converter.FilterEntityConverter;
import cn.aldevia.ipc.player.second.network.converter.ProjectConverter;
import cn.aldevia.ipc.player.second.network.converter.SpaceConverter;

/**
 * 模块配置：保存宿主 Application，并注册模块用到的实体转换器。由 IPCContainer 在启动时初始化。
 */
public class IPCPlayConfig {
    private static Application sApplication;

    /**
     * Must run before getInstance is used, since nothing else sets the stored Application.
     */
    public static void init(Application application) {
        sApplication = application;
        EntityConverter.registerConverters(ProjectConverter.class, SpaceConverter.class, FilterEntityConverter.class);
    }

    /**
     * Returns null until init has run.
     */
    public static Application getInstance() {
        return sApplication;
    }
}
