/*
 * Pairs a linkage with the scene icons shown for it. Lombok's @Data generates the accessors.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.Linkage;

import java.util.List;

import lombok.Data;

/**
 * function:一键式
 */
@Data
public class AutoScene {
    private Linkage linkage;
    private List<SceneIconBean> sceneIconBeanList;
}
