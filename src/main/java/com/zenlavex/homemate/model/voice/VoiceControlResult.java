/*
 * Outcome of a voice request as handed to the VoiceControl listener: a status code, an ask type,
 * and an optional dialogue holding text and objects.
 */
package com.zenlavex.homemate.model.voice;

import java.io.Serializable;

public class VoiceControlResult implements Serializable {
    private int status;
    private int askType;
    /**
     * Null when the reply had no payload, since VoiceControl then sets only status.
     */
    private VoiceDialoge dialoge;

    public int getAskType() {
        return askType;
    }

    public VoiceDialoge getDialoge() {
        return dialoge;
    }

    public int getStatus() {
        return status;
    }

    public void setAskType(int askType) {
        this.askType = askType;
    }

    public void setDialoge(VoiceDialoge dialoge) {
        this.dialoge = dialoge;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "VoiceControlResult{" +
                "status=" + status +
                ", askType=" + askType +
                ", dialoge=" + dialoge +
                '}';
    }
}
