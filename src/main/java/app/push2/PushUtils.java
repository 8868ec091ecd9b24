/*
 * Static helpers for a push client: they build and sign the BIND packet sent over a TcpConnection,
 * classify network failures and wrap them as ErrorInfo, and estimate and report traffic.
 * getErrorCode is the shared classifier: buildBindError, buildChannelError, buildConnectError and
 * buildGslbError all map its numeric result onto their own ErrorCode values. reportByType and
 * reportMessage each work out a code and a byte count and pass them to reportStat, which scales
 * the bytes and dispatches a PerfEvent. Two task executors and several device lookups are created
 * lazily and cached in static state. Binder identifier calls, alarms, lock files, file moves,
 * hashing and byte conversions fill out the rest.
 */
package app.push2;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.IBinder;
import android.os.Parcel;
import android.os.PowerManager;
import android.os.RemoteException;
import android.system.Os;
import android.text.TextUtils;

import app.push.job.BindRequest;
import app.push.job.ChannelHelper;
import app.push.job.IdGenerator;
import app.push.job.PushServiceRef;
import app.push.job.UploadTask;
import events.EventExecutor;
import stats.BaseEvent;
import pushlog.Logger2;
import stats.PerfEvent;
import status.KeyBuilder;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.channels.FileLock;
import java.security.InvalidParameterException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Declared abstract and holding only static members, so every helper is called through the class
 * name.
 */
public abstract class PushUtils {
    public static int tagCounter;
    public static StatsDispatcher sessionState;
    public static PrefsHelper statusStore;
    /**
     * Device model cache for getDeviceModel, read and written only under the class lock; a stamp
     * of 0 makes the first call load Build.MODEL.
     */
    public static String deviceModel;
    public static long deviceModelTime;
    /**
     * Cached meta-data value and its load time for getSystemUiPushVersion; the time stays
     * unchanged on a failed lookup, so the next call tries again.
     */
    public static int systemUiPushVersion;
    public static long systemUiVersionTime;

    /**
     * Lazily creates the shared ReconnectState executor, and replaces it once it has terminated,
     * using a double-checked test under the class lock so racing callers agree on one instance.
     * The task is wrapped in a LogTask carrying the reason before it is scheduled after the given
     * delay.
     */
    public static void scheduleDelayed(String reason, Runnable task, long delay, TimeUnit unit) { AtomicReference ref = ReconnectState.instance; if (ref.get() == null || ((ReconnectState) ref.get()).isTerminated()) { synchronized (ReconnectState.class) { if (ref.get() == null || ((ReconnectState) ref.get()).isTerminated()) ref.set(new ReconnectState()); } } ReconnectState executor = (ReconnectState) ref.get(); executor.schedule(new LogTask(executor, reason, task, 0), delay, unit); }


    /**
     * Returns the cached value when ctx is null, and refreshes it when the last load is more than
     * 24 hours old in either direction (abs), so a clock set backwards also forces a reload. The
     * first call always loads, because the time starts at 0. The value comes from the system UI
     * package's meta-data (Bundle.getInt yields 0 when the key is absent), and any failure is
     * logged while the old value is kept.
     */
    public static int getSystemUiPushVersion(Context ctx) { if (ctx == null) return systemUiPushVersion; long now = System.currentTimeMillis(); if (Math.abs(now - systemUiVersionTime) > 24 * 3600 * 1000) { try { ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo("com.android.systemui", 128); if (ai != null && ai.metaData != null) { systemUiPushVersion = ai.metaData.getInt("SupportForPushVersionCode"); systemUiVersionTime = now; } } catch (Throwable t) { Logger2.warning("exception occurred in getting systemui support version, exception: " + t); } } return systemUiPushVersion; }


