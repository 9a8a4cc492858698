/*
 * Token kinds as int codes: HOMEMATE is 0 and QINIU is 1.
 */
package com.zenlavex.homemate.constant;

public class TokenType {

    public static final int HOMEMATE = 0;
    public static final int QINIU = 1;

}
