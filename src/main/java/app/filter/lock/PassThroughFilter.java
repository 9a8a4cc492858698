/*
 * Rule that keeps every device, so adding it to a chain removes nothing.
 */
package app.filter.lock;

import app.filter.FilterRule;

import com.zenlavex.homemate.bo.Device;

/**
 * 不过滤
 */
public class PassThroughFilter implements FilterRule<Device> {
    @Override
    public boolean test(Device device) {
        return false;
    }
}
