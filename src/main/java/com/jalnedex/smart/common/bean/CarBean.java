/*
 * Declares an empty class with no fields or methods.
 */
package com.jalnedex.smart.common.bean;

public class CarBean {
}
