/*
 * Fills list rows from FriendEntiy items: name, time, content with web links made clickable, an
 * avatar from ImageLoader or a default drawable, and an image grid when the item has images. Rows
 * are reused through a ViewHolder kept as the row view's tag, so every field is set again on each
 * bind. wh, worked out once in the constructor from the screen width, is the side of one grid cell
 * and drives the grid width that initInfoImages sets. Tapping the content area opens
 * CommonWapActivity with the item's detail link; taps on the avatar or on an image only show a
 * toast.
 */
package com.lanlador.etdemo.share.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlador.easytools.image.XCRoundImageView;
import com.lanlador.etdemo.share.entity.FriendEntiy;
import com.lanlador.etdemo.share.utils.SysUtils;
import com.lanlador.etdemo.share.view.NewGridView;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.CommonWapActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 找人显示适配器
 */
public class FriendListAdapter extends BaseAdapter {

    private Activity context;
    private FriendGridAdapter friendInfoImgsAdapter;
    private LayoutInflater layoutInflater;
    private List<FriendEntiy> appLists;
    private int wh = 0;//GridView中单个ITEM的宽高

    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public static class ViewHolder {
        XCRoundImageView headphoto;// 头像
        TextView disName;// 名称
        TextView time;// 时间
        TextView content;// 内容
        RelativeLayout rl4;
        NewGridView gv_images;
        RelativeLayout layout_content;
    }

    public FriendListAdapter(Activity cxt, List<FriendEntiy> data) {
        this.context = cxt;
        layoutInflater = LayoutInflater.from(context);
        // Screen width less 99dp, split into three cells. Example: a 1080px screen where Dp2Px
        // gives 297 for 99dp yields (1080 - 297) / 3 = 261px. Computed once here.
        wh = (SysUtils.getScreenWidth(context) - SysUtils.Dp2Px(context, 99)) / 3;
        this.appLists = data;
    }

    @Override
    public int getCount() {
        return appLists == null ? 0 : appLists.size();
    }

    @Override
    public Object getItem(int position) {
        return appLists == null ? null : appLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id.
        return appLists == null ? null : position;
    }

    @Override
    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        View view = null;

        if (appLists.size() != 0) {

            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = layoutInflater.inflate(R.layout.item_friend, null);

                holder.headphoto = (XCRoundImageView) convertView
                        .findViewById(R.id.info_iv_header);
                holder.disName = (TextView) convertView
                        .findViewById(R.id.info_tv_name);

                holder.time = (TextView) convertView
                        .findViewById(R.id.info_tv_time);

                holder.content = (TextView) convertView
                        .findViewById(R.id.info_tv_content);
                holder.rl4 = (RelativeLayout) convertView
                        .findViewById(R.id.rl4);
                holder.gv_images = (NewGridView) convertView
                        .findViewById(R.id.gv_images);

                holder.layout_content = (RelativeLayout) convertView
                        .findViewById(R.id.layout_content);
                holder.headphoto.setType(2);
                holder.headphoto.setRoundBorderRadius(20);
                // The holder is stored on the row so the else branch can fetch it when the row is
                // recycled.
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            // A null item leaves every field null, so the row below is blanked and its grid
            // hidden.
            FriendEntiy entiy = (FriendEntiy) getItem(position);

            String name = null;
            String time = null;
            String content = null;
            String headpath = null;
            List<String> imgList = null;

            if (entiy != null) {
                name = entiy.getFname();
                time = entiy.getFtime();
                content = entiy.getFcontent();
                headpath = entiy.getFicon();
                imgList = entiy.getFimgs();
            }
            // An empty field clears the text, so a recycled row shows nothing of its last entry.
            if (name != null && !name.equals("")) {
                holder.disName.setText(name);
            } else {
                holder.disName.setText("");
            }

            //展示图片
            if (imgList != null && imgList.size() != 0) {
                holder.rl4.setVisibility(View.VISIBLE);
                // Gives the grid a new width, column count and adapter on every bind, so a reused
                // row never keeps the last item's images.
                initInfoImages(holder.gv_images, imgList, entiy.getFdetailurl());
            } else {
                // GONE also removes the grid's space from the layout.
                holder.rl4.setVisibility(View.GONE);
            }

            if (time != null && !time.equals("")) {
                holder.time.setText(time);
            } else {
                holder.time.setText("");
            }

            if (content != null && !content.equals("")) {
                holder.content.setText(content);
                // Links are added only when there is text; an empty field is cleared without them.
                Linkify.addLinks(holder.content, Linkify.WEB_URLS);
            } else {
                holder.content.setText("");
            }

            if (headpath != null && !headpath.equals("")) {
                ImageLoader.getInstance().displayImage(headpath, holder.headphoto);
            } else {
                // A reused row whose item has no avatar shows the default drawable instead of the
                // last image.
                holder.headphoto.setImageResource(R.drawable.zhangzhongduobao);
            }

            // Listeners are set again on every bind, so a reused row's click refers to this
            // position.
            holder.headphoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Toast.makeText(context, "点击了头像", Toast.LENGTH_LONG).show();
                }
            });

            holder.layout_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {

                    // The item is read again at click time, so if the list was replaced meanwhile
                    // the click uses whatever now sits at this position.
                    FriendEntiy entiy = (FriendEntiy) getItem(position);
                    Intent intent = new Intent(context, CommonWapActivity.class);
                    intent.putExtra("link", entiy.getFdetailurl());
                    intent.putExtra("imgtext", "晒单详情");
                    context.startActivity(intent);
                }
            });

            view = convertView;
        }
        return view;
    }


    /**
     * Replaces the list reference; neither this nor addAppList calls notifyDataSetChanged, so the
     * rows change only once that is called.
     */
    public void setAppList(ArrayList<FriendEntiy> inforL) {
        this.appLists = inforL;
    }

    /**
     * Replaces the list with the given one, the same as setAppList.
     */
    public void addAppList(ArrayList<FriendEntiy> inforL) {
        this.appLists = inforL;
    }

    /**
     * 显示图片
     *
     * @param gv_image
     * @param imgList
     */
    public void initInfoImages(NewGridView gv_image, List<String> imgList, String h5url) {
        // The grid width follows the image count. One image gives 1 column; 2 or 4 give 2 columns
        // plus a 2dp gap; 3, 5, 6, 7, 8 or 9 (the selector's most) give 3 columns plus two gaps.
        // Example: wh = 261px at density 3 gives 528px or 795px. Any other count leaves w at 0 and
        // the column count unchanged.
        int w = 0;
        switch (imgList.size()) {
            case 1:
                w = wh;
                gv_image.setNumColumns(1);
                break;
            case 2:
            case 4:
                w = 2 * wh + SysUtils.Dp2Px(context, 2);
                gv_image.setNumColumns(2);
                break;
            case 3:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                w = 3 * wh + 2 * SysUtils.Dp2Px(context, 2);
                gv_image.setNumColumns(3);
                break;

            default:
                break;
        }
        // Height wraps the grid's rows, so only the width is fixed here.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
        gv_image.setLayoutParams(lp);

        // A new FriendGridAdapter is made on each call and kept in the field, replacing the one
        // from the previous row.
        friendInfoImgsAdapter = new FriendGridAdapter(context, imgList, h5url);
        gv_image.setAdapter(friendInfoImgsAdapter);

        gv_image.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // arg2 counts from 0, so the first image is reported as 1.
                Toast.makeText(context, "点击了第" + (arg2 + 1) + "张图片", Toast.LENGTH_LONG).show();
            }
        });

    }
}
