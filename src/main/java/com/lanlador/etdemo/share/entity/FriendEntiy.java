/*
 * Holds one friend-feed entry: time, content, phone, image paths, detail link and a list of likes,
 * each with a plain getter and setter. The name and icon that FriendListAdapter shows come from
 * PersionBaseEnity.
 */
package com.lanlador.etdemo.share.entity;

import java.util.List;

/**
 * 朋友圈中实体
 *
 */
public class FriendEntiy extends PersionBaseEnity {

    /**
     * FriendListAdapter shows this text as it is, with no formatting.
     */
    private String ftime;//时间
    private String fcontent;//内容
    private String fphone;//电话
    /**
     * FriendListAdapter reads this as the row's image list. A size of 1 to 9 selects the grid
     * layout.
     */
    private List<String> fimgs;//图片路径
    /**
     * FriendListAdapter passes this as the "link" extra to CommonWapActivity and to the image
     * grid's adapter.
     */
    private String fdetailurl;//详情链接
    /**
     * Holds PersionBaseEnity entries; FriendListAdapter does not read it.
     */
    private List<PersionBaseEnity> fzanCount;//点赞集合

    public String getFtime() {
        return ftime;
    }

    public String getFdetailurl() {
        return fdetailurl;
    }

    public void setFdetailurl(String fdetailurl) {
        this.fdetailurl = fdetailurl;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFphone() {
        return fphone;
    }

    public void setFphone(String fphone) {
        this.fphone = fphone;
    }

    public List<String> getFimgs() {
        return fimgs;
    }

    public void setFimgs(List<String> fimgs) {
        this.fimgs = fimgs;
    }

    public List<PersionBaseEnity> getFzanCount() {
        return fzanCount;
    }

    public void setFzanCount(List<PersionBaseEnity> fzanCount) {
        this.fzanCount = fzanCount;
    }
}
