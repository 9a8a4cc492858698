// Stand-in for the DataBinding runtime (not served by any registry; androidx.databinding:databinding-runtime
// is on Google's repository only, not on Maven Central): the component handed to bindings; this app declares no instance adapters.
package androidx.databinding;

/**
 * 绑定组件：由数据绑定编译器按需生成实例适配器的取得方法；本应用没有。
 */
public interface DataBindingComponent {
}
