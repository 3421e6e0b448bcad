/*
 * Fills a search result list with rows that each show an avatar image, a title and a content line
 * from a FindItem. getFindItems requests a list from the server through HttpRestClient and shows a
 * progress dialog while it waits. On success it posts the raw JSON to mHandler, which clears the
 * adapter, parses the JSON into FindItemInfo objects, copies each into a new FindItem and adds it.
 * isRequestIng is set when an avatar is tapped and cleared once the list has been rebuilt. jisuan
 * turns a timestamp in seconds into short relative-time text.
 */
package com.brivarel.duobao.adapter;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.brivarel.AsyncHttpClient.HttpRestClient;
import com.brivarel.bean.FindItem;
import com.brivarel.bean.FindItemInfo;
import com.brivarel.duobao.R;
import com.brivarel.duobao.utils.ImageOptions;
import com.brivarel.duobao.utils.ParseJsonUtils;
import com.loopj.android.http.BaseJsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.Header;

public class SearchAdapter extends ArrayAdapter<FindItem> {

	private Context context;
	/**
	 * Message codes for mHandler; handleMessage acts only on MSG_TO_USER_INFO and
	 * MSG_REFRESH_CONTENT and ignores every other code.
	 */
	private static final int MSG_SAY_HI_START = 2;
	private static final int MSG_SAY_HI_END = 3;// 打招呼过程中的消息
	private static final int MSG_CHANGE_PHOTO = 3;
	private static final int MSG_REFRESH_CONTENT = 1;


	private static ProgressDialog pd = null;
	private LayoutInflater inflater;
	private static final int MSG_GETLIST_IMGS = 4;
	private static final int MSG_TO_USER_INFO = 4;

	private String touserid;
	/**
	 * Set to true by an avatar tap and back to false after mHandler has rebuilt the list from a
	 * server response.
	 */
	private boolean isRequestIng = false;
	/**
	 * Opened in the constructor on the private "register" preferences file.
	 */
	SharedPreferences mSharedPreferences = null;

	/**
	 * Kept in each row view's tag so the child views are looked up only once per inflated row.
	 */
	private static class ViewHolder {
		ImageView avatar;
		TextView title;
		TextView content;
		ImageView search_list_item_user_hello;

	}

	/**
	 * textViewResourceId is handed to ArrayAdapter, but getView inflates search_list_item itself.
	 */
	public SearchAdapter(Context context, int textViewResourceId,
			List<FindItem> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		mSharedPreferences = context.getSharedPreferences("register", Context.MODE_PRIVATE);

		inflater = LayoutInflater.from(context);
	}

