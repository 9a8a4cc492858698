package com.zenlavex.homemate.api.listener;

import com.zenlavex.homemate.bo.LinkageCondition;
import com.zenlavex.homemate.bo.LinkageOutput;
import com.zenlavex.homemate.event.BaseEvent;

import java.util.List;

/**
 * 添加、修改联动（自动化）的结果监听
 */
public interface AddLinkageListener {

    /**
     * @param event                      结果事件
     * @param linkageId                  联动ID
     * @param linkageName                联动名称
     * @param conditions                 设置成功的条件
     * @param outputs                    设置成功的输出
     * @param deletedConditions          删除的条件
     * @param deletedOutputs             删除的输出
     * @param failedConditionUpdateIds   修改失败的条件ID
     * @param failedOutputUpdateIds      修改失败的输出ID
     */
    void onResultReturn(BaseEvent event, String linkageId, String linkageName,
                        List<LinkageCondition> conditions, List<LinkageOutput> outputs,
                        List<LinkageCondition> deletedConditions, List<LinkageOutput> deletedOutputs,
                        List<String> failedConditionUpdateIds, List<String> failedOutputUpdateIds);
}
