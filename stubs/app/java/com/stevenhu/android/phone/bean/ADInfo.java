/*
 * Stand-in for com.stevenhu.android.phone.bean.ADInfo, a bean of an outside ad-carousel library
 * that no registry serves. The app only declares lists of it and never fills them, so it is empty.
 */
package com.stevenhu.android.phone.bean;

public class ADInfo {
}
