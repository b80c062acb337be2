/*
 * Process-wide startup and shared state. onCreate registers a connectivity receiver, publishes the
 * singleton, starts LocationService, initializes the map SDK and the global ImageLoader, then
 * loads conf.properties from assets. The static accessors getInstance, getAppResources and
 * isLogEnabled depend on onCreate having run. The logged-in flag and token live only in memory.
 */
package net.zallenor.ddp.common;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.baidu.mapapi.SDKInitializer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import net.zallenor.ddp.util.Logger;
import net.zallenor.ddp.util.ToastUtil;
import net.zallenor.ddp.receiver.NetBroadcastReceiver;
import net.zallenor.ddp.service.LocationService;

public class MyApplication extends Application{
	
	public static final String TAG = "MyApplication";
	/**
	 * Null until onCreate assigns it.
	 */
	private static MyApplication instance;
    private String token;
    /**
     * Static and filled by loadProperties; isLogEnabled reads it, so it is null until onCreate
     * finishes.
     */
    private static Properties properties;
    private boolean loggedIn;
    private NetBroadcastReceiver netReceiver;
	@Override
	public void onCreate() {
		super.onCreate();		
		// The logged-in flag resets to false at every process start.
		loggedIn=false;
		//注册网络广播监听
		IntentFilter I = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
		netReceiver = new NetBroadcastReceiver();
		// The receiver is kept in a field so onTerminate can unregister the same instance.
		registerReceiver(netReceiver, I);
		
        // getInstance() and getAppResources() return null until this assignment runs.
        instance = this;
        startService(new Intent(this, LocationService.class));
        //初始化地图SDK
        SDKInitializer.initialize(getApplicationContext());
        //初始化ImageLoader
    	DisplayImageOptions options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.delayBeforeLoading(100)
		.cacheInMemory(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer())
		.handler(new Handler())
		.build();
		    	
		// Screen width and height cap the size of decoded images kept in memory and written to
		// disk.
		DisplayMetrics dm= ToastUtil.getDisplayMetrics(this);
    	ImageLoaderConfiguration config= new ImageLoaderConfiguration.Builder(
    			this)
		 .memoryCacheExtraOptions(dm.widthPixels, dm.heightPixels)
		.discCacheExtraOptions(dm.widthPixels, dm.heightPixels,Bitmap.CompressFormat.PNG, 100, null)
		.threadPoolSize(3).threadPriority(4)
		.tasksProcessingOrder(QueueProcessingType.FIFO)
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache(2*1024*1024))
		.memoryCacheSize(2*1024*1024)		
		.memoryCacheSizePercentage(13)
		.discCache(new com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache(StorageUtils.getOwnCacheDirectory(this,"http")))
		.discCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
		.discCacheSize(50*1024*1024)
		.discCacheFileCount(100)
		.writeDebugLogs()
		.defaultDisplayImageOptions(options)
		.build();
    	// ImageLoader must be initialized like this before any image is displayed through it.
    	ImageLoader.getInstance().init(config);
    	// Properties are loaded last, so isLogEnabled cannot be used earlier in onCreate.
    	loadProperties();
	}
	
    private void loadProperties(){
        properties = new Properties();
        try{
            InputStream ins = getAssets().open("conf.properties"); 
            properties.load(ins); 
        }catch (IOException e) {
        	e.printStackTrace();
        }
    }
    
    public static boolean isLogEnabled(){
    	// True only when the trimmed "is_log" value equals "1": " 1 " gives true, "0" or "yes"
    	// gives false.
    	return "1".equals(properties.getProperty("is_log").trim())?true:false;
    }
    
	public boolean isLoggedIn() {
		return loggedIn;
	}

	public void setLoggedIn(boolean loggedIn) {
		this.loggedIn = loggedIn;
	}

	public void setToken(String token){
		this.token=token;
	}
	public String getToken(){
		return token;
	}
	
    @Override
    public void onLowMemory() {
    	super.onLowMemory();
    	Logger.info("System is running low on memory");
    }
    
    @Override
    public void onTerminate() {
    	super.onTerminate();
    	// Removes the receiver registered in onCreate.
    	unregisterReceiver(netReceiver);
    }
	public static MyApplication getInstance(){
		return instance;
	}
	
	public static Resources getAppResources() {
        // Returns null before onCreate has run.
        return instance == null ? null : instance.getResources();
    }

}
