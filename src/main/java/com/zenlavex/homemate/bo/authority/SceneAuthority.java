/*
 * Serializable holder of a single public scene number field.
 */
package com.zenlavex.homemate.bo.authority;

import java.io.Serializable;

/**
 * 已授权的情景
 */
public class SceneAuthority implements Serializable {

    public String sceneNo;

}
