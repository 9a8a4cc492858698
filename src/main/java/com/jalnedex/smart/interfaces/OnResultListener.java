/*
 * Single-method callback pairing a result of type T with an error id.
 */
package com.jalnedex.smart.interfaces;

/**
 * 结果回调，errorId为0表示成功
 */
public interface OnResultListener<T> {

    void onResult(T result, int errorId);
}
