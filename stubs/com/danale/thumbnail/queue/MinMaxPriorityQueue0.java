// Stand-in for the Danale camera SDK (not served by any registry): bounded priority queue that can take from both ends.
package com.danale.thumbnail.queue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 有容量上限的优先级队列，可取最小或最大元素
 */
public class MinMaxPriorityQueue0<E> {
    private final Comparator<? super E> comparator;
    private final int maximumSize;
    /** 升序排列 */
    private final List<E> elements = new ArrayList<>();

    private MinMaxPriorityQueue0(Comparator<? super E> comparator, int maximumSize) {
        this.comparator = comparator;
        this.maximumSize = maximumSize;
    }

    public static <B> Builder<B> orderedBy(Comparator<B> comparator) {
        return new Builder<>(comparator);
    }

    /**
     * 放入元素；队列已满时移除最小的元素并返回它（新元素最小时不放入，返回新元素），未满时返回 null
     */
    public E evictSmallestIfFull(E e) {
        if (elements.size() >= maximumSize) {
            if (elements.isEmpty() || comparator.compare(e, elements.get(0)) <= 0) {
                return e;
            }
            E smallest = elements.remove(0);
            insert(e);
            return smallest;
        }
        insert(e);
        return null;
    }

    public E pollLast() {
        return elements.isEmpty() ? null : elements.remove(elements.size() - 1);
    }

    public int size() {
        return elements.size();
    }

    public boolean contains(Object o) {
        return elements.contains(o);
    }

    private void insert(E e) {
        int index = Collections.binarySearch(elements, e, comparator);
        elements.add(index < 0 ? -index - 1 : index, e);
    }

    public static class Builder<B> {
        private final Comparator<B> comparator;
        private int maximumSize = Integer.MAX_VALUE;

        private Builder(Comparator<B> comparator) {
            this.comparator = comparator;
        }

        public Builder<B> maximumSize(int maximumSize) {
            this.maximumSize = maximumSize;
            return this;
        }

        public MinMaxPriorityQueue0<B> create() {
            return new MinMaxPriorityQueue0<>(comparator, maximumSize);
        }
    }
}
