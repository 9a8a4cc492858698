package com.zenlavex.homemate.bo.ep;

import java.io.Serializable;

/**
 * 社区信息
 */
public class Community implements Serializable {
}
