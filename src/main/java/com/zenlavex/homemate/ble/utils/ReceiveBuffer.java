/*
 * Growable byte buffer whose first size bytes hold unread data; BleFrameReceiver appends chunks,
 * peeks whole frames and discards from the front.
 */
package com.zenlavex.homemate.ble.utils;

public class ReceiveBuffer {

    private byte[] data = new byte[10];
    private int size;

    public void append(byte[] newBytes) {
        if (newBytes == null || newBytes.length == 0) {
            return;
        }
        int totalLength = size + newBytes.length;
        if (totalLength <= data.length) {
            System.arraycopy(newBytes, 0, data, size, newBytes.length);
            size += newBytes.length;
        } else {
            //capacity of data too small.
            //increase capacity: 1.5 * older capacity
            int capacity = data.length;
            // Grows by 1.5 until strictly larger than needed, truncating each step: capacity 10
            // needing 28 goes 15, 22, 33.
            while (capacity <= totalLength) {
                capacity *= 1.5;
            }
            byte[] result = new byte[capacity];
            System.arraycopy(data, 0, result, 0, size);
            data = result;
            System.arraycopy(newBytes, 0, data, size, newBytes.length);
            size += newBytes.length;
        }
    }

    public void discard(int length) {
        //length out of range: discard all.
        if (length <= 0 || length > size) {
            // A length of 0 or below also clears everything.
            length = size;
        }

        int remainSize = size - length;
        System.arraycopy(data, length, data, 0, remainSize);
        size -= length;
    }

    public byte[] getData() {
        return data;
    }

    public void clear() {
        // Only size is reset; the old bytes stay in the array that getData returns.
        size = 0;
    }


    public int getSize() {
        return size;
    }

    public byte[] peekBytes(int length) {
        if (length <= 0 || length > size) {
            // Returns a copy, or null when length is out of range, so readAll on an empty buffer
            // returns null.
            return null;
        }
        byte[] bytes = new byte[length];
        System.arraycopy(data, 0, bytes, 0, length);
        return bytes;
    }

    public byte[] readAll() {
        return peekBytes(size);
    }

}
