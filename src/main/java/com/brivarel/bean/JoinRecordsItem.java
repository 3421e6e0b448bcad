/*
 * Declares an empty type with no fields or methods.
 */
package com.brivarel.bean;

public class JoinRecordsItem {}
