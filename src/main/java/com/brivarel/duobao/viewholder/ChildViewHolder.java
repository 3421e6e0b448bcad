/*
 * Row holder for a revealed-result list entry. It looks up its views once and fills them from a
 * NewestResultItem in bindView. A tap opens GoodsDetailActivity with that item's fields as extras.
 * bindView must run before a click, because the listener reads the item stored there, and
 * rebinding a recycled holder changes what the tap sends.
 */
package com.brivarel.duobao.viewholder;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.bean.NewestResultItem;
import com.brivarel.duobao.R;
import com.brivarel.duobao.activity.GoodsDetailActivity;
import com.brivarel.duobao.utils.ImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ChildViewHolder extends BaseViewHolder {

    /**
     * Last item bound. The click listener reads it at click time, not at construction, so a
     * recycled row always sends its current data.
     */
    private NewestResultItem item;

    public TextView result_goods_name;
    public TextView result_qihao;
    public TextView result_revealed_name;
    public TextView result_revealed_num;
    public TextView result_revealed_code;
    public TextView result_revealed_time;
    public ImageView result_goods_pic;

    /**
     * Context used to launch the detail screen on a tap.
     */
    private Context mContext;

    public ChildViewHolder(View itemView, Context context) {
        super(itemView);
        this.mContext = context;
        // Views are looked up once per holder. findViewById gives null when the layout lacks an
        // id, which is why bindView checks each one.
        result_goods_name = (TextView) itemView.findViewById(R.id.result_goods_name);
        result_qihao = (TextView) itemView.findViewById(R.id.result_qihao);
        result_revealed_name = (TextView) itemView.findViewById(R.id.result_revealed_name);
        result_revealed_num = (TextView) itemView.findViewById(R.id.result_revealed_num);
        result_revealed_code = (TextView) itemView.findViewById(R.id.result_revealed_code);
        result_revealed_time = (TextView) itemView.findViewById(R.id.result_revealed_time);
        result_goods_pic = (ImageView) itemView.findViewById(R.id.result_goods_pic);

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapterPosition();
                Log.e("devlog", "当前点击的位置：" + getAdapterPosition());
                // Each extra key is a string that the receiving activity has to read under the
                // same name.
                Intent intent = new Intent(mContext,GoodsDetailActivity.class);
                intent.putExtra("priceid",item.getPriceid());
                intent.putExtra("itemid",item.getItemid());
                intent.putExtra("title",item.getTitle());
                intent.putExtra("imgurl",item.getImgurl());
                intent.putExtra("period",item.getPeriod());
                intent.putExtra("buynum",item.getBuynum());
                intent.putExtra("state",item.getState());
                intent.putExtra("remainsec",item.getRemainsec());
                intent.putExtra("yjtime",item.getYjtime());
                intent.putExtra("userid",item.getUserid());
                intent.putExtra("usernick",item.getUsernick());
                intent.putExtra("lucknumber",item.getLucknumber());
                intent.putExtra("lucktime",item.getLucktime());
                intent.putExtra("isten",item.getIsten());
                mContext.startActivity(intent);
            }
        };

        // The listener covers the whole row, not a single child view.
        itemView.setOnClickListener(onClickListener);
    }

    /**
     * Stores the item first so later clicks use it, then sets text only on the views that exist in
     * this layout.
     */
    public void bindView(NewestResultItem item ,int position) {
        this.item = item;
        if(result_goods_name != null){
            result_goods_name.setText(item.getTitle());
        }

        if(result_qihao != null){
            result_qihao.setText(item.getPeriod());
        }

        if(result_revealed_name != null){
            result_revealed_name.setText(item.getUsernick());
        }

        if(result_revealed_num != null){
            result_revealed_num.setText(item.getBuynum());
        }

        if(result_revealed_code != null){
            result_revealed_code.setText(item.getLucknumber());
        }

        if(result_revealed_time != null){
            result_revealed_time.setText(item.getLucktime());
        }

        // The picture loads asynchronously through the Universal Image Loader singleton with
        // shared options, which needs the loader initialised beforehand.
        ImageLoader.getInstance().displayImage(item.getImgurl(), result_goods_pic, ImageOptions.getOptions());
    }
}