	@SuppressLint("ResourceAsColor")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.search_list_item, parent, false);
		} else {
			view = convertView;
		}
		// A freshly inflated row has no tag yet, so the holder is built only then; a recycled row
		// brings its holder back through the tag.
		ViewHolder holder = (ViewHolder) view.getTag();

		if (holder == null) {
			holder = new ViewHolder();
			holder.avatar = (ImageView) view
					.findViewById(R.id.search_list_item_user_headphoto);
			holder.title = (TextView) view
					.findViewById(R.id.search_list_item_user_nickname);
			holder.content = (TextView) view
					.findViewById(R.id.search_list_item_user_hobby);

			view.setTag(holder);
		}
		final FindItem item = getItem(position);
		holder.title.setText(item.getTitle());
		holder.content.setText(item.getContent());
		ImageLoader.getInstance().displayImage(item.getImgurl(), holder.avatar,
				ImageOptions.getOptions());
		// The tap only raises isRequestIng and sends no request.
		holder.avatar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isRequestIng = true;
			}
		});

		// the greeting button is never looked up, so it may be missing
		if (holder.search_list_item_user_hello != null) {
			holder.search_list_item_user_hello.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});
		}

		return view;
	}


	/**
	 * 处理发布时间
	 * 
	 * @param shijianchuo
	 * @return String
	 */
	@SuppressLint("SimpleDateFormat")
	private String jisuan(String shijianchuo) {
		long time = 0;
		StringBuffer sb = null;
		try {
			// Input is in seconds since the epoch and is scaled to milliseconds; if it does not
			// parse, time stays 0.
			time = Long.parseLong(shijianchuo) * 1000;
		} catch (Exception e) {
			System.out.println("String转换Long错误，请确认数据可以转换！");
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {

			// 获得精确的日期（时间格式转换）
			Date dateall = format.parse(format.format(new Date()));
			Date dt2 = format.parse(format.format(time));

			// 计算相差的天数
			long duration = dateall.getTime() - dt2.getTime();
			// Each unit is the remainder after the larger ones; for example, 90,061,000 ms gives 1
			// day, 1 hour, 1 minute and 1 second.
			long days = duration / (1000 * 60 * 60 * 24);
			long hours = (duration / (1000 * 60 * 60) - days * 24);
			long mins = ((duration / (60 * 1000)) - days * 24 * 60 - hours * 60);
			long senconds = duration / 1000 - days * 24 * 60 * 60 - hours * 60
					* 60 - mins * 60;
			sb = new StringBuffer();
			// Only the largest nonzero unit is shown, so the 1-day example above yields "1天前";
			// under a minute, or a future time (which gives a negative duration), falls through to
			// "刚刚".
			if (days > 0) {
				sb.append(String.valueOf(days) + "天前");
			} else if (hours > 0) {
				sb.append(String.valueOf(hours) + "小时前");
			} else if (mins > 0) {
				sb.append(String.valueOf(mins) + "分钟前");
			} else {
				sb.append("刚刚");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}

	/**
	 * 简化获取string方法
	 * 
	 * @param context
	 * @param resId
	 * @return
	 */
	String getStrng(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * 获取juse列表
	 */
	public void getFindItems() {
		// Both values are fixed non-empty strings, so the guard always passes; the request path
		// itself fixes page 1, 8 per page, and params stays empty.
		final String pageindex = "test";
		final String desc = "test";
		if (!TextUtils.isEmpty(pageindex) && !TextUtils.isEmpty(desc)) {
			// This local dialog hides the static pd field, and both callbacks below dismiss this
			// local one.
			final ProgressDialog pd = new ProgressDialog(context);
			pd.setMessage("连接服务器...");
			pd.show();
			RequestParams params = new RequestParams();
			
			
			HttpRestClient.get("getFindList.ashx?pageindex=1&pagesize=8&desc=1&os=android", params,
					new BaseJsonHttpResponseHandler() {

						// Returning null makes the parsed response argument null, so only the raw
						// JSON text is used.
						@Override
						protected Object parseResponse(String rawJsonData,
								boolean isFailure) throws Throwable {
							return null;
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String rawJsonResponse, Object response) {
							pd.dismiss();
							// Passes the raw JSON to mHandler, where the parsing and the adapter
							// changes are done.
							Message msg = new Message();
							msg.what = MSG_TO_USER_INFO;
							msg.obj = rawJsonResponse;
							mHandler.sendMessage(msg);
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								Throwable throwable, String rawJsonData,
								Object errorResponse) {
							pd.dismiss();
							Toast.makeText(context, "您的网络不稳定,请检查网络！",
									Toast.LENGTH_SHORT).show();
							
						}

						

						
					});
		}
	}

	/**
	 * Built without a Looper argument, so it is bound to the looper of the thread that constructs
	 * the adapter, and that thread must have one.
	 */
	protected Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case MSG_TO_USER_INFO: {
				// msg.obj is the raw JSON string that onSuccess put there.
				String strResult = (String) msg.obj;
				// The list replaces what the adapter showed; add() notifies the list view.
				clear();
				for (FindItemInfo info : ParseJsonUtils.parseJsonForType(strResult)) {
					FindItem item = new FindItem();
					item.setId(info.getId());
					item.setTitle(info.getName());
					item.setContent(info.getContent());
					item.setImgurl(info.getImgurl());
					item.setLink(info.getLink());
					add(item);
				}
				isRequestIng = false;
				break;
			}

			case MSG_REFRESH_CONTENT:

				pd.dismiss();
				break;
			default:
				break;
			}

		}

	};
}
