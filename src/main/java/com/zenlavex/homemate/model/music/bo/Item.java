package com.zenlavex.homemate.model.music.bo;

import java.io.Serializable;

/**
 * One music service package from item/queryItems, parsed by the HTTP layer into the result list of
 * MusicServiceQueryMusicPackRequest. The SDK reads no field of it itself.
 */
public class Item implements Serializable {
}
