/*
 * Runtime-retained annotation for types that names a container's route root, so the value can be
 * read back by reflection while the app runs.
 */
package cn.aldevia.container.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个原生容器及其路由根（如 "ipc" 对应 /ipc/** 路由）。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Container {
    String routeRoot();
}
