/*
 * Empty class with no fields or methods, so instances carry no data.
 */
package com.garvonor.homestay.bean;

public class HouseListBean {
}
