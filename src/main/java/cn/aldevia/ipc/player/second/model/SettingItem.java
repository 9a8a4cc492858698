/*
 * Immutable option entry for the player's side panel, made of an int id, an int icon and a display
 * name.
 */
package cn.aldevia.ipc.player.second.model;

/**
 * 播放页右侧选项：id、图标和名称。
 */
public class SettingItem {
    private int id;
    private int icon;
    private String name;

    public SettingItem(int id, int icon, String name) {
        this.id = id;
        this.icon = icon;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

}
