/*
 * Pairs a Scene with the icon list shown for it, with Lombok generating accessors.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.Scene;

import java.util.List;

import lombok.Data;

@Data
public class ManualScene {

    private Scene scene;
    private List<SceneIconBean> sceneIconBeanList;


}
