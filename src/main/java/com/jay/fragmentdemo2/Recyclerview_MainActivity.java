/*
 * Shows a vertical RecyclerView of generated labels with pull-to-refresh and load-more. onCreate
 * binds the views, builds the data and adapter, then installs listeners. Reaching the bottom shows
 * a footer, then after one second appends five labels, refreshes the adapter and hides the footer.
 * Pulling to refresh only clears the spinner after one second.
 */
package com.jay.fragmentdemo2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.jay.fragmentdemo2.adapter.GalleryAdapter;
import com.brivarel.duobao.R;

import java.util.ArrayList;

public class Recyclerview_MainActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    private GalleryAdapter adapter;
    //加载更多布局
    private LinearLayout ll_layout;
    private ArrayList<String> mDatas;
    //刷新
    private SwipeRefreshLayout refreshLayout;
    private LinearLayoutManager manager;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recyclerview_activity_main);

        // Must come first, because initDatas and setListener dereference the views it assigns.
        findViewId();
        initDatas();
        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
                super.onBottom();
                //显示加载更多布局
                ll_layout.setVisibility(View.VISIBLE);
                // The task runs on the main thread after 1000 ms. Each onBottom call posts its own
                // task, so n calls before they run add 5n labels.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addDatas();
                        //重新设置，更新界面
                        adapter.notifyDataSetChanged();
                        ll_layout.setVisibility(View.GONE);
                    }
                }, 1000);
            }

        });
    }


    private void findViewId() {
        ll_layout = (LinearLayout) findViewById(R.id.ll_layout);
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresh);
    }

    /**
     * 添加数据
     */
    private void addDatas() {
        // Each call appends five labels suffixed 0 to 4. After the initial 15 labels and one call,
        // the list holds 20.
        for (int i = 0; i < 5; i++) {

            mDatas.add("刷新的数据" + i);
        }
    }

    private void initDatas() {
        context = this;
        mDatas = new ArrayList<String>();
        // Fills indices 0 to 14 before the adapter is built, so the first layout already shows 15
        // rows.
        for (int i = 0; i < 15; i++) {

            mDatas.add("列表" + i);
        }

        adapter = new GalleryAdapter(this, mDatas);

        manager = new LinearLayoutManager(this);

        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {
        // mDatas is never changed here; only the refresh indicator is cleared after 1000 ms, on
        // the main thread, as views must be.
        refreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                //设置刷新结束
                refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
