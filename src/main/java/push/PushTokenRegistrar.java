package push;

import app.permission.AppLog;

import async.AsyncScope;

import callback.ResumeCallback;

import function.TwoArgFunction;

import lang.UnitValue;

import logging.Logger2;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import runtime.RuntimeChecks;

import support.MessageLogger;

import task.TaskQueue;

public final
class PushTokenRegistrar extends TaskQueue implements TwoArgFunction {
	public final String pushToken;
	public final String accessToken;

	public PushTokenRegistrar(String str, String str2, ResumeCallback callback) {
		super(2, callback);
		this.pushToken = str;
		this.accessToken = str2;
	}

	/**
	 * Builds a fresh instance with the same tokens, bound to the new callback.
	 */
	@Override
	public final ResumeCallback create(Object obj, ResumeCallback callback) {
		return new PushTokenRegistrar(this.pushToken, this.accessToken, callback);
	}


	@Override
	public final Object invokeSuspend(Object obj) {
		MessageLogger.throwOnFailure(obj);
		try {
			String tokenBody = "{\"push_token\":\"" + this.pushToken + "\",\"push_platform\":\"jpush\"}";
			RequestBody requestBody = RequestBody.Companion_2.create(tokenBody, MediaType.Companion.get("application/json"));
			Request request = new Request.Builder()
					.url("https://api.service.example/api/v1/devices/push-token")
					.addHeader("Authorization", "Bearer " + this.accessToken)
					.addHeader("X-Client-Type", "app")
					.post(requestBody)
					.build();
			// execute() blocks until the server answers or the call fails.
			Response response = PushManager.HTTP_CLIENT.newCall(request).execute();
			try {
				Logger2 logger = AppLog.buffer;
				AppLog.debug("PushManager", "onRegister push-token 上报: " + response.code());
			} catch (Throwable th) {
				try {
					throw th;
				} catch (Throwable th2) {
					RuntimeChecks.closeFinally(response, th);
					throw th2;
				}
			}
			// The response is closed after logging; the catch path above closes it with the
			// pending error before rethrowing.
			RuntimeChecks.closeFinally(response, null);
		} catch (Exception e) {
			AppLog.error("PushManager", "onRegister push-token 上报失败", e);
		}
		// Always completes normally; failures are logged and swallowed.
		return UnitValue.INSTANCE;
	}

	/**
	 * Each invocation runs on its own new instance.
	 */
	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((PushTokenRegistrar) create((AsyncScope) obj, (ResumeCallback) obj2)).invokeSuspend(UnitValue.INSTANCE);
	}
}
