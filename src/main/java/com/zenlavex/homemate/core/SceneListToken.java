/*
 * A Gson type token that captures List<Scene> for generic JSON deserialization.
 */
package com.zenlavex.homemate.core;

import com.google.gson.reflect.TypeToken;
import com.zenlavex.homemate.bo.Scene;

import java.util.List;

final class SceneListToken extends TypeToken<List<Scene>> {
}
