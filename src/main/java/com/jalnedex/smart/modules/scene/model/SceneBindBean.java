/*
 * Lombok data holder for one bound scene action: the SceneBind record, its task type and
 * properties, plus icon, name, room and the pending edit action.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.SceneBind;
import com.symevel.business.constants.EnumConstants;

import java.util.List;

import lombok.Data;

@Data
public class SceneBindBean {

    private SceneBind sceneBind;
    private List<SceneTaskProperty> propertyList;//动作的属性列表
    private EnumConstants.ActionTaskType taskType;//动作类型
    private int iconId;//图标id
    private String location;//动作所属房间
    private String name;//动作名字
    private EditType editType;//编辑类型 1.编辑 2.增加 3.删除

    public enum EditType{
        edit,
        add,
        delete
    }

}
