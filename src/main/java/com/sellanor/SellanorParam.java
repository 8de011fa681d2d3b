/*
 * Holds one process-wide set of SDK settings and callbacks that other code writes through setters
 * and reads through getters. These are the host Activity; string values such as session ids,
 * device id, sku JSON, store name, version and a Facebook application id; a product id list; and
 * three listener objects. The single instance is created the first time getInstance is called, and
 * the private constructor keeps other classes from making another. No setter checks its argument,
 * so every field starts as null and holds whatever the last caller stored. Readers such as the
 * login, register and Facebook screens must therefore run after the fields they need are set.
 */
package com.sellanor;

import android.app.Activity;

import com.sellanor.iab.response.PurchaseResultListener;
import com.sellanor.notify.BindUserNotifyListener;
import com.sellanor.notify.UserNotifyListener;

import java.util.List;

public class SellanorParam {
    /**
     * The login screen uses this Activity to open the shared token preferences, so it must be set
     * before a login succeeds.
     */
    private Activity activity;
    private String jf_sid;
    private String sid;
    private String deviceId;
    private String debug;
    private String skuJson;
    /**
     * Passed, together with bindUid, as an argument to the bind call made from the register
     * screen.
     */
    private String code;
    private String receipt;
    private String jf_uid;
    private String role_name;
    private String purchase_data;
    /**
     * Invoked by the register screen after a bind replies with status "100". It is called without
     * a null check, so it must be set before registration can complete.
     */
    private BindUserNotifyListener bindUserNotifyListener;
    private PurchaseResultListener purchaseResultListener;
    /**
     * Invoked by the login screen after a reply with status "1", also without a null check.
     */
    private UserNotifyListener userNotifyListener;
    private String bindUid;
    private String purcharceProductId;
    private String extraData;
    private List<String> productLists;
    private String storeName;
    private String version;
    /**
     * Facebook application id. When it is null, the Facebook login activity reports an empty email
     * and closes instead of starting the SDK.
     */
    private String facebook;
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }


    public String getPurcharceProductId() {
        return purcharceProductId;
    }

    public void setPurcharceProductId(String purcharceProductId) {
        this.purcharceProductId = purcharceProductId;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public String getBindUid() {
        return bindUid;
    }

    public void setBindUid(String bindUid) {
        this.bindUid = bindUid;
    }

    public BindUserNotifyListener getBindUserNotifyListener() {
        return bindUserNotifyListener;
    }

    public void setBindUserNotifyListener(BindUserNotifyListener bindUserNotifyListener) {
        this.bindUserNotifyListener = bindUserNotifyListener;
    }

    public UserNotifyListener getUserNotifyListener() {
        return userNotifyListener;
    }

    public void setUserNotifyListener(UserNotifyListener userNotifyListener) {
        this.userNotifyListener = userNotifyListener;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getSkuJson() {
        return skuJson;
    }

    public void setSkuJson(String skuJson) {
        this.skuJson = skuJson;
    }

    public PurchaseResultListener getPurchaseResultListener() {
        return purchaseResultListener;
    }

    public void setPurchaseResultListener(PurchaseResultListener purchaseResultListener) {
        this.purchaseResultListener = purchaseResultListener;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public String getPurchase_data() {
        return purchase_data;
    }

    public void setPurchase_data(String purchase_data) {
        this.purchase_data = purchase_data;
    }

    public String getJf_sid() {
        return jf_sid;
    }

    public void setJf_sid(String jf_sid) {
        this.jf_sid = jf_sid;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getReceipt() {
        return receipt;
    }

    public void setReceipt(String receipt) {
        this.receipt = receipt;
    }

    public String getJf_uid() {
        return jf_uid;
    }

    public void setJf_uid(String jf_uid) {
        this.jf_uid = jf_uid;
    }

    public void setStoreName(String storeName) {
        this.storeName = storeName;
    }

    public List<String> getProductLists() {
        return productLists;
    }

    /**
     * Keeps the caller's list reference as is, so later changes to that list show through
     * getProductLists.
     */
    public void setProductLists(List<String> productLists) {
        this.productLists = productLists;
    }

    /**
     * The JVM initializes this holder only when getInstance first reads its field, so the instance
     * is built lazily. Class initialization runs once even if several threads call getInstance
     * together.
     */
    private static final class InstanceHolder {
        static final SellanorParam SELLANOR_PARAM = new SellanorParam();
    }

    public static SellanorParam getInstance() {
        return SellanorParam.InstanceHolder.SELLANOR_PARAM;
    }
    private SellanorParam() {

    }

    public String getFacebook() {
        return facebook;
    }

    public void setFacebook(String facebook) {
        this.facebook = facebook;
    }
}
