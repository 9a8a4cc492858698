/*
 * Describes a project by its id, name, root id and a selection flag, and offers it to a screen
 * view through IScreenViewData. The static helpers keep one "current" project for each project
 * type as JSON in the device_manage_project preference store. saveCurrentProject and
 * getCurrentTaskProject turn the type into the same key, so a project saved under a type is read
 * back under that same type. removeCurrentProject clears the whole store.
 */
package cn.aldevia.ipc.player.second.model;

import android.text.TextUtils;

import cn.aldevia.ipc.player.second.utils.JSONUtil;
import cn.aldevia.ipc.player.second.utils.SharedPreferencesUtil;
import cn.aldevia.ipc.player.second.widgets.screen.IScreenViewData;

public class Project implements IScreenViewData {

    public static final int PROJECT_TYPE_TASK = 0;
    public static final int PROJECT_TYPE_POWER = 1;

    private static final String SP_PROJECT = "device_manage_project";

    private static final String CURRENT_TASK_PROJECT = "CURRENT_TASK_PROJECT";
    private static final String CURRENT_POWER_PROJECT = "CURRENT_POWER_PROJECT";

    private String id;

    private String name;

    private String rootId;
    private boolean isSelected;

    @Override
    public String getScreenViewText() {
        return name;
    }

    @Override
    public String getItemId() {
        return id;
    }

    /**
     * Always reports no parent id, even though rootId is held, so screen views get these items
     * without a parent.
     */
    @Override
    public String getItemParentId() {
        return null;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    //项目
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRootId() {
        return rootId;
    }

    public void setRootId(String rootId) {
        this.rootId = rootId;
    }

    /**
     * 按项目类型选择不同的key保存
     */
    public static void saveCurrentProject(Project project, int type) {
        // The key stays empty for any type other than the two constants. For example, type 2
        // matches neither case, so nothing is written and no exception is raised.
        String key = "";
        switch (type) {
            case PROJECT_TYPE_TASK:
                key = CURRENT_TASK_PROJECT;
                break;
            case PROJECT_TYPE_POWER:
                key = CURRENT_POWER_PROJECT;
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            SharedPreferencesUtil.getInstance(SP_PROJECT).keepShared(key, JSONUtil.toJson(project));
        }
    }

    /**
     * Despite its name, this reads the project for either type, using the same key mapping as
     * saveCurrentProject. It returns null for an unknown type; otherwise it returns whatever
     * JSONUtil makes of the stored string.
     */
    public static Project getCurrentTaskProject(int type) {
        String key = "";
        switch (type) {
            case PROJECT_TYPE_TASK:
                key = CURRENT_TASK_PROJECT;
                break;
            case PROJECT_TYPE_POWER:
                key = CURRENT_POWER_PROJECT;
                break;
        }
        if (!TextUtils.isEmpty(key)) {
            return JSONUtil.fromJson(SharedPreferencesUtil.getInstance(SP_PROJECT).queryValue(key), Project.class);
        }
        return null;
    }

    public static void removeCurrentProject() {
        // Works on the whole store instead of one key, so it covers both the task and the power
        // entries at once.
        SharedPreferencesUtil.getInstance(SP_PROJECT).deleteAllValue();
    }
}
