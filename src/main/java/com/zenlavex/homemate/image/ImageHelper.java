/*
 * Declares an empty package-private class with no members.
 */
package com.zenlavex.homemate.image;

class ImageHelper {
}
