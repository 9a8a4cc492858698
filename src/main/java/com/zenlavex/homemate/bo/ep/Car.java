package com.zenlavex.homemate.bo.ep;

import java.io.Serializable;

/**
 * 车辆信息
 */
public class Car implements Serializable {
}
