package com.zenlavex.homemate.model.thirdplatform.sweeper;

import com.zenlavex.homemate.model.thirdplatform.ThirdBaseResponse;

/**
 * Reply body for the sweeper area query. The SDK checks only the inherited namespace and status
 * and hands the whole bean to onPlatformResult.
 */
public class QuerySweeperAreaBean extends ThirdBaseResponse {
}
