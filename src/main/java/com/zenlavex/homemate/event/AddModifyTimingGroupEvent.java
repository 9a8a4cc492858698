/*
 * Carries the outcome of adding or modifying a timing group: a TimingGroup, a SpecialTimingGroup
 * and the list of Timing entries, all in one object. The constructor keeps the list reference it
 * is given, so changes the sender makes to that list later are visible to receivers.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.SpecialTimingGroup;
import com.zenlavex.homemate.bo.Timing;
import com.zenlavex.homemate.bo.TimingGroup;

import java.util.List;

public class AddModifyTimingGroupEvent extends BaseEvent {

    /**
     * 定时分组
     */
    private TimingGroup timingGroup;

    /**
     * 特殊定时分组
     */
    private SpecialTimingGroup specialTimingGroup;

    /**
     * 定时列表
     */
    private List<Timing> timings;

    /**
     * @param cmd
     * @param serial
     * @param result
     */
    public AddModifyTimingGroupEvent(int cmd, long serial, int result,
                                     TimingGroup timingGroup,
                                     SpecialTimingGroup specialTimingGroup, List<Timing> timings) {
        // uid is not set here, so getUid returns null unless setUid is called later.
        super(cmd, serial, result);
        this.timingGroup = timingGroup;
        this.specialTimingGroup = specialTimingGroup;
        this.timings = timings;
    }

    public SpecialTimingGroup getSpecialTimingGroup() {
        return specialTimingGroup;
    }

    public TimingGroup getTimingGroup() {
        return timingGroup;
    }

    /**
     * Returns the stored list itself, or null if null was passed in.
     */
    public List<Timing> getTimings() {
        return timings;
    }

    public void setSpecialTimingGroup(SpecialTimingGroup specialTimingGroup) {
        this.specialTimingGroup = specialTimingGroup;
    }

    public void setTimingGroup(TimingGroup timingGroup) {
        this.timingGroup = timingGroup;
    }

    public void setTimings(List<Timing> timings) {
        this.timings = timings;
    }
}
