/*
 * Shows the details of a won prize. onCreate reads the period, title, image URL, lucky number and
 * participant count from the launching intent's string extras. It fills the labels with them and
 * loads the image through the shared ImageLoader. Below that, a CustomNodeListView shows five
 * fixed progress steps built in a loop and handed to a LogisticsAdapter. setContentView has to run
 * before every findViewById, and initTitle wires the back button to finish the activity.
 */
package com.brivarel.duobao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivarel.duobao.R;
import com.brivarel.duobao.adapter.LogisticsAdapter;
import com.brivarel.duobao.entity.LogisticsInfo;
import com.brivarel.duobao.utils.ImageOptions;
import com.brivarel.duobao.view.CustomNodeListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 中奖详情
 */
public class GettedWinnerDetail extends Activity{
    private TextView name;
    private ImageView one_image;
    private TextView qihao;
    private TextView luckcode;
    private TextView joinnum;

    /**
     * Start empty and are overwritten from the intent in onCreate; getStringExtra gives null for a
     * missing key.
     */
    private String period = "";
    private String title = "";
    private String imgurl = "";
    private String lucknumber = "";
    private String luckuserbuynum = "";
    private String lucktime = "";
    private String priceid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        period = intent.getStringExtra("period");
        title = intent.getStringExtra("title");
        imgurl= intent.getStringExtra("imgurl");
        lucknumber= intent.getStringExtra("lucknumber");
        luckuserbuynum= intent.getStringExtra("luckuserbuynum");
        lucktime= intent.getStringExtra("lucktime");
        priceid= intent.getStringExtra("priceid");

        setContentView(R.layout.layout_getted_winner_detail);
        CustomNodeListView listview = (CustomNodeListView)findViewById(R.id.listview);
        List<LogisticsInfo> datas = new ArrayList<>();
        // Index 0 to 4 each gets one fixed step text with the same date string. The steps run in
        // order: won, confirm address, prize sent, confirm receipt, done. The list always has
        // exactly five entries.
        for(int i = 0; i < 5; i++) {
            LogisticsInfo data = new LogisticsInfo();
            if(i == 0) {
                data.setDateTime("2015-10-9");
                data.setInfo("夺宝成功");
            } else if(i == 1) {
                data.setDateTime("2015-10-9");
                data.setInfo("确认收货地址");
            } else if(i == 2) {
                data.setDateTime("2015-10-9");
                data.setInfo("奖品派发");
            } else if(i == 3) {
                data.setDateTime("2015-10-9");
                data.setInfo("确认收获");
            }else if(i == 4) {
                data.setDateTime("2015-10-9");
                data.setInfo("完成");
            }
            datas.add(data);
        }
        LogisticsAdapter adapter = new LogisticsAdapter(datas, this);
        listview.setAdapter(adapter);
        one_image = (ImageView) findViewById(R.id.one_image);
        name = (TextView) findViewById(R.id.name);
        name.setText(title);
        qihao = (TextView) findViewById(R.id.qihao);
        // String concatenation turns a missing extra into the text null after the prefix, so a
        // missing period shows 期号：null.
        qihao.setText("期号："+period);
        luckcode = (TextView) findViewById(R.id.luckcode);
        luckcode.setText("幸运号码："+lucknumber);
        joinnum = (TextView) findViewById(R.id.joinnum);
        joinnum.setText("本期参与："+luckuserbuynum);
        initTitle();
        // Universal Image Loader fetches imgurl asynchronously into one_image with the shared
        // options from ImageOptions.
        ImageLoader.getInstance().displayImage(imgurl, one_image, ImageOptions.getOptions());
    }
    /**
     * Uses the shared title bar ids top_text_center and top_back; the back button is hidden in the
     * layout until made visible here.
     */
    private void initTitle() {
        TextView title = (TextView) findViewById(R.id.top_text_center);
        title.setText("中奖详情");

        ImageButton top_back = (ImageButton) findViewById(R.id.top_back);
        top_back.setVisibility(View.VISIBLE);
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
