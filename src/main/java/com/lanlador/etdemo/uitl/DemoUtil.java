/*
 * Static helpers for demo screens. They build sample list data and turn URL arrays, URL lists or
 * ad items into CycleVpEntity lists for a carousel. They also format millisecond timestamps in
 * Shanghai time and store two string settings, each kept in its own SharedPreferences file under a
 * key of the same name.
 */
package com.lanlador.etdemo.uitl;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlador.easytools.view.viewpage.bean.CycleVpEntity;
import com.brivarel.bean.TopADItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Demo数据相关类
 */
public class DemoUtil {

    /**
     * 模拟获取数据
     *
     * @return
     */
    public static List<Map<String, Object>> demoData() {
        // Twenty maps whose names end in their index, 0 to 19, all with the same image URL.
        List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < 20; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", "EasyTools简单工具包" + i);
            map.put("imgurl", "http://i12.tietuku.com/5c3c305ea1262ae7.jpg");
            data.add(map);
        }
        return data;
    }


    /**
     * 模拟轮播数据
     *
     * @return
     */
    public static List<CycleVpEntity> cycData(List<String> getImgurls) {
        List<CycleVpEntity> list = new ArrayList<CycleVpEntity>();
        // One entity per URL, in input order; an empty list gives an empty result and a null list
        // throws.
        for (int i = 0; i < getImgurls.size(); i++) {
            CycleVpEntity cyc = new CycleVpEntity();
            cyc.setIurl(getImgurls.get(i));
            list.add(cyc);
        }
        return list;
    }

    /**
     * 模拟轮播数据
     *
     * @return
     */
    public static List<CycleVpEntity> cycDataString(String[] getImgurls) {
        List<CycleVpEntity> list = new ArrayList<CycleVpEntity>();
        for (int i = 0; i < getImgurls.length; i++) {
            CycleVpEntity cyc = new CycleVpEntity();
            cyc.setIurl(getImgurls[i]);
            list.add(cyc);
        }
        return list;
    }


    /**
     * 模拟顶部广告数据
     *
     * @return
     */
    public static List<CycleVpEntity> cycDataAD(List<TopADItem> getImgurls) {
        List<CycleVpEntity> list = new ArrayList<CycleVpEntity>();
        for (int i = 0; i < getImgurls.size(); i++) {
            CycleVpEntity cyc = new CycleVpEntity();
            // The ad's image becomes the carousel URL, and its item id is copied alongside it.
            cyc.setIurl(getImgurls.get(i).getAdimg());
            cyc.setItemid(getImgurls.get(i).getItemid());
            list.add(cyc);
        }
        return list;
    }


    /**
     * 将毫秒时间戳格式化为 yyyy-MM-dd HH:mm
     *
     * @param miao
     * @return
     */
    public static String getDetailTime(String miao) {
        // Throws NumberFormatException for text that is not a whole number, null included.
        // Example: "0" formats as 1970-01-01 08:00, since the zone is UTC+8.
        long temp = Long.parseLong(miao);
        TimeZone tz = TimeZone.getTimeZone("Asia/Shanghai");
        Locale loc = new Locale("zh", "CN");
        Date d = new Date(temp);
        // A new formatter is made on each call, since SimpleDateFormat instances are not
        // thread-safe to share.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm", loc);
        df.setTimeZone(tz);
        return df.format(d);
    }


    public static void setType(Context context, String type) {
        SharedPreferences preferences = context.getSharedPreferences("type", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("type", type);
        // commit writes synchronously, and its boolean result is ignored.
        editor.commit();
    }

    public static String getType(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("type", Context.MODE_PRIVATE);
        // "none" comes back when no type has been stored.
        return preferences.getString("type", "none");
    }


    /**
     * Same pattern as setType, in a separate preferences file named "version".
     */
    public static void setVersion(Context context, String version) {
        SharedPreferences preferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("version", version);
        editor.commit();
    }

    public static String getVersion(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        return preferences.getString("version", "none");
    }

}
