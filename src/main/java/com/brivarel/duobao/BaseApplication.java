/*
 * Application subclass that holds process-wide state for the app's screens: an in-memory shopping
 * cart and address list, a Retrofit-built Engine, the "register" shared preferences, and the main
 * thread's id and Handler. onCreate stores the instance in a static field and sets up the image
 * loader, the Engine and the preferences. The static getters and the preference helpers therefore
 * return usable values only after onCreate has run. Screens reach the shared lists through
 * getInstance(), and the cart lives only in memory until clearGoodsOfCart empties it.
 */
package com.brivarel.duobao;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Handler;

import cn.bingoogolapple.refreshlayout.demo.engine.Engine;

import com.brivarel.bean.GoodsInCartItem;
import com.brivarel.bean.NewAddressItem;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.List;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

public class BaseApplication extends Application {

	/**
	 * Both are null until onCreate opens them, so sharedPreferenceCommit and sharedPreferenceGet
	 * need onCreate to have run first.
	 */
	SharedPreferences mSharedPreferences = null;
	SharedPreferences.Editor mEditor = null;
	/**
	 * Set to this instance in onCreate; getInstance and getApplication return null before that.
	 */
	private static BaseApplication application;  
	/**
	 * Thread id of the thread that ran onCreate, which is the main thread.
	 */
	private static int mainTid; 
	/**
	 * Built in onCreate with the no-argument constructor, so it is bound to the main thread's
	 * looper.
	 */
	private static Handler handler;
	private Engine mEngine;
	/**
	 * Handed out by reference through getCartList, so changes a caller makes to the returned list
	 * show up here.
	 */
	private List<GoodsInCartItem> cartList = new ArrayList<GoodsInCartItem>(); 
	private List<NewAddressItem> addressList = new ArrayList<NewAddressItem>(); 
	
	
	
	public List<NewAddressItem> getAddressList() {
		return addressList;
	}
	public void setAddressList(List<NewAddressItem> addressList) {
		this.addressList = addressList;
	}
	
	//添加到购物车里
	public void addGoodsIntoCart(GoodsInCartItem mGoodsInCartItem){
		// Items are merged by priceid. If the cart already holds the same priceid, its moneys
		// grows by one step (10 when isten is "1", otherwise 1), but only while it stays within
		// the remaining amount; otherwise the method returns without any change. Example with
		// isten "1", allprice "100" and buynum "30": remaining is 100*10-30*10 = 700, so moneys
		// 690 becomes 700, and a later call (710 > 700) changes nothing. A null cart list makes
		// the call a no-op.
		boolean isadd = false;
		List<GoodsInCartItem> mList = getCartList();
		if (mList!=null) {
			if (mList.size()!=0) {
				for (int i = 0; i < mList.size(); i++) {
					if (getCartList().get(i).getPriceid().equals(mGoodsInCartItem.getPriceid())) {
						int moneys = getCartList().get(i).getMoneys();//购物车中这个商品已经存在的购买的数量
						int n ;
						// A null or empty buynum counts as 0. Otherwise buynum and allprice must
						// parse as integers, or NumberFormatException reaches the caller. isten
						// must be non-null for the equals call.
						if (mGoodsInCartItem.getBuynum()!=null&&!mGoodsInCartItem.getBuynum().equals("")) {
							n = Integer.parseInt(mGoodsInCartItem.getBuynum());//获得剩余参与的人次
						} else {
							n = 0;
						}
						if (mGoodsInCartItem.getIsten().equals("1")) {//是否十元区的商品
							int remainmoney = Integer.parseInt(mGoodsInCartItem.getAllprice())*10-n*10;//获得剩余需要参与的金额
							if (remainmoney >= (moneys+10)) {
								moneys+=10;
							}else {
								return;
							}
						}else {
							int remainmoney = Integer.parseInt(mGoodsInCartItem.getAllprice())-n;//获得剩余需要参与的金额
							if (remainmoney >= (moneys+1)) {
								moneys+=1;
							}else {
								return;
							}
						}
						getCartList().get(i).setMoneys(moneys);
						isadd = true;
						break;
					}
				}
				// A new priceid is appended with one step added to whatever moneys the incoming
				// item already carries, and no remaining-amount check is made.
				if (!isadd) {
					int moneys = mGoodsInCartItem.getMoneys();//购物车中这个商品已经存在的购买的数量
					if (mGoodsInCartItem.getIsten().equals("1")) {//是否十元区的商品
						moneys+=10;
					}else {
						moneys+=1;
					}
					mGoodsInCartItem.setMoneys(moneys);
					getCartList().add(mGoodsInCartItem);
				}
			}else {
				// With an empty cart, the item's moneys is set to exactly one step, overwriting
				// any moneys it arrived with.
				if (mGoodsInCartItem.getIsten().equals("1")) {//是否十元区的商品
					mGoodsInCartItem.setMoneys(10);
				}else {
					mGoodsInCartItem.setMoneys(1);
				}
				getCartList().add(mGoodsInCartItem);
			}
			
		}
		
	}
	
	
	/**
	 * Linear search with each priceid parsed as an int; returns the first match, or null if there
	 * is none.
	 */
	private GoodsInCartItem getGoodsByPriceId(int priceid){
		GoodsInCartItem mGoodsInCartItem = null;
		List<GoodsInCartItem> mList = getCartList();
		for (int i = 0; i < mList.size(); i++) {
			if (Integer.parseInt(mList.get(i).getPriceid()) == priceid) {
				mGoodsInCartItem = mList.get(i);
				break;
			}
		}
		return mGoodsInCartItem;
	}
	
