/*
 * Holder for a list of remote ids kept as boxed Integers.
 */
package com.seldeno.app.data;

import java.util.List;

/**
 * 遥控器id列表
 */
public class RemoteList {
    public List<Integer> rids;
}
