/*
 * Carries an added Scene, its uid and a limit count. Its own uid hides BaseEvent.uid, and only
 * getUid is overridden. As a result, the inherited setUid writes the base field while getUid keeps
 * returning the constructor's value.
 */
package com.zenlavex.homemate.event;

import com.zenlavex.homemate.bo.Scene;

public class AddSceneEvent extends BaseEvent {

    private String uid;

    private Scene scene;

    private int limitCount;

    public AddSceneEvent(String uid, Scene scene, int cmd, long serial, int result, int limitCount) {
        super(cmd, serial, result);
        this.uid = uid;
        this.scene = scene;
        this.limitCount = limitCount;
    }

    public int getLimitCount() {
        return limitCount;
    }

    public Scene getScene() {
        return scene;
    }

    @Override
    public String getUid() {
        return uid;
    }

    @Override
    public String toString() {
        // limitCount is left out of the text. The trailing parent text prints the base uid, which
        // this constructor leaves null.
        return "AddSceneEvent{" +
                "uid='" + uid + '\'' +
                ", scene=" + scene +
                "}" + super.toString();
    }
}
