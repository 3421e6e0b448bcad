package com.brivarel.bean;

/**
 * One past result of an item: the same fields as PastWinerItem, which the same getPastWinnerList
 * reply fills.
 */
public class PastResultItem extends PastWinerItem {
}
