// Stand-in for the Danale camera SDK (not served by any registry): recording data callback type.
package com.danale.player.content;

public interface RecordCallback {
}
