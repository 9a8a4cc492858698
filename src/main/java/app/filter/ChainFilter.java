/*
 * Removes from a list, in place, every element that some rule in an ordered chain flags, so the
 * caller's own list is what gets filtered. Rules are added with chained addRule calls and tried in
 * insertion order for each element, and the first rule that returns true decides removal.
 */
package app.filter;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 类型过滤器链
 */
public class ChainFilter<T> {
    private List<FilterRule<T>> rules;

    /**
     * Creates the list on the first call, ignores null rules, and returns this so that calls can
     * be chained.
     */
    public ChainFilter<T> addRule(FilterRule<T> rule) {
        if (rules == null) {
            rules = new ArrayList<>();
        }
        if (rule != null) {
            rules.add(rule);
        }
        return this;
    }

    /**
     * The list must support Iterator.remove. If the list is empty or there are no rules, nothing
     * is removed.
     */
    public void filter(List<T> objects) {
        if (!CollectionUtils.isEmpty(objects)) {
            Iterator<T> iterator = objects.iterator();
            boolean delete;
            while (iterator.hasNext()) {
                T object = iterator.next();
                if (!CollectionUtils.isEmpty(rules)) {
                    delete = false;
                    // If a rule throws, the error is logged and the element stays, because delete
                    // can only become true immediately before the break.
                    try {
                        for (FilterRule<T> rule : rules) {
                            if (rule != null) {
                                delete = rule.test(object);
                            }
                            if (delete) {
                                break;
                            }
                        }
                    } catch (Exception e) {
                        MyLogger.hlog().e(e);
                    }
                    if (delete) {
                        MyLogger.hlog().v("过滤不显示:" + object);
                        iterator.remove();
                    }
                }
            }
        }
    }
}
