/*
 * Handles uncaught exceptions for the agent as a process-wide singleton. On a crash, reportAndWait
 * starts a ReportTask and polls reportDone, which submitReport sets on each of its paths. Control
 * then passes to customHandler after a pause, or else to the handler installed before this one.
 * submitReport saves the record locally when it cannot send. Otherwise it posts the record
 * together with one pending cached payload, and updates the cache from the server's "en" code.
 */
package com.testin.agent.crash;

import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.testin.agent.TestinUncaughtExceptionHandler;
import com.testin.agent.device.ReportPayload;
import com.testin.agent.report.CrashRecord;
import com.testin.agent.report.ReportCache;
import com.testin.agent.util.ContextUtil;
import com.testin.agent.util.CrashUtil;
import com.testin.agent.util.NetworkUtil;
import com.testin.agent.util.SystemUtil;

import java.lang.Thread.UncaughtExceptionHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * When an exception occurs, the SDK formats the exception information into a
 * crash record, stores it locally, and sends it to the server.
 */
public class CrashHandler implements UncaughtExceptionHandler {

	/**
	 * When set, this takes over from the previously installed default handler at the end of
	 * uncaughtException.
	 */
	public static TestinUncaughtExceptionHandler customHandler;

	private static CrashHandler instance;

	/**
	 * Volatile because a reporting thread writes it while reportAndWait polls it. Nothing here
	 * resets it to false.
	 */
	volatile boolean reportDone = false;

	boolean disabled = false;

	Context context;

	private UncaughtExceptionHandler defaultHandler;

	private CrashHandler(Context context) {
		this.context = context;
		// Remembers the earlier default handler so uncaughtException can delegate to it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Lazy and unsynchronised: the context from the first call is kept and later contexts are
	 * ignored.
	 */
	public static CrashHandler getInstance(Context context) {
		if (instance == null) {
			instance = new CrashHandler(context);
		}
		return instance;
	}

	private void submitReport(CrashRecord crash) {
		// submit report now
		ReportPayload current = new ReportPayload();
		ReportCache cache = new ReportCache(context);
		ReportPayload cached = cache.getPending();

		// Offline, or wifi-only reporting while isNetworkUsable is false, means the record is
		// saved for later and the report counts as done.
		if (!NetworkUtil.isNetworkConnected(context)
				|| (!SystemUtil.isNetworkUsable() && AgentConfig.config
						.isReportOnlyWifi())) { // network should be usable
			CrashUtil.saveRecord(context, crash);
			reportDone = true;
		} else {
			switch (Integer.valueOf(crash.getType())) {
			case 10:
				current.setType("submit");
				current.setContent(CrashUtil.buildSubmitContent(crash));
				break;
			case 11:
				current.setType("exception");
				current.setContent(CrashUtil.buildExceptionContent(crash));
				break;
			default:
				break;
			}
			// One request carries the current record first, then the cached pending payload if
			// there is one.
			JSONArray payload = new JSONArray();
			payload.put(current.toJson());
			if (cached != null) {
				payload.put(cached.toJson());
			}
			try {
				SystemUtil.updateTimestamp(null);
				int agentSubvern = ContextUtil.getVersion(context);
				String url = NetworkUtil.buildUrl("/cpi/crash");
				String res = HttpClient.post(url, payload.toString(), "submore",
						agentSubvern);
				if (TextUtils.isEmpty(res)) { // failed
					CrashUtil.saveRecord(context, crash);
				} else {
					JSONObject resJson = new JSONObject(res);
					// An "en" of 0 marks the cached payload reported. Any other value saves the
					// crash again and marks the cached payload failed.
					switch (resJson.getInt("en")) {
					case 0: // success
						if (cached != null) {
							cache.markReported(-1);
						}
						break;
					default:// fail
						CrashUtil.saveRecord(context, crash);
						if (cached != null) {
							cache.markFailed(-1);
						}
						break;
					}
				}
			} catch (Exception ex) {
				CrashUtil.saveRecord(context, crash);
				reportException(ex);
			} finally {
				// Setting the flag in finally releases the polling loop in reportAndWait whatever
				// the outcome.
				reportDone = true;
			}
		}

	}

	/**
	 * SDK internal error record.
	 *
	 * @param exception
	 */
	public static void reportException(Exception exception) {
		try {
			// Static, so it uses AgentConfig.context. Every failure is swallowed, so reporting an
			// internal error never throws.
			if ((SystemUtil.isNetworkUsable() || !AgentConfig.config
					.isReportOnlyWifi())) {
				JSONObject payload = new JSONObject();
				payload.put("et", SystemUtil.getStackTrace(exception));
				String payloadString = payload.toString();
				if (NetworkUtil.isNetworkConnected(AgentConfig.context)) {
					String url = NetworkUtil.buildUrl("/cpi/crash");
					HttpClient
							.post(url, payloadString, "sdkcatch",
									30000);
				}
			}
		} catch (Exception ex) {
			// Ignore
		}
	}

	/**
	 * May block current thread
	 *
	 * @param type
	 * @param content
	 * @param extra
	 */
	public void reportAndWait(int type, String content, String extra) {
		if (context == null) {
			reportException(new Exception("mContext is null"));
		} else {
			SystemUtil.updateTimestamp(null);
			new ReportTask(this, type, content, extra).start();
			// Polls every 1 ms and blocks the caller until the reporting thread sets reportDone.
			while (reportDone == false) {
				try {
					Thread.sleep(1);
				} catch (Exception e) {
					reportException(e);
				}
			}
		}
	}

	/**
	 * Starts the report in a background thread without waiting for it.
	 *
	 * @param type
	 * @param content
	 * @param extra
	 */
	public void reportAsync(int type, String content, String extra) {
		// Unlike reportAndWait, this also honours the disabled flag and simply does nothing.
		if (context == null || disabled) {
			// mContext is null or sdk is disabled
		} else {
			SystemUtil.updateTimestamp(null);
			new AsyncReportTask(this, type, content, extra).start();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// A report that has already finished means killProcess ends the process at once, so the
		// delegation below is not reached.
		if (reportDone) {
			Process.killProcess(Process.myPid());
		} else {
			reportAndWait(0,
					SystemUtil.getStackTrace(ex), "");
		}
		if (customHandler != null) {
			try {
				// Pauses 2 seconds before handing over to the custom handler.
				Thread.sleep(2000);
			} catch (Exception e) {
				reportException(e);
			}
			customHandler.testinUncaughtException();
		} else if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

}
