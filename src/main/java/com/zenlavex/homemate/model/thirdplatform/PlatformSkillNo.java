/*
 * Holds a numeric skill identifier constant for one third-party platform.
 */
package com.zenlavex.homemate.model.thirdplatform;

public interface PlatformSkillNo {
    int SKILL_NO_MIDEA = 10002001;
}