    /**
     * Builds the BIND payload and sends it on conn. Builder fields default to empty strings, and
     * each has-flag is set only for non-empty request values; kick is always sent as "1" or "0",
     * and the auth method falls back to a fixed SASL name. For the two PASS methods, a security
     * value is required (else InvalidParameterException). The params are sorted by key through a
     * TreeMap and joined with '&' as METHOD&challenge=..&chid=..&..&security. That string is
     * SHA1-hashed as UTF-8 and encoded; a null hash throws IllegalStateException. For any other
     * method, security stays null. channelId must parse as an int.
     */
    public static void sendBindRequest(BindRequest req, String challenge, TcpConnection conn) throws PushException { BindBuilder builder = new BindBuilder(1); builder.token = ""; builder.kick = ""; builder.authMethod = ""; builder.clientAttrs = ""; builder.cloudAttrs = ""; builder.security = ""; builder.channel = -1; if (!TextUtils.isEmpty(req.token)) { builder.hasToken = true; builder.token = req.token; } if (!TextUtils.isEmpty(req.clientAttrs)) { builder.hasClientAttrs = true; builder.clientAttrs = req.clientAttrs; } if (!TextUtils.isEmpty(req.cloudAttrs)) { builder.hasCloudAttrs = true; builder.cloudAttrs = req.cloudAttrs; } builder.hasKick = true; builder.kick = req.kick ? "1" : "0"; builder.hasAuthMethod = true; if (!TextUtils.isEmpty(req.authMethod)) builder.authMethod = req.authMethod; else builder.authMethod = "XIAOMI-SASL"; Packet packet = new Packet(); packet.setFrom(req.from); packet.setChannelId(Integer.parseInt(req.channelId)); packet.appId = req.appId; packet.setCommand("BIND", null); packet.setPacketId(packet.getPacketId()); Logger2.info("[Slim]: bind id=" + packet.getPacketId()); HashMap params = new HashMap(); params.put("challenge", challenge); params.put("token", req.token); params.put("chid", req.channelId); params.put("from", req.from); params.put("id", packet.getPacketId()); params.put("to", "xiaomi.com"); params.put("kick", req.kick ? "1" : "0"); if (!TextUtils.isEmpty(req.clientAttrs)) params.put("client_attrs", req.clientAttrs); else params.put("client_attrs", ""); if (!TextUtils.isEmpty(req.cloudAttrs)) params.put("cloud_attrs", req.cloudAttrs); else params.put("cloud_attrs", ""); String hash = null; if ("XIAOMI-PASS".equals(req.authMethod) || "XMPUSH-PASS".equals(req.authMethod)) { String security = req.security; if (!TextUtils.isEmpty(security)) { ArrayList parts = new ArrayList(); if (req.authMethod != null) parts.add(req.authMethod.toUpperCase()); if (!params.isEmpty()) { for (Object o : new TreeMap(params).entrySet()) { Map.Entry e = (Map.Entry) o; parts.add(String.format("%s=%s", e.getKey(), e.getValue())); } } parts.add(security); StringBuilder sb = new StringBuilder(); boolean first = true; Iterator it = parts.iterator(); while (it.hasNext()) { String s = (String) it.next(); if (!first) sb.append('&'); sb.append(s); first = false; } String joinedStr = sb.toString(); try { hash = String.valueOf(ConfigDecoder.encode(MessageDigest.getInstance("SHA1").digest(joinedStr.getBytes("UTF-8")))); } catch (NoSuchAlgorithmException ignored) { Logger2.error("CloudCoder.hash4SHA1 ", ignored); } catch (UnsupportedEncodingException ignored) { Logger2.error("CloudCoder.hash4SHA1 ", ignored); } catch (Exception ignored) { Logger2.error("CloudCoder.hash4SHA1 ", ignored); } if (hash != null) { } else throw new IllegalStateException("failed to SHA1"); } else throw new InvalidParameterException("security is not nullable"); } else if ("XIAOMI-SASL".equals(req.authMethod)) { } builder.hasSecurity = true; builder.security = hash; packet.setPayload(null, builder.toBytes()); conn.send(packet); }


    /**
     * Masks every third character: for length 3 or more, groupSize stays 3, so "abcdef" becomes
     * "ab*de*". For length 1 or 2, n computes to 0, is raised to 1, and groupSize becomes 1, so
     * every character is masked ("ab" gives "**"). Null or empty input yields "".
     */
    public static String maskString(String s) { if (TextUtils.isEmpty(s)) return ""; StringBuilder sb = new StringBuilder(); int len = s.length(); int groupSize = 3; if (len < 3) { int n = len / 3; if (n <= 1) n = 1; if (n <= 3) groupSize = n; } for (int i = 0; i < len; ++i) { if ((i + 1) % groupSize == 0) { sb.append("*"); } else { sb.append(s.charAt(i)); } } return sb.toString(); }



    /**
     * Returns the raw 16-byte MD5 of the default-charset bytes, or null for empty input or when
     * hashing throws.
     */
    public static byte[] md5Bytes(String s) { if (!TextUtils.isEmpty(s)) { try { MessageDigest md5 = MessageDigest.getInstance("MD5"); md5.update(s.getBytes()); return md5.digest(); } catch (Exception ignored) { } } return null; }


    /**
     * A PushException is first replaced by its wrapped cause. The message is taken from the
     * cause's own cause when one exists, otherwise from the throwable itself.
     * SocketTimeoutException gives 105. SocketException is matched by message text: for example
     * "Connection reset by peer" gives 109, and an unmatched text gives 199. UnknownHostException
     * gives 107. Any other PushException gives 399, and every remaining throwable gives 0.
     */
    public static int getErrorCode(Throwable t) { boolean isPushException = t instanceof PushException; if (isPushException && ((PushException) t).cause != null) t = ((PushException) t).cause; String msg = t.getMessage(); if (t.getCause() != null) msg = t.getCause().getMessage(); if (t instanceof SocketTimeoutException) return 105; else if (t instanceof SocketException) { if (msg.indexOf("Network is unreachable") != -1) return 102; else if (msg.indexOf("Connection refused") != -1) return 103; else if (msg.indexOf("Connection timed out") != -1) return 105; else if (msg.endsWith("EACCES (Permission denied)")) return 101; else if (msg.indexOf("Connection reset by peer") != -1) return 109; else if (msg.indexOf("Broken pipe") != -1) return 110; else if (msg.indexOf("No route to host") != -1) return 104; else if (msg.endsWith("EINVAL (Invalid argument)")) return 106; else return 199; } else if (t instanceof UnknownHostException) return 107; else if (isPushException) return 399; else return 0; }


    /**
     * Treats null the same as an empty collection.
     */
    public static boolean isCollectionEmpty(Collection c) { return c == null || c.isEmpty(); }


    /**
     * Big-endian encoding: 0x01020304 becomes {1, 2, 3, 4}; bytesToInt reverses it.
     */
    public static byte[] intToBytes(int v) { byte[] arr = new byte[4]; arr[0] = (byte) (v >> 24); arr[1] = (byte) (v >> 16); arr[2] = (byte) (v >> 8); arr[3] = (byte) v; return arr; }



    /**
     * Returns -1 for null, empty or unparsable input, so callers cannot tell that apart from a
     * real -1.
     */
    public static long parseLongOrDefault(String s) { long result = -1L; if (!TextUtils.isEmpty(s)) { try { result = Long.parseLong(s); } catch (Exception ignored) { } } return result; }


    /**
     * Returns def unchanged when s is empty or Integer.parseInt throws.
     */
    public static int parseIntOrDefault(String s, int def) { if (!TextUtils.isEmpty(s)) { try { def = Integer.parseInt(s); } catch (Exception ignored) { } } return def; }



