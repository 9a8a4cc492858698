package com.zenlavex.homemate.event;

/**
 * areaCode is not a constructor argument, so it stays null until setAreaCode is called.
 */
public class GetSmsCodeEvent extends BaseEvent {
    private String areaCode;

    /**
     * GetSmsCodeEvent constructor.
     *
     * @param cmd    命令
     * @param serial 序列号
     * @param result 错误码
     */
    public GetSmsCodeEvent(int cmd, long serial, int result) {
        super(cmd, serial, result);
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }
}