	/**
	 * Besides answering, this also performs the add. When the matching cart item still has room,
	 * its moneys is raised in place by one step, using the same step and limit rules as
	 * addGoodsIntoCart but with the cart item's own allprice and buynum. It returns true after
	 * that increment, and also for an empty cart, where nothing changes. It returns false when the
	 * priceid is absent from a non-empty cart, when the step would exceed the remaining amount, or
	 * when the list is null. Example with isten not "1", allprice "100" and buynum "98": remaining
	 * is 2, so moneys 1 becomes 2 and the call returns true; the next call needs 3 > 2 and returns
	 * false.
	 */
	public boolean isCanAddToCart(int priceid){
		boolean isadd = false;
		int position = -1;
		List<GoodsInCartItem> mList = getCartList();
		if (mList!=null) {
			if (mList.size()!=0) {
				
				GoodsInCartItem mGoodsInCartItem = null;
				for (int i = 0; i < mList.size(); i++) {
					if (Integer.parseInt(mList.get(i).getPriceid()) == priceid) {
						mGoodsInCartItem = mList.get(i);
						position = i;
						break;
					}
				}
				if (mGoodsInCartItem == null) {
					return false;
				}
				
				int moneys = mGoodsInCartItem.getMoneys();//购物车中这个商品已经存在的购买的数量
				int n ;
				if (mGoodsInCartItem.getBuynum()!=null&&!mGoodsInCartItem.getBuynum().equals("")) {
					n = Integer.parseInt(mGoodsInCartItem.getBuynum());//获得剩余参与的人次
				} else {
					n = 0;
				}
				if (mGoodsInCartItem.getIsten().equals("1")) {//是否十元区的商品
					int remainmoney = Integer.parseInt(mGoodsInCartItem.getAllprice())*10-n*10;//获得剩余需要参与的金额
					if (remainmoney >= (moneys+10)) {
						moneys+=10;
					}else {
						return isadd;
					}
				}else {
					int remainmoney = Integer.parseInt(mGoodsInCartItem.getAllprice())-n;//获得剩余需要参与的金额
					if (remainmoney >= (moneys+1)) {
						moneys+=1;
					}else {
						return isadd;
					}
				}
				getCartList().get(position).setMoneys(moneys);
				isadd = true;
			}else {
				isadd = true;
				return isadd;
			}
			
		}
		return isadd;
	}
	
	/**
	 * Empties the list in place, so anyone holding the list from getCartList sees it empty too.
	 */
	public void clearGoodsOfCart(){
		if (cartList!=null) {
			cartList.clear();
		}
	}
	
	
	public List<GoodsInCartItem> getCartList() {
		return cartList;
	}
	public void setCartList(List<GoodsInCartItem> cartList) {
		this.cartList = cartList;
	}
	/**
	 * Static holder that reads 0 until setTabHost_height is called.
	 */
	private static int TabHost_height = 0;
	public static int getTabHost_height() {
		return TabHost_height;
	}
	public static void setTabHost_height(int tabHost_height) {
		TabHost_height = tabHost_height;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
		
	}
	

	@Override
	public void onCreate() {
		super.onCreate();
		application = this;
		mainTid = android.os.Process.myTid();  
		handler = new Handler();
		// Must run before any ImageLoader display call, because the singleton loader has to be
		// initialised with a configuration first.
		initImageLoader(getApplicationContext());
		//设置retrofit
		mEngine = new Retrofit.Builder()
			    .baseUrl("http://cdn.demo.example/")
			    .addConverterFactory(GsonConverterFactory.create())
			    .build()
			    .create(Engine.class);
		// Opens the private preferences file "register". The single editor is kept and reused by
		// every sharedPreferenceCommit call.
		mSharedPreferences = getSharedPreferences("register", Context.MODE_PRIVATE);
		mEditor = mSharedPreferences.edit();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}
	
    private void initImageLoader(Context applicationContext) {
    	ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(applicationContext);
		// Loader threads run two levels below normal priority. Cache files get MD5-generated
		// names, the disk cache is capped at 50 MiB, and LIFO ordering serves the newest requests
		// first.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs();
		//初始化IamgeLoader
		ImageLoader.getInstance().init(config.build());
	}
    
    public static Context getApplication() {  
        return application;  
    }  
  
    public static int getMainTid() {  
        return mainTid;  
    }  
  
    public static Handler getHandler() {  
        return handler;  
    }
    
    public Engine getEngine() {
		return mEngine;
	}
    
    public static BaseApplication getInstance() {  
        return application;  
    }
    
    /**
     * commit() writes synchronously on the calling thread, and its success result is ignored.
     */
    public void sharedPreferenceCommit(String key,String value)
    {
		mEditor.putString(key, value);
		mEditor.commit();
    }

    public String sharedPreferenceGet(String key)
    {
		// Returns the empty string when the key was never stored, or after it was cleared by
		// writing "".
		return mSharedPreferences.getString(key, "");
    }

}
