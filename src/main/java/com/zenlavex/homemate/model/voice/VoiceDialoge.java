/*
 * Dialogue part of a voice reply: the reply text, an integer type, and the list of ObjectItem
 * entries it refers to.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;
import java.util.List;

public class VoiceDialoge implements Serializable {
    private String text;
    /**
     * Stored and returned as given, so it can be null or empty, and callers share the same list
     * instance.
     */
    private List<ObjectItem> objects;
    private int type;

    public List<ObjectItem> getObjects() {
        return objects;
    }

    public String getText() {
        return text;
    }

    public int getType() {
        return type;
    }

    public void setObjects(List<ObjectItem> objects) {
        this.objects = objects;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VoiceControlResult{" +
                "text='" + text + '\'' +
                ", objects=" + objects +
                '}';
    }
}
