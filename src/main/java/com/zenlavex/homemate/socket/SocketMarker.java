/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.zenlavex.homemate.socket;

class SocketMarker {
}
