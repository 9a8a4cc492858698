/*
 * Priority levels that TaskQueue compares, where a larger value runs first: high 3, normal 2, low
 * 1.
 */
package com.zenlavex.homemate.core.task;

/**
 * 任务优先级
 */
public class TaskPriority {
    public static final int PRIORITY_LOW = 1;
    public static final int PRIORITY_NORMAL = 1 * 2;
    /**
     * 最高优先级
     */
    public static final int PRIORITY_HIGH = 1 * 3;
}
