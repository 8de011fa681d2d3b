/*
 * Wraps AppsFlyer, Chartboost and Facebook SDK calls behind static methods that a host activity
 * calls from its own lifecycle callbacks. onCreate sets up all three SDKs and returns the Facebook
 * application id, or "" if any step throws. Its keys come either from Util's static fields, filled
 * by Util.loadDataFromMetadata, or from arguments. The lifecycle methods forward to Chartboost,
 * and onPause and onResume also toggle Facebook app activation; purchase, activate and
 * customEvents report events.
 */
package com.sellanor;

import android.app.Activity;
import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Libraries.CBLogging;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.sellanor.sdk.Util;

import java.math.BigDecimal;
import java.util.Currency;

public class SellanorAD {
    /**
     * The key and USD currency are set before sendTracking is called.
     */
    private static void initAppsFlyer(String appsFlyerKey,Context context){
        AppsFlyerLib.setAppsFlyerKey(appsFlyerKey); 
        AppsFlyerLib.setCurrencyCode("USD");
        AppsFlyerLib.sendTracking(context);        
    }  
    /**
     * Any exception during setup is swallowed. fbId stays "" unless every step up to the Facebook
     * id lookup completes, so an empty return means setup stopped early.
     */
    public static String onCreate(Activity activity){
        String fbId="";
        try{
        
            // Must run first, because the lines below read the AppsFlyer key and Chartboost id and
            // signature that it stores in Util.
            Util.loadDataFromMetadata(activity.getApplicationContext());
            initAppsFlyer(Util.appsFlyerKey,activity.getApplicationContext());
            registerAppsFlyer(activity.getApplicationContext());
        
            //chartboost
            Chartboost.startWithAppId(activity, Util.chartBoostAppId, Util.chartBoostAppSignature);
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
            Chartboost.onCreate(activity);
                    
            //facebook
            FacebookSdk.sdkInitialize(activity.getApplicationContext()); 
            fbId = FacebookSdk.getApplicationId();  
        }catch(Exception e){
            
        }
        return fbId;
    }
    /**
     * Same sequence as the metadata overload, but with explicit keys. The Facebook id is set
     * before sdkInitialize, so the SDK starts with fbAppId.
     */
    public static String onCreate(Activity activity,String fbAppId,String appsFlyerKey,String chartBoostAppId,String chartBoostAppSignature){
        String fbId="";
        try{
        
            initAppsFlyer(appsFlyerKey,activity.getApplicationContext());
            registerAppsFlyer(activity.getApplicationContext());
        
            //chartboost
            Chartboost.startWithAppId(activity, chartBoostAppId, chartBoostAppSignature);
            Chartboost.setLoggingLevel(CBLogging.Level.ALL);
            Chartboost.onCreate(activity);
                    
            //facebook
            FacebookSdk.setApplicationId(fbAppId);         
            FacebookSdk.sdkInitialize(activity.getApplicationContext());  
            fbId = FacebookSdk.getApplicationId();
        }catch(Exception e){
            
        }
        return fbId;
    }
    
    public static void onStart(Activity activity){
        Chartboost.onStart(activity);
    }
    public static void onStop(Activity activity){
        Chartboost.onStop(activity);
    }
    public static void onPause(Activity activity){
        Chartboost.onPause(activity);
        
        //facebook
        AppEventsLogger.deactivateApp(activity.getApplicationContext());  
    }
    public static void onResume(Activity activity){
        Chartboost.onResume(activity);
        
        //facebook
        AppEventsLogger.activateApp(activity.getApplicationContext());  
    }
    /**
     * Returns Chartboost's answer unchanged; true means Chartboost handled the back press.
     */
    public static boolean onBackPressed(){
        return Chartboost.onBackPressed();
    }
    public static void onDestroy(Activity activity){
        Chartboost.onDestroy(activity);
    }
    private static void registerAppsFlyer(Context context){
        AppsFlyerLib.sendTrackingWithEvent(context, "registration", "");        
    }
    /**
     * The price string is sent unchanged as the event value.
     */
    private static void purchaseAppsFlyer(Context context,String price){
        AppsFlyerLib.sendTrackingWithEvent(context, "purchase", price);        
    }
    
    /**
     * price must be a decimal string such as "4.99": Double.valueOf parses it to 4.99, and
     * BigDecimal.valueOf gives 4.99 for the Facebook USD purchase. The same raw string then goes
     * to AppsFlyer. A non-numeric price throws NumberFormatException before AppsFlyer is reached.
     */
    public static  void purchase(Activity activity,String price){
        Context appContext = activity.getApplicationContext();
            
        //facebook
        AppEventsLogger logger = AppEventsLogger.newLogger(appContext);        
        logger.logPurchase(BigDecimal.valueOf(Double.valueOf(price)), Currency.getInstance("USD"));

        //appsflyer
        purchaseAppsFlyer(appContext,price);
    }
    
    /**
     * Runs, in order, onResume's Facebook activation, another AppsFlyer registration event and
     * Chartboost.onStart.
     */
    public static void activate(Activity activity){
        Context appContext = activity.getApplicationContext();
        
        //facebook
        AppEventsLogger.activateApp(appContext);  

        //appsflyer
        registerAppsFlyer(appContext);
        
        //chartboost
        Chartboost.onStart(activity);
    }
    
    public static void customEvents(Activity activity,String eventName){ 
        AppEventsLogger logger = AppEventsLogger.newLogger(activity.getApplicationContext());
        logger.logEvent(eventName);
    }
    
    public static void main(String args[]){
        
    }
}
