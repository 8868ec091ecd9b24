/*
 * Immutable value holding one parsed update-check answer, with equality, hashing and text built
 * from all eleven fields in declaration order.
 */
package app.update;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

/**
 * 升级信息数据类
 */
public final class UpdateInfo {
	public final boolean hasUpdate;
	public final boolean forceUpdate;
	public final int latestVersionCode;
	public final String latestVersionName;
	public final int minSupportedVersionCode;
	public final String downloadUrl;
	public final String apkSha256;
	public final long apkSizeBytes;
	public final String title;
	public final String changelog;
	public final String releasedAt;
	
	/**
	 * Stores the arguments as given; no field is checked, so the string fields may be null.
	 */
	public UpdateInfo(boolean hasUpdate, boolean forceUpdate, int latestVersionCode, String latestVersionName, int minSupportedVersionCode, String downloadUrl, String apkSha256, long apkSizeBytes, String title, String changelog, String releasedAt) {
		this.hasUpdate = hasUpdate;
		this.forceUpdate = forceUpdate;
		this.latestVersionCode = latestVersionCode;
		this.latestVersionName = latestVersionName;
		this.minSupportedVersionCode = minSupportedVersionCode;
		this.downloadUrl = downloadUrl;
		this.apkSha256 = apkSha256;
		this.apkSizeBytes = apkSizeBytes;
		this.title = title;
		this.changelog = changelog;
		this.releasedAt = releasedAt;
	}

	@Override
	public final boolean equals(Object other) {
		// Fields are compared in declaration order, and the first mismatch returns false; the
		// string fields use a null-aware comparison in which two nulls count as equal.
		if (this == other) return true;
		if (!(other instanceof UpdateInfo)) return false;
		UpdateInfo that = (UpdateInfo) other;
		if (this.hasUpdate != that.hasUpdate) return false;
		if (this.forceUpdate != that.forceUpdate) return false;
		if (this.latestVersionCode != that.latestVersionCode) return false;
		if (!Intrinsics.areEqual(this.latestVersionName, that.latestVersionName)) return false;
		if (this.minSupportedVersionCode != that.minSupportedVersionCode) return false;
		if (!Intrinsics.areEqual(this.downloadUrl, that.downloadUrl)) return false;
		if (!Intrinsics.areEqual(this.apkSha256, that.apkSha256)) return false;
		if (this.apkSizeBytes != that.apkSizeBytes) return false;
		if (!Intrinsics.areEqual(this.title, that.title)) return false;
		if (!Intrinsics.areEqual(this.changelog, that.changelog)) return false;
		return Intrinsics.areEqual(this.releasedAt, that.releasedAt);
	}

	@Override
	public final int hashCode() {
		// Standard 31-multiplier chain over all fields. Boolean.hashCode gives 1231 for true and
		// 1237 for false, so hasUpdate=true starts the chain at 1231 * 31 = 38161, and int
		// overflow simply wraps.
		int result = Boolean.hashCode(this.hasUpdate) * 31;
		result = (Boolean.hashCode(this.forceUpdate) + result) * 31;
		result = (result + Integer.hashCode(this.latestVersionCode)) * 31;
		// Objects.hashCode maps a null string to 0, so a null field adds nothing beyond the
		// multiplication.
		result = (result + Objects.hashCode(this.latestVersionName)) * 31;
		result = (result + Integer.hashCode(this.minSupportedVersionCode)) * 31;
		result = (result + Objects.hashCode(this.downloadUrl)) * 31;
		result = (result + Objects.hashCode(this.apkSha256)) * 31;
		// Long.hashCode XORs the high and low 32 bits, so the size's high bits still affect the
		// result.
		result = (Long.hashCode(this.apkSizeBytes) + result) * 31;
		result = (result + Objects.hashCode(this.title)) * 31;
		result = (result + Objects.hashCode(this.changelog)) * 31;
		// releasedAt may be null, as equals accepts null.
		return Objects.hashCode(this.releasedAt) + result;
	}

	@Override
	public final String toString() {
		// Prints every field, including the full changelog text, so logging an instance can
		// produce long output.
		return "UpdateInfo(hasUpdate="
				+ this.hasUpdate
				+ ", forceUpdate="
				+ this.forceUpdate
				+ ", latestVersionCode="
				+ this.latestVersionCode
				+ ", latestVersionName="
				+ this.latestVersionName
				+ ", minSupportedVersionCode="
				+ this.minSupportedVersionCode
				+ ", downloadUrl="
				+ this.downloadUrl
				+ ", apkSha256="
				+ this.apkSha256
				+ ", apkSizeBytes="
				+ this.apkSizeBytes
				+ ", title="
				+ this.title
				+ ", changelog="
				+ this.changelog
				+ ", releasedAt="
				+ this.releasedAt
				+ ")";
	}
}
