/*
 * A CommandRequest subtype that only adds a copying constructor.
 */
package com.zenlavex.homemate.bo;

/**
 * 由CommandFactory生成的指令，发送方式与CommandRequest相同
 */
public class RequestCommand extends CommandRequest {

    /**
     * Copies references, not contents: the message array and JSON object are shared with the
     * source, so altering one's bytes alters the other's. A null argument leaves serial and cmd at
     * 0 and every other field null.
     */
    public RequestCommand(CommandRequest commandRequest) {
        if (commandRequest != null) {
            setSerial(commandRequest.getSerial());
            setCmd(commandRequest.getCmd());
            setUid(commandRequest.getUid());
            setMessage(commandRequest.getMessage());
            setCrc(commandRequest.getCrc());
            setJsonObject(commandRequest.getJsonObject());
            setRequestConfig(commandRequest.getRequestConfig());
            setRequest(commandRequest.getRequest());
        }
    }
}
