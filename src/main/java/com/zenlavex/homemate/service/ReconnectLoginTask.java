/*
 * Queued task run after a socket reconnect. When the reconnect action reports a failed heartbeat,
 * it logs in again with the current login server parameters so all data is read again.
 */
package com.zenlavex.homemate.service;

import com.zenlavex.homemate.common.lib.log.MyLogger;
import com.zenlavex.homemate.core.reconnect.ReconnectAction;
import com.zenlavex.homemate.core.task.PrioritizedTask;
import com.zenlavex.homemate.model.login.Login;
import com.zenlavex.homemate.model.login.LoginParam;

class ReconnectLoginTask extends PrioritizedTask {

    private final ViCenterService service;
    private final ReconnectAction action;

    ReconnectLoginTask(ViCenterService service, ReconnectAction action) {
        this.service = service;
        this.action = action;
    }

    @Override
    public void execute() {
        // A null action is handled like a successful heartbeat: no login is sent.
        if (action != null && !action.isHBSuccess) {
            MyLogger.kLog().d("Socket重连成功，需要重新读取所有数据");
            Login.getInstance(service.getAppContext()).login(LoginParam.getCurrentLoginServerParam(service.getAppContext()));
        }
    }

}
