package com.zenlavex.homemate.data;

/**
 *meiJu场景唯一ID的 通用的前缀 
 */

public interface SceneTypeMeiJu {
    /** 美居场景唯一ID的 通用的前缀 */
    public static final String COMM = "mju_";
}