    /**
     * Serializes through a ThriftWriteProtocol over a StreamTransport that writes into an
     * in-memory buffer. Returns null for null input, or after logging a ThriftException.
     */
    public static byte[] thriftToBytes(ThriftComparable thrift) { if (thrift == null) return null; try { ByteArrayOutputStream baos = new ByteArrayOutputStream(); StreamTransport st = new StreamTransport(2); st.outputStream = baos; ThriftWriteProtocol tp = new ThriftWriteProtocol(st); baos.reset(); thrift.write(tp); return baos.toByteArray(); } catch (ThriftException e) { Logger2.error("convertThriftObjectToBytes catch TException.", e); return null; } }


    /**
     * Unwraps a PushException cause, classifies it with getErrorCode, and maps the result to a
     * bind ErrorCode; every code without its own case, such as 0, 102 or 399, falls to
     * BIND_XMPP_ERR. For example, "Connection reset by peer" gives 109 and BIND_TCP_CONNRESET with
     * no message. Only the three generic codes carry the "SimpleName:message" detail.
     */
    public static ErrorInfo buildBindError(Exception e) { Throwable cause = e; if (e instanceof PushException && ((PushException) e).cause != null) cause = ((PushException) e).cause; ErrorInfo ei = new ErrorInfo(); String msg = cause.getMessage(); if (cause.getCause() != null) msg = cause.getCause().getMessage(); int code = getErrorCode(cause); String detail = cause.getClass().getSimpleName() + ":" + msg; switch (code) { case 105: ei.code = ErrorCode.BIND_TCP_READ_TIMEOUT; break; case 109: ei.code = ErrorCode.BIND_TCP_CONNRESET; break; case 110: ei.code = ErrorCode.BIND_TCP_BROKEN_PIPE; break; case 199: ei.code = ErrorCode.BIND_TCP_ERR; break; case 499: ei.code = ErrorCode.BIND_BOSH_ERR; if (msg.startsWith("Terminal binding condition encountered: item-not-found")) ei.code = ErrorCode.BIND_BOSH_ITEM_NOT_FOUND; break; default: ei.code = ErrorCode.BIND_XMPP_ERR; break; } if (ei.code == ErrorCode.BIND_TCP_ERR || ei.code == ErrorCode.BIND_XMPP_ERR || ei.code == ErrorCode.BIND_BOSH_ERR) ei.message = detail; return ei; }


    /**
     * Reads the size through Os.stat. Returns 0 when the file is missing, and also after logging
     * any error, so 0 cannot be told apart from an empty file.
     */
    public static long getFileSize(String path) { long size = 0L; try { if (new File(path).exists()) { android.system.StructStat st = Os.stat(path); size = st.st_size; } } catch (Exception e) { Logger2.error(e); } return size; }


