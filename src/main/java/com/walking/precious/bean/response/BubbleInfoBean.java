/*
 * Response bean with no fields or methods.
 */
package com.walking.precious.bean.response;

public class BubbleInfoBean {
}
