/*
 * Coroutine body that reports the device's JPush token to the backend with a blocking POST,
 * sending the access token as a bearer header. invoke builds a fresh copy through create and runs
 * invokeSuspend, which finishes in one step and returns Unit unless the incoming result is a
 * failure, which is rethrown.
 */
package push;

import app.permission.AppLog;

import app.update.AppUpdateChecker;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final
class PushTokenRegistrar extends SuspendLambda implements Function2<Object, Object, Object> {
	public final String pushToken;
	public final String accessToken;

	public PushTokenRegistrar(String str, String str2, Continuation callback) {
		super(2, callback);
		this.pushToken = str;
		this.accessToken = str2;
	}

	@Override
	public final Continuation create(Object obj, Continuation callback) {
		return new PushTokenRegistrar(this.pushToken, this.accessToken, callback);
	}


	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		try {
			String tokenBody = "{\"push_token\":\"" + this.pushToken + "\",\"push_platform\":\"jpush\"}";
			RequestBody requestBody = RequestBody.Companion.create(tokenBody, MediaType.Companion.get("application/json"));
			// Trailing slashes are stripped from the base URL, so a base ending in one or more
			// slashes still joins the path through exactly one slash.
			Request request = new Request.Builder()
					.url(AppUpdateChecker.baseUrl().replaceAll("/+$", "") + "/api/v1/devices/push-token")
					.addHeader("Authorization", "Bearer " + this.accessToken)
					.addHeader("X-Client-Type", "app")
					.post(requestBody)
					.build();
			// execute blocks the current thread until the server answers; any exception from
			// building, sending or closing is caught below and only logged, so a failed upload is
			// not retried here.
			Response response = PushManager.HTTP_CLIENT.newCall(request).execute();
			try {
				AppLog.debug("PushManager", "onRegister push-token 上报: " + response.code());
			} catch (Throwable th) {
				try {
					throw th;
				} catch (Throwable th2) {
					CloseableKt.closeFinally(response, th);
					throw th2;
				}
			}
			CloseableKt.closeFinally(response, null);
		} catch (Exception e) {
			AppLog.error("PushManager", "onRegister push-token 上报失败", e);
		}
		return Unit.INSTANCE;
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((PushTokenRegistrar) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}
}
