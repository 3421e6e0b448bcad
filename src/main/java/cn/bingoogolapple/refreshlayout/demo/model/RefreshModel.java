package cn.bingoogolapple.refreshlayout.demo.model;

/**
 * One row of NormalRecyclerViewAdapter; the row shows no field of it.
 */
public class RefreshModel {
}
