/*
 * Stand-in for com.kevin.loopview.internal.LoopData, part of an outside image-loop library that no
 * registry serves. Written from the app's callers: the pages an AdLoopView shows.
 */
package com.kevin.loopview.internal;

import java.util.ArrayList;
import java.util.List;

public class LoopData {

	public List<ItemData> items = new ArrayList<ItemData>();
}
