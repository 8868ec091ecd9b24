package parsing;

import app.update.UpdateInfo;

import org.json.JSONObject;

/**
 * Reads the data object of an update-check answer, under the same keys that
 * AppUpdateChecker.buildStatusJson writes back.
 */
public final class UpdateInfoParser {

    public static UpdateInfo parse(JSONObject data) {
        // Missing strings read as "".
        return new UpdateInfo(
                data.optBoolean("has_update", false),
                data.optBoolean("force_update", false),
                data.optInt("latest_version_code", 0),
                data.optString("latest_version_name", ""),
                data.optInt("min_supported_version_code", 0),
                data.optString("download_url", ""),
                data.optString("apk_sha256", ""),
                data.optLong("apk_size_bytes", 0L),
                data.optString("title", ""),
                data.optString("changelog", ""),
                data.optString("released_at", ""));
    }
}
