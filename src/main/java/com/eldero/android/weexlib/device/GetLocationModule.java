/*
 * Gets the device location for Weex, either as a map of coordinates and address parts or as the
 * distance to a given point. Both JS methods store a mode flag and the callback in fields, then
 * getLocation creates a LocationHelper that reports back through the handler once a
 * coarse-location permission grant starts it. The handler stops location, builds the result and
 * answers the stored callback. Because type, the target point and mCallback are shared fields, a
 * second call before the first result overwrites them and only the newest callback is answered.
 */
package com.eldero.android.weexlib.device;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.complat.utils.ActivityStack;
import app.util.JsResult;
import app.util.LocationHelper;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 定位 获取当前位置 ，计算两点距离
 */
public class GetLocationModule extends WXModule {

    /**
     * Recreated on every getLocation call, after the one before is destroyed, so the handler and
     * onActivityDestroy only see the newest instance.
     */
    private LocationHelper locationHelper;
    /**
     * Target point for distance mode, set by distance and read by the handler.
     */
    private double latitude;
    private double longitude;
    /**
     * Mode flag: "0" returns the location map, any other value the distance string.
     */
    private String type;
    /**
     * Keeps two decimals, e.g. 12.3456 becomes "12.35"; at least one integer digit is always
     * printed.
     */
    private DecimalFormat df = new DecimalFormat("######0.00");
    private JSCallback mCallback;
    private Disposable mDisposable;

    /**
     * type == 0:获得当前位置
     *
     * type == 1:获得当前位置与传值位置的距离
     * params:
     * {
     * "latitude": 39.906615,
     * "longitude": 116.397128
     * }
     */
    @JSMethod
    public void currentLoaction(JSCallback callback) {
        this.type = "0";
        mCallback = callback;
        getLocation();
    }

    @JSMethod
    public void distance(String params, JSCallback callback) {
        this.type = "1";
        mCallback = callback;
        try {
            JSONObject jsonObj = new JSONObject(params);
            // getDouble throws for a missing or non-numeric coordinate, as for unparseable JSON.
            latitude = jsonObj.getDouble("latitude");
            longitude = jsonObj.getDouble("longitude");
            getLocation();
        } catch (JSONException e) {
            error("经纬度有误",callback);
            e.printStackTrace();
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 456 carries the fix in the message Bundle; 123 reports a timeout. Location is
            // stopped first in both cases so one request yields one answer.
            switch (msg.what) {
                case 456://定位
                    if (locationHelper != null) {
                        locationHelper.stopLocation();// 停止定位
                    }
                    Bundle data = msg.getData();
                    Map<String, Object> map = new HashMap<>();
                    // Missing Bundle keys default to 0.0 or an empty string, so JavaScript always
                    // receives all five entries.
                    map.put("latitude", data.getDouble("latitude", 0.0));
                    map.put("longitude", data.getDouble("longitude", 0.0));
                    map.put("detailAddres", data.getString("addrStr", ""));
                    map.put("cityName", data.getString("city", ""));
                    map.put("region", data.getString("district", ""));
                    if ("0".equals(type)) {
                        success(map,"定位成功！",mCallback);
                    } else {
                        double d_latitude = data.getDouble("latitude", 0.0);
                        double d_longitude = data.getDouble("longitude", 0.0);
                        // Distance from the target stored by distance to the fix; a result of
                        // 12.3456 is sent as "12.35km".
                        double dis = locationHelper.distanceKm(latitude, longitude, d_latitude, d_longitude);
                        String distanceRes = df.format(dis)+"km";
                        success(distanceRes,"定位成功！",mCallback);
                    }
                    break;
                case 123://定位超时
                    if (locationHelper != null) {
                        locationHelper.stopLocation();// 停止定位
                    }
                    error("定位超时",mCallback);
                    break;
            }
        }
    };

    private void getLocation() {
        // Destroying the previous helper before making a new one keeps only one location request
        // alive.
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        locationHelper = new LocationHelper(handler);
        // If getContext() is not an Activity, no permission is requested and location never starts, so the
        // callback never fires.
        if (mWXSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mWXSDKInstance.getContext();
            RxPermissions permissions = new RxPermissions(activity);
            // Location starts only after the grant; a denial shows a toast and the callback gets
            // no answer.
            mDisposable = permissions.request("android.permission.ACCESS_COARSE_LOCATION")
                    .subscribe(granted -> {
                        if(granted){
                            locationHelper.startLocation();
                        }else{
                            ActivityStack.showToast("您已拒绝权限，无法使用定位组件");
                        }
                    });
        }
    }

    private void success(Object result, String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.success(result, msg));
        }
    }

    private void error(String msg, JSCallback callback) {
        if (callback != null) {
            callback.invoke(JsResult.error(msg));
        }
    }

    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (locationHelper != null) {
            locationHelper.destroy();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }
    }

}