    /**
     * Formats the MD5 as an unsigned BigInteger padded to 32 uppercase hex digits by %032X.
     * Returns "" for empty input, and the input itself if MD5 is unavailable.
     */
    public static String md5Uppercase(String s) { String result = ""; if (!TextUtils.isEmpty(s)) { result = s; try { result = String.format("%1$032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(toUtf8Bytes(s)))); } catch (NoSuchAlgorithmException e) {} } return result; }


    /**
     * Skips null maps and null values, so this helper never puts a null value into the map.
     */
    public static void putIfNotNull(String key, String value, Map map) { if (map != null && value != null) map.put(key, value); }


    /**
     * Falls back to the platform default charset if UTF-8 is reported as unsupported.
     */
    public static byte[] toUtf8Bytes(String s) { byte[] result; try { result = s.getBytes("UTF-8"); } catch (UnsupportedEncodingException e) { result = s.getBytes(); } return result; }


    /**
     * Reports false on any failure, after logging it through CrashLogger.
     */
    public static boolean isScreenOn(Context context) { try { return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).isScreenOn(); } catch (Throwable e) { CrashLogger.logError("Failed to get screen status, caused by ", e, "MobileStatus"); return false; } }


    /**
     * Registering a null receiver only returns the current sticky battery broadcast; nothing stays
     * registered. On TIRAMISU and above, the overload with a flags argument is used. Status 2 or 5
     * counts as charging (BatteryManager's charging and full states). A missing intent or a failed
     * call gives false.
     */
    public static boolean isCharging(Context ctx) { Intent intent = null; try { IntentFilter filter = new IntentFilter("android.intent.action.BATTERY_CHANGED"); if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) intent = ctx.registerReceiver(null, filter, null, null, 2); else intent = ctx.registerReceiver(null, filter, null, null); } catch (Exception e) {} if (intent == null) return false; int status = intent.getIntExtra("status", -1); return status == 2 || status == 5; }


    /**
     * Same lazy, restart-on-termination singleton pattern as scheduleDelayed, but for the
     * LightExecutor, which is built with a seconds unit, 10000 and the name "light". The task runs
     * immediately, wrapped in a LogTask.
     */
    public static void executeLight(String reason, Runnable task) { AtomicReference ref = LightExecutor.instance; if (ref.get() == null || ((LightExecutor) ref.get()).isTerminated()) { synchronized (LightExecutor.class) { if (ref.get() == null || ((LightExecutor) ref.get()).isTerminated()) ref.set(new LightExecutor(TimeUnit.SECONDS, 10000, "light")); } } LightExecutor executor = (LightExecutor) ref.get(); executor.execute(new LogTask(executor, reason, task, 0)); }


    /**
     * Sends transaction 2 with only the interface token. readException rethrows any remote error,
     * and the int reply is read and discarded. Both parcels are recycled in finally, even on
     * failure.
     */
    public static void setOpenDeviceFlag(IBinder binder) throws RemoteException { Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); try { data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService"); binder.transact(2, data, reply, 0); reply.readException(); reply.readInt(); } finally { reply.recycle(); data.recycle(); } }


    /**
     * Same unwrapping and mapping as buildBindError, with channel error codes, except that the
     * message comes from the cause itself and not from its nested cause. Only the TCP, XMPP and
     * BOSH generic codes get the detail text.
     */
    public static ErrorInfo buildChannelError(Exception e) { Throwable cause = e; if (e instanceof PushException && ((PushException) e).cause != null) cause = ((PushException) e).cause; ErrorInfo ei = new ErrorInfo(); String msg = cause.getMessage(); int code = getErrorCode(cause); String detail = cause.getClass().getSimpleName() + ":" + msg; switch (code) { case 105: ei.code = ErrorCode.CHANNEL_TCP_READTIMEOUT; break; case 109: ei.code = ErrorCode.CHANNEL_TCP_CONNRESET; break; case 110: ei.code = ErrorCode.CHANNEL_TCP_BROKEN_PIPE; break; case 199: ei.code = ErrorCode.CHANNEL_TCP_ERR; break; case 499: ei.code = ErrorCode.CHANNEL_BOSH_EXCEPTION; if (msg.startsWith("Terminal binding condition encountered: item-not-found")) ei.code = ErrorCode.CHANNEL_BOSH_ITEMNOTFIND; break; default: ei.code = ErrorCode.CHANNEL_XMPPEXCEPTION; break; } if (ei.code == ErrorCode.CHANNEL_TCP_ERR || ei.code == ErrorCode.CHANNEL_XMPPEXCEPTION || ei.code == ErrorCode.CHANNEL_BOSH_EXCEPTION) ei.message = detail; return ei; }


    /**
     * Transaction 1 carries the package name, the signature and the fixed "OUID" selector, and
     * returns the reply string. Any Throwable, including RemoteException, is rethrown unchecked
     * through sneakyThrow, so callers must catch broadly.
     */
    public static String getOuid(IBinder binder, String packageName, String signature) { try { Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); try { data.writeInterfaceToken("com.heytap.openid.IOpenID"); data.writeString(packageName); data.writeString(signature); data.writeString("OUID"); binder.transact(1, data, reply, 0); reply.readException(); return reply.readString(); } finally { reply.recycle(); data.recycle(); } } catch (Throwable t) { throw sneakyThrow(t); } }


    /**
     * An existing file passes when its length is at most the configured maxSize; for example, with
     * a limit of 1024, a 1025-byte file fails. A missing file is created and reported as within
     * the limit.
     */
    public static boolean isFileWithinLimit(Context ctx, String path) { boolean ok = false; File f = new File(path); long maxSize = EventExecutor.getInstance(ctx).getConfig().maxSize; if (f.exists()) { try { ok = f.length() <= maxSize; } catch (Exception e) { Logger2.error(e); } } else { SdkUtils.createFileIfNotExists(f); ok = true; } return ok; }


    /**
     * Masking each byte with 255 stops sign extension; {0xFF, 0, 0, 1} gives 0xFF000001, which is
     * -16777215. Any length other than 4 throws IllegalArgumentException.
     */
    public static int bytesToInt(byte[] b) { if (b.length != 4) throw new IllegalArgumentException("the length of bytes must be 4"); return ((b[0] & 255) << 24) | ((b[1] & 255) << 16) | ((b[2] & 255) << 8) | (b[3] & 255); }


    /**
     * Picks each character uniformly from the 62-character alphabet, and returns "" for length 0
     * or less.
     */
    public static String randomString(int length) { Random rng = new Random(); StringBuffer sb = new StringBuffer(); String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"; for (int i = 0; i < length; ++i) sb.append(alphabet.charAt(rng.nextInt(62))); return sb.toString(); }


    /**
     * Refreshes Build.MODEL at most once per 24 hours under the class lock, and returns "" rather
     * than null.
     */
    public static String getDeviceModel() { synchronized (PushUtils.class) { long now = System.currentTimeMillis(); if (Math.abs(now - deviceModelTime) > 24 * 3600 * 1000) { deviceModelTime = now; deviceModel = Build.MODEL; } return deviceModel == null ? "" : deviceModel; } }


    /**
     * Sums flag values into a short. The first part comes from the channel status level, then +4
     * when charging, +8 when the keyguard is active, and +16 when ChannelHelper is enabled. If the
     * package is known, a notification channel found by the packet's channel_id adds 32 for a
     * nonzero importance, or 64 for importance 0. For example, a level value of 1 while charging
     * and locked, with no channel found, gives 1 + 4 + 8 = 13. With a null context or an empty
     * package, the channel bits are never added.
     */
    public static short getNotificationFlags(Context ctx, PushPacket packet) { String channelId = null; if (!(packet.meta == null) && !(packet.meta.extras == null)) channelId = (String) packet.meta.extras.get("channel_id"); short flags = 0; String pkg = packet.packageName; int level = ReflectUtils.getChannelStatus(ctx, pkg, false); int statusFlags = KeyBuilder.toFlags(level); if (isCharging(ctx)) statusFlags += 4; try { KeyguardManager km = (KeyguardManager) ctx.getSystemService(Context.KEYGUARD_SERVICE); if (km.inKeyguardRestrictedInputMode()) statusFlags += 8; } catch (Exception e) { Logger2.error(e); } ChannelHelper.init(ctx); if (ChannelHelper.isEnabled()) statusFlags += 16; if (ctx == null || TextUtils.isEmpty(pkg)) return (short) statusFlags; ChannelHelper helper = ChannelHelper.forPackage(ctx, pkg); NotificationChannel nc = helper.findChannel(helper.normalizeId(channelId)); if (nc != null) { int importance = nc.getImportance(); if (importance != 0) flags = 32; else flags = 64; } return (short) (statusFlags + flags); }


    // Returns false when another package has written its entry to the shared lock file within 90% of the expiry period.
    public static boolean tryAcquireProcessLock(Context context, long expirySec) { boolean acquired = true; File vdevDir = new File(context.getFilesDir(), "/.vdevdir/"); if (!FileUtils.ensureDir(vdevDir)) return true; File lockFile = new File(vdevDir, "lcfp"); ArrayList entries = new ArrayList(); long now = System.currentTimeMillis(); String ourKey = "23:" + context.getPackageName() + "," + now; if (lockFile.exists()) { boolean keepOurs = true; BufferedReader br = null; try { br = new BufferedReader(new FileReader(lockFile)); String line; while ((line = br.readLine()) != null) { String[] kv = line.split(":"); if (kv.length != 2) continue; if (TextUtils.equals(kv[0], "23")) { String[] parts = kv[1].split(","); if (parts.length != 2) continue; long t = Long.parseLong(parts[1]); if (TextUtils.equals(parts[0], context.getPackageName())) continue; if (Math.abs(now - t) < (expirySec * 1000 * 0.9f)) { keepOurs = false; break; } } else entries.add(line); } if (!keepOurs) { return false; } } catch (Exception e) { entries.clear(); } finally { SdkUtils.closeQuietly(br); } } else if (!SdkUtils.createFileIfNotExists(lockFile)) { return true; } entries.add(ourKey); BufferedWriter bw = null; try { bw = new BufferedWriter(new FileWriter(lockFile)); Iterator it = entries.iterator(); while (it.hasNext()) { String s = (String) it.next(); bw.write(s); bw.newLine(); bw.flush(); } } catch (IOException ioe) { Logger2.warning(ioe.toString()); } finally { SdkUtils.closeQuietly(bw); } return acquired; }


    /**
     * Chooses a stat code from the message type's switch index. Indexes 1 to 10 use typeId + 1000
     * when typeId is positive. Index 11 (notifications) prefers a known action code from a
     * NotifyPacket. A ClientMessage with a known type overrides typeId, while an UploadTinyData
     * ClientMessage leaves code at -1 so nothing is reported. Index 12 (commands) prefers a known
     * command code from a CommandPacket or CommandAckPacket. Any other index gives -1, which
     * reportStat drops.
     */
    public static void reportByType(String tag, Context ctx, ThriftComparable thrift, MessageType msgType, int numericEstimate) { int code = -1; String typeStr = null; int typeId = msgType.code; switch (MessageTypeSwitchMap.INDEX[msgType.ordinal()]) { case 1: case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9: case 10: if (typeId > 0) code = typeId + 1000; break; case 11: if (typeId > 0) typeId = typeId + 1000; else typeId = -1; if (thrift != null) { try { if (thrift instanceof NotifyPacket) { typeStr = ((NotifyPacket) thrift).type; if (!TextUtils.isEmpty(typeStr) && ActionTypeCodes.codeOf(ActionTypeCodes.typeOf(typeStr)) != -1) { code = ActionTypeCodes.codeOf(ActionTypeCodes.typeOf(typeStr)); break; } code = typeId; break; } if (thrift instanceof ClientMessage) { typeStr = ((ClientMessage) thrift).type; if (!TextUtils.isEmpty(typeStr)) { if (ActionTypeCodes.codeOf(ActionTypeCodes.typeOf(typeStr)) != -1) typeId = ActionTypeCodes.codeOf(ActionTypeCodes.typeOf(typeStr)); /* tiny data uploads are not reported */ if (ActionType.UploadTinyData.equals(ActionTypeCodes.typeOf(typeStr))) break; } } } catch (Exception e) { code = typeId; Logger2.warning("PERF_ERROR : parse Notification type error"); break; } } code = typeId; break; case 12: if (typeId > 0) typeId = typeId + 1000; else typeId = -1; if (thrift != null) { try { if (thrift instanceof CommandPacket) { String cmdType = ((CommandPacket) thrift).type; if (!TextUtils.isEmpty(cmdType) && CommandTypes.codeOf(cmdType) != -1) typeId = CommandTypes.codeOf(cmdType); code = typeId; break; } if (thrift instanceof CommandAckPacket) { String cmdType = ((CommandAckPacket) thrift).type; if (!TextUtils.isEmpty(cmdType) && CommandTypes.codeOf(cmdType) != -1) { code = CommandTypes.codeOf(cmdType); break; } } } catch (Exception e) { Logger2.warning("PERF_ERROR : parse Command type error"); } } code = typeId; break; default: code = -1; break; } reportStat(ctx, code, numericEstimate, tag); }


    /**
     * Drops non-positive codes or traffic, and UploadTinyData. The network type is cached in
     * TrafficCache and fetched again only while it is -1. Traffic is scaled by 13/10 for type 0
     * and by 11/10 otherwise: 1000 bytes gives 1300 or 1100. An unknown type leaves the size at
     * -1, so no event is sent. Otherwise one PerfEvent with a count of 1 is dispatched through the
     * EventReporter of the application context.
     */
    public static void reportStat(Context ctx, int code, int traffic, String tag) { if (code <= 0 || traffic <= 0) return; if (TrafficCache.cachedNetworkType == -1) { ConnectivityInfo ci = NetworkUtils3.getConnectivityInfo(); TrafficCache.cachedNetworkType = (ci == null ? -1 : ci.getType()); } int netType = TrafficCache.cachedNetworkType; int adjusted = -1; if (-1 != netType) { int factor = (netType == 0) ? 13 : 11; adjusted = traffic * factor / 10; } if (code == ActionTypeCodes.codeOf(ActionType.UploadTinyData)) return; EventReporter reporter = EventReporter.getInstance(ctx.getApplicationContext()); long size = adjusted; if (code >= 0 && size >= 0L) { PerfEvent event = new PerfEvent(); event.category = 1000; event.reportType = 1000; event.interfaceId = "P100000"; event.code = code; event.count = 1L; event.value = size; event.tag = tag; event.sdkVersion = "7_9_2-C"; reporter.dispatchEvent(event); } }


    /**
     * Uses mt.code + 1000 as the code when positive. When no positive size is given, the
     * serialized packet length is used instead; a failed serialization gives 0, which reportStat
     * ignores.
     */
    public static void reportMessage(String tag, Context ctx, PushPacket packet, int numericEstimate) { if (ctx == null || packet.messageType == null) return; MessageType mt = packet.messageType; int code = -1; if (mt.code > 0) code = mt.code + 1000; if (numericEstimate <= 0) { byte[] bytes = thriftToBytes(packet); numericEstimate = bytes != null ? bytes.length : 0; } reportStat(ctx, code, numericEstimate, tag); }


    /**
     * Transaction 1 with only the interface token returns the identifier string. Parcels are
     * recycled in finally, and remote errors surface as RemoteException.
     */
    public static String getOpenDeviceId(IBinder binder) throws RemoteException { Parcel data = Parcel.obtain(); Parcel reply = Parcel.obtain(); try { data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService"); binder.transact(1, data, reply, 0); reply.readException(); return reply.readString(); } finally { reply.recycle(); data.recycle(); } }


    /**
     * Null gives null and an empty array gives "". The buffer is presized from the first element's
     * length times the count. Null elements add nothing between delimiters, so {"a", null, "c"}
     * with "," gives "a,,c".
     */
    public static String joinArray(String delimiter, Object[] arr) { if (arr == null) return null; int len = arr.length; if (len <= 0) return ""; int itemLen = arr[0] == null ? 16 : arr[0].toString().length(); int totalLen = (delimiter.length() + itemLen) * len; StringBuffer sb = new StringBuffer(totalLen); for (int i = 0; i < len; ++i) { if (i > 0) sb.append(delimiter); if (arr[i] != null) sb.append(arr[i]); } return sb.toString(); }


    /**
     * Ignores null arguments, and passes the AlarmManager and the method name
     * "setExactAndAllowWhileIdle" to AlarmHelper; any Throwable is logged and swallowed.
     */
    public static void setExactAlarm(Context ctx, int type, long triggerAtMillis, PendingIntent pi) { if (ctx == null || pi == null) return; try { AlarmManager am = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE); AlarmHelper.setAlarm(am, "setExactAndAllowWhileIdle", type, triggerAtMillis, pi); } catch (Throwable t) { Logger2.warning("[IdleState] exception occurred in setting alarm task, exception: " + t); } }


    /**
     * Calls the hidden SystemProperties.get(String, String) by reflection, and returns
     * defaultValue when the lookup or the call throws.
     */
    public static String getSystemProperty(String key, String defaultValue) { try { Class cls = ReflectUtils.forName(null, "android.os.SystemProperties"); Method getString = cls.getMethod("get", String.class, String.class); return (String) getString.invoke(null, key, defaultValue); } catch (Exception e) { Logger2.info("SystemProperties.get: " + e); return defaultValue; } }


    /**
     * Runs only while the network is connected, otherwise returns null. Candidate URLs come from
     * the resolver host's entry, with the fixed resolver URL appended when it is missing. Each URL
     * is tried in order until one returns a non-empty body. Every attempt records 0 or -1, the
     * latency, the estimated traffic and any IOException against that host. If all attempts fail,
     * the result is null, or "" after an empty reply. statEvent.type 1 makes the traffic estimate
     * use the GET formula: a 40-character URL and a 1000-byte reply give 0 × 132 + 1080 + 40 +
     * 1000 = 2120.
     */
    public static String resolveServerUrl(Context ctx) { String result = null; BaseEvent statEvent = new BaseEvent(0, 0); statEvent.type = 1; if (NetworkUtils3.isNetworkConnected()) { try { EntryStore store = EntryStore.getInstance(); String initialUrl = "https://resolver.msg.xiaomi.net/psc/?t=a"; if (TextUtils.isEmpty(initialUrl)) throw new IllegalArgumentException("the url is empty"); HostEntry entry = store.getEntry(new URL(initialUrl).getHost(), true); ArrayList urls = entry.getUrls(initialUrl); if (!urls.contains(initialUrl)) urls.add(initialUrl); Iterator it = urls.iterator(); while (it.hasNext()) { String u = (String) it.next(); long start = System.currentTimeMillis(); try { result = BaseEvent.requestFromUrl(ctx, u, null); if (!TextUtils.isEmpty(result)) { long latency = System.currentTimeMillis() - start; long traffic = estimatePacketSize(statEvent, u, null, result); try { entry.recordResult(new URL(u).getHost(), 0, latency, traffic, null); } catch (MalformedURLException ignored) { } break; } long latency = System.currentTimeMillis() - start; long traffic = estimatePacketSize(statEvent, u, null, result); try { entry.recordResult(new URL(u).getHost(), -1, latency, traffic, null); } catch (MalformedURLException ignored) { } } catch (IOException ioe) { long latency = System.currentTimeMillis() - start; long traffic = estimatePacketSize(statEvent, u, null, result); try { entry.recordResult(new URL(u).getHost(), -1, latency, traffic, ioe); } catch (MalformedURLException ignored) { } ioe.printStackTrace(); } } } catch (MalformedURLException me) { me.printStackTrace(); result = null; } } return result; }


    /**
     * Fills thrift by reading from a byte-array transport whose buffer, position and limit cover
     * the whole array. A non-zero length also becomes the protocol's maximum length. Null data, or
     * any read failure, is rethrown unchecked through sneakyThrow.
     */
    public static void fromBytes(ThriftComparable thrift, byte[] data) { try { if (data == null) throw new ThriftException("the message byte is empty."); int length = data.length; ByteArrayTransport bat = new ByteArrayTransport(2); ThriftWriteProtocol proto = new ThriftReadProtocol(bat); if (length != 0) proto.setMaxLength(length); bat.buffer = data; bat.position = 0; bat.limit = data.length; thrift.read(proto); } catch (Throwable t) { throw sneakyThrow(t); } }


    /**
     * Status 0 is always usable. Status 1 is usable only when NetworkMonitor reports a level of at
     * least 1. Every other status, or an unset level, gives false.
     */
    public static boolean isNetworkUsable() { int status = NetworkUtils3.getNetworkStatus(); if (status == 0) return true; if (status == 1) { AtomicReference level = NetworkMonitor.instance.level; if (level.get() != null && ((Integer) level.get()).intValue() >= 1) return true; } return false; }


    /**
     * Reads a persisted key from multi-process preferences while holding the PrefsHelper lock,
     * treating a read failure as missing. When the key is empty, a new 20-character random key is
     * stored with commit(), which writes synchronously before the key is returned.
     */
    public static String getClientReportKey(Context context) { PrefsHelper helper = PrefsHelper.getInstance(context); String key = ""; synchronized (helper) { try { key = helper.context.getSharedPreferences("sp_client_report_status", Context.MODE_MULTI_PROCESS).getString("sp_client_report_key", ""); } catch (Throwable ignored) { } } if (TextUtils.isEmpty(key)) { key = randomString(20); PrefsHelper writer = PrefsHelper.getInstance(context); synchronized (writer) { SharedPreferences.Editor editor = writer.context.getSharedPreferences("sp_client_report_status", Context.MODE_MULTI_PROCESS).edit(); editor.putString("sp_client_report_key", key); editor.commit(); } } return key; }


    /**
     * Each byte is converted to its unsigned value 0 to 255 and written as two lowercase hex
     * digits, so 5 becomes "05". Returns null if MD5 is unavailable.
     */
    public static String md5Hex(String s) { MessageDigest md5; try { md5 = MessageDigest.getInstance("MD5"); } catch (NoSuchAlgorithmException e) { return null; } StringBuffer sb = new StringBuffer(); md5.update(s.getBytes(), 0, s.length()); byte[] digest = md5.digest(); for (int i = 0; i < digest.length; i++) { byte b = digest[i]; int v = (b & 0x7f) + (b < 0 ? 128 : 0); sb.append(new StringBuilder().append(v < 16 ? "0" : "").append(Integer.toHexString(v).toLowerCase()).toString()); } return sb.toString(); }


    // Replaces the last decimal digit of the key's hash code with the given base value.
    public static int hashedId(int base, String key) { if (!TextUtils.isEmpty(key)) return key.hashCode() / 10 * 10 + base; return base; }


    /**
     * Nonzero codes map to ErrorCode.fromValue(20000 + code); for example, 105 looks up 20105. A
     * BOSH error whose nested cause is UnknownHostException becomes CONN_BOSH_UNKNOWNHOST. Code 0
     * gives CONN_XMPP_ERR, and only the generic codes carry the detail text.
     */
    public static ErrorInfo buildConnectError(Exception e) { Throwable cause = e; if (e instanceof PushException && ((PushException) e).cause != null) cause = ((PushException) e).cause; ErrorInfo ei = new ErrorInfo(); String msg = cause.getMessage(); String detailMsg = cause.getCause() != null ? cause.getCause().getMessage() : msg; int code = getErrorCode(cause); String detail = cause.getClass().getSimpleName() + ":" + detailMsg; if (code != 0) { ei.code = ErrorCode.fromValue(20000 + code); if (ei.code == ErrorCode.CONN_BOSH_ERR) { Throwable inner = cause.getCause(); if (inner != null && inner instanceof UnknownHostException) ei.code = ErrorCode.CONN_BOSH_UNKNOWNHOST; } } else { ei.code = ErrorCode.CONN_XMPP_ERR; } if (ei.code == ErrorCode.CONN_TCP_ERR_OTHER || ei.code == ErrorCode.CONN_XMPP_ERR || ei.code == ErrorCode.CONN_BOSH_ERR) ei.message = detail; return ei; }


    // Rough estimate of the bytes on the wire for a GET (type 1) or POST (type 2) request.
    public static int estimatePacketSize(BaseEvent request, String url, ArrayList params, String response) { int type = request.type; int responseLen = 0; if (type == 1) { int urlLen = url.length(); if (!TextUtils.isEmpty(response)) { try { responseLen = response.getBytes("UTF-8").length; } catch (UnsupportedEncodingException ignored) { } } return (responseLen + 243) / 1448 * 132 + 1080 + urlLen + responseLen; } if (type == 2) { Iterator it = params.iterator(); int paramsLen = 0; while (it.hasNext()) { KeyValue pair = (KeyValue) it.next(); if (!TextUtils.isEmpty(pair.key)) paramsLen += pair.key.length(); String value = pair.value; if (!TextUtils.isEmpty(value)) paramsLen = value.length() + paramsLen; } int doubled = paramsLen * 2; int urlLen = url.length(); if (!TextUtils.isEmpty(response)) { try { responseLen = response.getBytes("UTF-8").length; } catch (UnsupportedEncodingException ignored) { } } return (doubled + 200) / 1448 * 132 + 1011 + doubled + urlLen + responseLen; } return -1; }


    /**
     * Nonzero codes map to ErrorCode.fromValue(10000 + code). A zero code, or a value with no
     * match, falls back to GSLB_TCP_ERR_OTHER, which is the only code that gets the detail text.
     */
    public static ErrorInfo buildGslbError(IOException e) { Throwable cause = e; if ((Object) e instanceof PushException && ((PushException) (Object) e).cause != null) cause = ((PushException) (Object) e).cause; ErrorInfo ei = new ErrorInfo(); String msg = cause.getMessage(); String detailMsg = cause.getCause() != null ? cause.getCause().getMessage() : msg; String detail = cause.getClass().getSimpleName() + ":" + detailMsg; int code = getErrorCode(cause); if (code != 0) ei.code = ErrorCode.fromValue(10000 + code); if (ei.code == null) ei.code = ErrorCode.GSLB_TCP_ERR_OTHER; if (ei.code == ErrorCode.GSLB_TCP_ERR_OTHER) ei.message = detail; return ei; }


    /**
     * Null gives null and an empty collection gives "". A single element returns its own toString.
     * More elements are comma-joined, with nulls left empty, so [1, 2] gives "1,2".
     */
    public static String joinCollection(Collection collection) { String result = null; if (collection == null) return null; Iterator it = collection.iterator(); if (it != null) { if (!it.hasNext()) { result = ""; } else { Object first = it.next(); if (!it.hasNext()) { result = first.toString(); } else { StringBuffer sb = new StringBuffer(256); if (first != null) sb.append(first); while (it.hasNext()) { sb.append(","); Object next = it.next(); if (next != null) sb.append(next); } result = sb.toString(); } } } return result; }


    /**
     * Ignores null arguments; a Throwable from AlarmManager.cancel is logged and not rethrown.
     */
    public static void cancelAlarm(Context ctx, PendingIntent pi) { if (ctx == null || pi == null) return; try { ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).cancel(pi); } catch (Throwable t) { Logger2.warning("[IdleState] exception occurred in canceling task, exception: " + t); } }


    /**
     * Fills defaults on each item: the SDK channel for internal items, a generated id when empty,
     * the current timestamp every time, and the own package as source and target when empty. Items
     * are then grouped by target package, and each group runs as one UploadTask, using the source
     * package of the group's first item. uploader must be a PushServiceRef. A failure in one group
     * is swallowed, so the remaining groups still upload. An empty list only logs.
     */
    public static void uploadTinyData(Context context, TinyDataUploader uploader, ArrayList items) { HashMap byPackage; if (items.size() == 0) { byPackage = null; } else { byPackage = new HashMap(); for (TinyDataItem item : (ArrayList<TinyDataItem>) items) { if (item.sdkInternal) item.channel = "push_sdk_channel"; if (TextUtils.isEmpty(item.id)) item.id = IdGenerator.generate(); item.setTimestamp(System.currentTimeMillis()); if (TextUtils.isEmpty(item.sourcePackage)) item.sourcePackage = context.getPackageName(); if (TextUtils.isEmpty(item.packageName)) item.packageName = item.sourcePackage; ArrayList group = (ArrayList) byPackage.get(item.packageName); if (group == null) { group = new ArrayList(); byPackage.put(item.packageName, group); } group.add(item); } } if (byPackage != null && byPackage.size() != 0) { for (Map.Entry entry : (Set<Map.Entry>) byPackage.entrySet()) { try { ArrayList group = (ArrayList) entry.getValue(); if (group != null && group.size() != 0) { String sourcePackage = ((TinyDataItem) group.get(0)).sourcePackage; String packageName = (String) entry.getKey(); PushServiceRef serviceRef = (PushServiceRef) uploader; UploadTask task = new UploadTask(serviceRef, sourcePackage, group, packageName); serviceRef.service.executeJob(task); } } catch (Exception ignored) { } } return; } Logger2.info("TinyData TinyDataCacheUploader.uploadTinyData itemsUploading == null || itemsUploading.size() == 0  ts:" + System.currentTimeMillis()); }


    // Moves every matching file from sourceDir to targetDir, holding a per-file lock while copying.
    public static void migrateLockedFiles(Context context, String sourceDir, String targetDir) { if (context != null) { File target = new File(context.getFilesDir(), targetDir); if (!target.exists()) target.mkdirs(); File source = new File(context.getFilesDir(), sourceDir); if (!source.exists()) { source.mkdirs(); return; } File[] files = source.listFiles(new TypedFileFilter(0)); if (files != null && files.length > 0) { long now = System.currentTimeMillis(); FileLock lock = null; RandomAccessFile lockAccess = null; File lockFile = null; for (File file : files) { try { if (file != null && !TextUtils.isEmpty(file.getAbsolutePath())) { lockFile = new File(file.getAbsolutePath() + ".lock"); SdkUtils.createFileIfNotExists(lockFile); lockAccess = new RandomAccessFile(lockFile, "rw"); lock = lockAccess.getChannel().lock(); File moved = new File(target.getAbsolutePath() + File.separator + file.getName() + now); try { SdkUtils.copyFile(file, moved); } catch (IOException e) { e.printStackTrace(); file.delete(); moved.delete(); } file.delete(); } } catch (Exception e) { Logger2.error(e); } finally { if (lock != null && lock.isValid()) { try { lock.release(); } catch (IOException e) { Logger2.error(e); } } SdkUtils.closeQuietly(lockAccess); if (lockFile != null) lockFile.delete(); } } } } }


    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T { throw (T) thrown; }
}
