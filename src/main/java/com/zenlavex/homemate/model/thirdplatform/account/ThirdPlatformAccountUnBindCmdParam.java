/*
 * Declares no members of its own, so it behaves exactly like ThirdPlatformParam.
 */
package com.zenlavex.homemate.model.thirdplatform.account;

import com.zenlavex.homemate.model.thirdplatform.ThirdPlatformParam;

public class ThirdPlatformAccountUnBindCmdParam extends ThirdPlatformParam {
}
