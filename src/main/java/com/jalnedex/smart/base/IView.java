/*
 * Single callback for views that report an error by its numeric code.
 */
package com.jalnedex.smart.base;

public interface IView {

    void showError(int errCode);

}
