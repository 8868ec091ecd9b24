package push;

import android.content.Context;
import android.content.SharedPreferences;

import app.permission.AppLog;

import cn.jpush.android.api.JPushInterface;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

/**
 * 推送登录态同步：已登录且已有 RegistrationID 时上报推送 Token
 * <p>
 * reason 为 "init"、"re-init" 或 "login"，仅用于日志。没有 RegistrationID 时由
 * JPushReceiver.onRegister 在回调时上报。
 */
public final class PushLoginTask extends SuspendLambda implements Function2<Object, Object, Object> {
	public final PushManager pushManager;
	public final String reason;

	public PushLoginTask(PushManager pushManager, String reason, Continuation callback) {
		super(2, callback);
		this.pushManager = pushManager;
		this.reason = reason;
	}

	@Override
	public final Continuation create(Object obj, Continuation callback) {
		return new PushLoginTask(this.pushManager, this.reason, callback);
	}

	@Override
	public final Object invokeSuspend(Object obj) {
		ResultKt.throwOnFailure(obj);
		Context context = this.pushManager.context;
		SharedPreferences prefs = context.getSharedPreferences("push_preferences", Context.MODE_PRIVATE);
		String accessToken = prefs.getString("access_token", null);
		if (accessToken == null || accessToken.length() == 0) {
			AppLog.debug("PushManager", "push 登录(" + this.reason + "): 未登录，跳过 Token 上报");
			return Unit.INSTANCE;
		}
		String registrationId = JPushInterface.getRegistrationID(context);
		if (registrationId == null || registrationId.length() == 0) {
			registrationId = prefs.getString("registration_id", null);
		}
		if (registrationId == null || registrationId.length() == 0) {
			AppLog.debug("PushManager", "push 登录(" + this.reason + "): RegistrationID 未就绪，等待 onRegister");
			return Unit.INSTANCE;
		}
		AppLog.debug("PushManager", "push 登录(" + this.reason + "): 上报 RegistrationID");
		return new PushTokenRegistrar(registrationId, accessToken, null).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invoke(Object obj, Object obj2) {
		return ((PushLoginTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
	}
}
