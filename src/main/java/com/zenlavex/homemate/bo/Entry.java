package com.zenlavex.homemate.bo;

import java.io.Serializable;

/**
 * 示波器的一个数据点
 */
public class Entry implements Serializable {
}
