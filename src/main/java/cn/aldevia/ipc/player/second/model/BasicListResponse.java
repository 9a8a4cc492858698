/*
 * Unpaged list result, filled by Gson: the item count and the items themselves.
 */
package cn.aldevia.ipc.player.second.model;

import java.util.List;

/**
 * 不分页的列表响应。
 */
public class BasicListResponse<T> {
    public int count;
    public List<T> list;
}
