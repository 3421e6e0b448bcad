/*
 * Lets the user pick up to nine images for a post and shows them in a grid. The chosen paths come
 * back from MultiImageSelectorActivity into onActivityResult. That method rebuilds the shared
 * static BitmapCompress.bmp list, which the grid adapter displays, and the cell after the last
 * bitmap acts as the add button. Leaving through the back key or the left title image clears that
 * static state, so the next visit starts empty.
 */
package com.lanlador.etdemo.share;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.lanlador.easytools.base.EasyToolsActivity;
import com.lanlador.etdemo.image.select.MultiImageSelectorActivity;
import com.lanlador.etdemo.image.select.PreViewActivity;
import com.lanlador.etdemo.share.adapter.UpLoadGridAdapter;
import com.lanlador.etdemo.share.utils.BitmapCompress;
import com.brivarel.duobao.R;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 写心情
 */
public class WritMoodActivity extends EasyToolsActivity{
    private GridView imageData;
    private ArrayList<String> mSelectPath;
    private static final int REQUEST_IMAGE = 2;
    private UpLoadGridAdapter gridadapter;
    private static final int MAX_IMG = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_writ_mood);

        // Base-class title helpers set up the bar with a back icon, the title "写心情" and the right
        // text "发送", which is then coloured white.
        TitleVisib(0, 1, 1, 1, 0);
        TitleClick(0, 1, 0, 1, 0);
        TitleStyle(null, R.drawable.et_back, "写心情", "发送", 0);
        TiTRight.setTextColor(getResources().getColor(R.color.white));

        initView();
    }
    private void initView()
    {
        imageData = (GridView)findViewById(R.id.imagedata);
        gridadapter = new UpLoadGridAdapter(this);
        imageData.setAdapter(gridadapter);
        imageData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?>parent, View view, int position, long id) {
                // bmp.size() is the index of the add cell. With three images, tapping position 3
                // opens the selector, while positions 0 to 2 open the preview.
                if(position == BitmapCompress.bmp.size())//添加图片
                {
                    // With nine images already loaded, position 9 leads to the preview rather than
                    // the selector.
                    if(position == MAX_IMG)//此时为第九张图，不再添加图片
                    {
                        GoPreView();
                    }else
                    {
                        //跳转到添加图片页面
                        Intent intent = new Intent(WritMoodActivity.this,
                                MultiImageSelectorActivity.class);
                        // whether show camera
                        intent.putExtra("show_camera", true);
                        // max select image amount
                        intent.putExtra("max_select_count", MAX_IMG);
                        // select mode
                        intent.putExtra("select_count_mode", 1);
                        // Earlier selections are passed to the selector as default_list only when
                        // there are any.
                        if (mSelectPath != null && mSelectPath.size() > 0) {
                            intent.putExtra("default_list", mSelectPath);
                        }
                        startActivityForResult(intent, REQUEST_IMAGE);
                    }
                }else
                {
                    GoPreView();
                }
            }
        });
    }

    /**
     * 跳转到预览界面
     */
    public void GoPreView()
    {
        Intent intent = new Intent(WritMoodActivity.this,PreViewActivity.class);
        Bundle b = new Bundle();
        // mSelectPath is null until a selection has returned, so the preview may receive a null
        // list.
        b.putStringArrayList("imglist",mSelectPath);
        intent.putExtra("b", b);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // The new result replaces the earlier selection entirely; a cancelled pick leaves
                // both mSelectPath and the bitmaps unchanged.
                mSelectPath = data.getStringArrayListExtra("select_result");
                // Cleared before rebuilding so bmp follows the new paths in order. A path whose
                // bitmap throws IOException is skipped, and the two lists then differ in length.
                BitmapCompress.bmp.clear();
                for(int i=0;i<mSelectPath.size();i++)
                {
                    try {
                        BitmapCompress.bmp.add(BitmapCompress.revitionImageSize(mSelectPath.get(i)));
                        // Refreshes after each added bitmap so the grid grows as images load.
                        gridadapter.notifyDataSetChanged();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            Log.d("info", BitmapCompress.bmp.size()+"");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.left_img:
                bitmapClear();
                break;
        }

    }
    /**
     * Resets the static bitmap list and BitmapCompress.max, which outlive this activity, before
     * closing it.
     */
    public void bitmapClear()
    {
        BitmapCompress.bmp.clear();
        BitmapCompress.max = 0;
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here so the static state is cleared on leaving; other keys go to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
           bitmapClear();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}
