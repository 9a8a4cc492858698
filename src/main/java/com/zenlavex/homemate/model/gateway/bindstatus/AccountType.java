/*
 * Int codes for HubBindStatus.accountType; MIXPAD_APP makes getBindStatus report 0.
 */
package com.zenlavex.homemate.model.gateway.bindstatus;

/*当前使用APP*/
public class AccountType {
    
    public final static int APP = 0;
    public final static int MIXPAD_APP = 1;
}
