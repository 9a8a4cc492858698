// Stand-in for the FishEye renderer com.zrk.fisheye (not served by any registry): the fisheye display kinds a player is set to.
package com.zrk.fisheye.render;

/**
 * 鱼眼渲染：镜头类型与安装方式
 */
public class FishEyeRender {

    public enum CameraType {
    }

    public enum DisplayScene {
    }
}
