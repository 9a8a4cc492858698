// Stand-in for the Danale camera SDK (not served by any registry): a thumbnail job with an id and a priority.
package com.danale.thumbnail;

/**
 * 缩略图任务，id 相同即为同一任务
 */
public abstract class ThumbTask implements Runnable {
    protected final String id;
    private final long priority;

    protected ThumbTask(String id, long priority) {
        this.id = id;
        this.priority = priority;
    }

    public String getId() {
        return id;
    }

    public long getPriority() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ThumbTask && String.valueOf(id).equals(String.valueOf(((ThumbTask) o).id));
    }

    @Override
    public int hashCode() {
        return String.valueOf(id).hashCode();
    }
}
