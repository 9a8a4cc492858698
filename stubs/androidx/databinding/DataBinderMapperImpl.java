// Stand-in for the DataBinding runtime (not served by any registry; androidx.databinding:databinding-runtime
// is on Google's repository only, not on Maven Central): the application-wide mapper that the DataBinding compiler writes into
// the app. It names the modules that carry bindings (the camera player, in whichever copy is built) and
// the adapters library.
package androidx.databinding;

/**
 * 应用的总映射：数据绑定适配器库，以及带有绑定布局的模块（按包名，打进应用的才会加载）。
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        addMapper("cn.aldevia.ipc.player.second");
        addMapper("cn.aldevia.ipc.player");
    }
}
