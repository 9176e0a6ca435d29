/*
 * Answers device queries from Weex: UUID, network status, model and platform type, each wrapped by
 * success into JsResult with a short label. Only the UUID path is asynchronous, waiting on a
 * phone-state permission request whose subscription is kept in mDisposable and disposed when the
 * Activity is destroyed.
 */
package com.eldero.android.weexlib.device;

import android.app.Activity;
import android.os.Build;

import com.eldero.android.complat.utils.ActivityStack;
import com.eldero.android.complat.utils.DeviceUtils;
import com.eldero.android.complat.utils.NetworkUtils;
import app.util.JsResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class DeviceModule extends WXModule {
	/**
	 * Holds the subscription of the latest deviceUUID call; a new call replaces the reference.
	 */
	private Disposable mDisposable;
	/**
	 * 设备UUID
	 */
	@JSMethod
	public void deviceUUID(JSCallback callback) {
		if (mWXSDKInstance.getContext() == null) return;
		RxPermissions permissions = new RxPermissions((Activity) mWXSDKInstance.getContext());
		mDisposable = permissions.request("android.permission.READ_PHONE_STATE")
				.subscribe(granted -> {
					if (granted) {
						success(DeviceUtils.getUuid(),"设备uuid",callback);
					} else {
						// On denial the callback is never invoked; JavaScript gets no result, only
						// the user sees a toast.
						ActivityStack.showToast("您已拒绝权限，无法使用该组件");
					}
				});

	}

	/**
	 * 网络状态
	 */
	@JSMethod
	public void networkStatus(JSCallback callback) {
		success(NetworkUtils.getNetworkStatus(),"网络状态",callback);
	}

	/**
	 * 设备型号
	 */
	@JSMethod
	public void deviceModel(JSCallback callback) {
		success(Build.MODEL,"设备型号",callback);
	}

	/**
	 * 设备类型
	 */
	@JSMethod
	public void deviceType(JSCallback callback) {
		success("android","设备型号",callback);
	}


	private void success(Object result,String msg,JSCallback callback){
		if (callback != null) {
			callback.invoke(JsResult.success(result,msg));
		}
	}

	@Override
	public void onActivityDestroy() {
		super.onActivityDestroy();
		if (mDisposable != null) {
			mDisposable.dispose();
		}
	}
}
