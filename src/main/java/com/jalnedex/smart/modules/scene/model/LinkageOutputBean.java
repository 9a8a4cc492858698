/*
 * Lombok data holder for one scene action under edit: the LinkageOutput record, its task type and
 * properties, plus icon, name, room and a pending add, edit or delete.
 */
package com.jalnedex.smart.modules.scene.model;

import com.zenlavex.homemate.bo.LinkageOutput;
import com.symevel.business.constants.EnumConstants;

import java.util.List;

import lombok.Data;

@Data
public class LinkageOutputBean {

    public enum EditType {
        add,
        edit,
        delete
    }
    private EnumConstants.ActionTaskType type;//动作任务类型
    private LinkageOutput linkageOutput;//动作对象
    private List<SceneTaskProperty> propertyList;
    private int iconId;//图标id
    private String name;//动作名字
    private String location;//动作所属房间
    private EditType editType;//动作的编辑类型
}
