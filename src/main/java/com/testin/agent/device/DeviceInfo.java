/*
 * Holds a singleton snapshot of device and app identifiers, gathered once in the constructor from
 * SystemUtil and Build. Orientation is refreshed on every getInstance call. toJson writes these
 * fields by hand as one JSON object with short keys. It adds the channel from AgentConfig, the
 * static screen size and a nested location object.
 */
package com.testin.agent.device;

import android.content.Context;
import android.os.Build;

import com.testin.agent.crash.AgentConfig;
import com.testin.agent.util.LocationUtil;
import com.testin.agent.util.SystemUtil;

/**
 * DeviceInfo represents basic device information.
 */
public class DeviceInfo {

	private static DeviceInfo instance;

	/**
	 * Public static values that toJson emits as quoted strings; they stay 0 until assigned.
	 */
	public static int screenWidth = 0;

	public static int screenHeight = 0;

	private String deviceId = "NA";

	private String appVersion = "NA";

	private String osVersion = "NA";

	private String deviceModel = "NA";

	private String packageName = "NA";

	private String orientation = "undefined";

	private Context context = null;

	private DeviceInfo(Context context) {
		this.deviceId = SystemUtil.getDeviceId(context);
		this.appVersion = SystemUtil.getAppVersion(context);
		this.osVersion = Build.VERSION.RELEASE;
		this.deviceModel = Build.BRAND + "/" + Build.MODEL;
		this.packageName = context.getPackageName();
		this.context = context;
	}

	/**
	 * Only the first context builds the snapshot, but orientation is re-read from whichever
	 * context is passed on each call.
	 */
	public static DeviceInfo getInstance(Context context) {
		if (instance == null) {
			instance = new DeviceInfo(context);
		}
		instance.orientation = SystemUtil.getOrientation(context);
		return instance;
	}

	/**
	 * Builds the JSON by plain concatenation without escaping. Sizes are quoted strings while "on"
	 * is a bare 1, so the output looks like {"und":"…","av":"…",…,"on":1,"pro":"5.1",…}.
	 */
	public String toJson() {
		StringBuffer str = new StringBuffer();
		String appChannel = "";
		// The channel is an empty string when AgentConfig.config is not set.
		if (AgentConfig.config != null) {
			appChannel = AgentConfig.config.getAppChannel();
		}
		str.append("{");

		str.append("\"und\":"); // DeviceId
		str.append("\"" + deviceId + "\"");
		str.append(",");

		str.append("\"av\":");// App Version
		str.append("\"" + appVersion + "\"");
		str.append(",");

		str.append("\"ov\":");// OS Version
		str.append("\"" + osVersion + "\"");
		str.append(",");

		str.append("\"mt\":");// Model
		str.append("\"" + deviceModel + "\"");
		str.append(",");

		str.append("\"chid\":");// Channel
		str.append("\"" + appChannel + "\"");
		str.append(",");

		str.append("\"pgn\":");// PackageName
		str.append("\"" + packageName + "\"");
		str.append(",");

		str.append("\"ori\":");// Orientation
		str.append("\"" + orientation + "\"");
		str.append(",");

		str.append("\"sh\":");// Height
		str.append("\"" + screenHeight + "\"");
		str.append(",");
		str.append("\"sw\":");// Width
		str.append("\"" + screenWidth + "\"");
		str.append(",");
		str.append("\"sv\":");// Agent Version
		str.append("\"2.0.3\"");
		str.append(",");

		str.append("\"on\":");
		str.append("1");
		str.append(",");

		str.append("\"pro\":");
		str.append("\"5.1\"");

		// Appends "loc" as a nested object whose lot and lat values come unquoted from
		// LocationUtil.
		if (context != null) {
			str.append(",");
			str.append("\"loc\":");
			str.append("{");
			str.append("\"lot\":");
			str.append(LocationUtil.getInstance(context).getLongitude());
			str.append(",");

			str.append("\"lat\":");
			str.append(LocationUtil.getInstance(context).getLatitude());
			str.append("}");

		}

		str.append("}");
		return str.toString();
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getAppVersion() {
		return this.appVersion;
	}

	public String getDeviceModel() {
		return this.deviceModel;
	}

	public String getPackageName() {
		return this.packageName;
	}
}
