/*
 * Sends the app's requests to a JSON-over-HTTP backend and turns the replies into IMMessage
 * objects or raw strings for listeners. All network work runs in postRequest, or in fetchWxToken
 * for the OAuth token; each runs on the CPU executor and calls requestCall or failCall on the main
 * executor. The question, speech, image, biology and history calls first pass the same daily-quota
 * gate, which reads user info, the enabled flag and a counter from AppPrefs along with the shared
 * static dailyLimit. fetchOpenState writes that flag and can raise the limit, which changes the
 * host and gate used by later calls. sendQuestion also fires a login before posting, and a failed
 * question is retried once through askQuestion.
 */
package app.chat;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import cn.meldator.onelion.bean.IMMessage;
import cn.meldator.onelion.bean.QuestionType;
import cn.meldator.onelion.bean.UserBean;
import cn.meldator.onelion.ui.MyApp;

import com.blankj.utilcode.util.AppUtils;
import com.google.gson.Gson;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import res.StringResources;

import app.ui.AppPrefs;
import app.ui.AppInfoUtils;
import app.ui.AudioFileUtils;
import app.ui.Logger;

import executor.AppExecutors;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Holds only static members and is abstract, so callers use it as a set of static entry points and
 * never create instances. The one piece of mutable class state is dailyLimit. It is compared
 * against the value returned by AppPrefs.incrementDailyCount after that counter has already been
 * raised, so a call is refused once the count exceeds the limit. With the default of 10, the
 * eleventh counted call of a day gets the limit tip.
 */
public abstract class ChatApi {

    /**
     * 每天问答次数
     */
    public static int dailyLimit = 10;
    /**
     * First attempt for a question. Whatever the outcome, the listener gets exactly one IMMessage
     * through the retry path or this callback. Success and retry both prefix the reply with the
     * backupTag string in parentheses. The two paths differ only in which host the first request
     * uses.
     */
    private static void postQuestion(String question, boolean isOneLion, CallRequestListener listener) {
        postRequest("question", question, isOneLion, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                // Any failure triggers a single retry through askQuestion with isOneLion forced to
                // true: an HTTP error, a JSON reply whose code is not 200, or an exception
                // (reported as code 1). The retry does not come back here, so there is no loop.
                retryQuestion(question, listener);
            }

            @Override
            public void requestCall(String response) {
                // A reply without a string "text" field, or one that is not JSON, makes the
                // listener receive an empty IMMessage rather than null, and no retry happens.
                try {
                    JSONObject data = new JSONObject(response);
                    String text = data.getString("text");
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TEXT);
                    message.setContent("(" + MyApp.getMyApp().getString(StringResources.backupTag) + ")" + text);
                    if (listener != null) {
                        listener.requestCall(message);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                    if (listener != null) {
                        listener.requestCall(new IMMessage());
                    }
                }
            }
        });
    }

    /**
     * isOneLion is passed straight through and picks the host for the first attempt.
     */
    public static void sendQuestion(String msg, boolean isOneLion, CallRequestListener listener) {
        // A missing phone is replaced by a fresh random guest name on every call, so repeated
        // guest sessions send different phone values to login.
        String phone = AppPrefs.getUserInfo().getPhone();
        if (phone.isEmpty()) {
            phone = generateGuestName();
        }

        // The device id from the analytics SDK stands in for an empty username, so login's
        // empty-name early return is only reached if that id is also empty.
        String userName = AppPrefs.getUserInfo().getUsername();
        if (userName.isEmpty()) {
            userName = DeviceConfig.getDeviceId(MyApp.getMyApp());
        }
        // Login runs with no listener and is not awaited. The question request below is submitted
        // at once, so the two requests may reach the server in either order.
        login(userName, phone, null);

        // The quota gate applies only while the enabled flag in AppPrefs is true. When
        // fetchOpenState has stored false, every call goes straight through without touching the
        // counter.
        if (AppPrefs.isOneLionEnabledByDefault()) {
            // Two cases are counted, reading getVipDate as a Unix time in seconds. The first is a
            // value above 100 that is already in the past (an expired date). The second is a value
            // below 10. A value from 10 to 100, or any future date above 100, skips counting
            // entirely. For example, with a vipDate of 1,000 and a current time of 1,700,000,000
            // seconds, the first branch counts the call.
            if (AppPrefs.getUserInfo().getVipDate() > 100 && AppPrefs.getUserInfo().getVipDate() < System.currentTimeMillis() / 1000) {
                // The counter is raised before the comparison, so calls refused here also add to
                // the stored count.
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    // The tip goes through the main executor so the listener runs on the same
                    // executor as network replies do, even though no request was made.
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            } else if (AppPrefs.getUserInfo().getVipDate() < 10) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            }
        }
        // Reached when the gate is off, the user is uncounted, or the count is still within
        // dailyLimit.
        postQuestion(msg, isOneLion, listener);
    }



    /**
     * Posts msg as a UTF-8 JSON body to base URL plus the endpoint name. The listener sees exactly
     * one callback on the main executor: requestCall with the raw body, or failCall with a code.
     * The lock covers only handing the task to the executor, so several requests can still be in
     * flight at once.
     */
    public static synchronized void postRequest(String request, String msg, boolean isOneLion, CallListener callListener) {
        AppExecutors.instance.getCpuExecutor().execute(() -> {
            HttpURLConnection connection = null;
            InputStream in = null;
            ByteArrayOutputStream outputStream = null;

            try {
                // The www host is used only when isOneLion is false and the enabled flag is true.
                // In every other combination the app host is chosen.
                String baseUrl = "https://www.chat-service.example/";
                // 指定或服务未开放时改用 app 主机
                if (isOneLion || !AppPrefs.isOneLionEnabledByDefault()) {
                    baseUrl = "https://app.chat-service.example/";
                }
                URL url = new URL(serverUrl(baseUrl) + request);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(60000); // 设置连接超时为60秒
                connection.setReadTimeout(60000); // 设置读取超时为60秒
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json");
                // Writing the body before asking for the response code matters. getResponseCode
                // sends the request and reads the status, so the output stream has to be complete
                // and closed first.
                DataOutputStream wr = new DataOutputStream(connection.getOutputStream());
                wr.write(msg.getBytes(StandardCharsets.UTF_8));
                wr.flush();
                wr.close();
                // This first getResponseCode call performs the request. The later calls reuse the
                // status already read from this connection.
                Logger.logError("getResponseCode", connection.getResponseCode() + "-------sendPost--------" + url + msg);

                // A 200 status alone is not success. The body must also be a JSON object whose
                // integer "code" field is 200.
                if (connection.getResponseCode() == 200) {
                    in = connection.getInputStream();
                    outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();

                    // A 200 body that is not JSON, or that lacks an integer "code", throws out of
                    // this block and ends in the exception handler with failCall(1, "").
                    String response = new String(outputStream.toByteArray(), StandardCharsets.UTF_8).trim();
                    JSONObject data = new JSONObject(response);
                    int code = data.getInt("code");
                    Logger.logError("Response==" + code, request + "----sendPost----" + data);
                    // The trimmed body text, not the parsed object, is what requestCall receives,
                    // so each caller parses it again on its own.
                    if (!TextUtils.isEmpty(response) && code == 200) {
                        AppExecutors.instance.getMainExecutor().execute(() -> {
                            if (callListener != null) {
                                callListener.requestCall(response);
                            }
                        });
                    } else {
                        // The server's own "code" value is passed to failCall with an empty
                        // message, so callers can tell an application-level refusal from an HTTP
                        // error only by the code.
                        AppExecutors.instance.getMainExecutor().execute(() -> {
                            logState(code);
                            if (callListener != null) {
                                callListener.failCall(code, "");
                            }
                        });
                    }
                } else {
                    // For non-200 statuses the error stream body is read and passed as the
                    // failCall message along with the HTTP status.
                    Logger.logDebug("====", String.valueOf(connection.getResponseCode()));
                    in = connection.getErrorStream();
                    outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    String response = new String(outputStream.toByteArray(), StandardCharsets.UTF_8).trim();
                    // The lambda needs an effectively final variable, and connection is reassigned
                    // in this method, so it is copied here.
                    HttpURLConnection errorConnection = connection;
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (callListener != null) {
                            try {
                                logState(errorConnection.getResponseCode());
                                callListener.failCall(errorConnection.getResponseCode(), response);
                            } catch (IOException e) {

                            }
                        }
                    });
                }
            } catch (Exception e) {
                // Code 1 is used for any exception, including connection failures, timeouts and
                // malformed replies, so listeners can't tell these apart.
                Logger.logError("Exception", e + "-------sendPost--------" + msg);
                AppExecutors.instance.getMainExecutor().execute(() -> {
                    logState(1);
                    if (callListener != null) {
                        callListener.failCall(1, "");
                    }
                });
            } finally {
                // Runs after the callback has been queued to the main executor, so the connection
                // is closed before or while the queued lambda runs.
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * 获取微信TOKEN
     */
    public static synchronized void fetchWxToken(String code, CallListener callListener) {
        // Makes a GET request to the OAuth access_token endpoint with the app id, secret and
        // authorization code as query parameters. Unlike postRequest, it does not check a "code"
        // field: any HTTP 200 body goes to requestCall as raw text.
        AppExecutors.instance.getCpuExecutor().execute(() -> {
            HttpURLConnection connection = null;
            InputStream in = null;
            ByteArrayOutputStream outputStream = null;

            try {
                String baseUrl = "https://api.weixin.qq.com/sns/oauth2/access_token";
                String appid = "YOUR_WX_APP_ID";
                String secret = "YOUR_WX_APP_SECRET";

                // The authorization code is appended without URL encoding, so it must already be
                // safe to use as a query value.
                String params = "appid=" + appid + "&secret=" + secret + "&code=" + code + "&grant_type=authorization_code";
                URL url = new URL(serverUrl(baseUrl) + "?" + params);
                connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(60000); // 设置连接超时为60秒
                connection.setReadTimeout(60000); // 设置读取超时为60秒
                connection.setRequestMethod("GET");
                // Only the base URL is logged, not the query string, and this call is what
                // actually sends the GET.
                Logger.logError("getResponseCode", connection.getResponseCode() + "-------sendPost--------" + baseUrl);

                if (connection.getResponseCode() == 200) {
                    in = connection.getInputStream();
                    outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();

                    // Any error object the provider returns with status 200 also reaches
                    // requestCall, so the caller has to inspect the body itself.
                    String response = new String(outputStream.toByteArray(), StandardCharsets.UTF_8).trim();
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (callListener != null) {
                            callListener.requestCall(response);
                        }
                    });
                } else {
                    Logger.logDebug("====", String.valueOf(connection.getResponseCode()));
                    in = connection.getErrorStream();
                    outputStream = new ByteArrayOutputStream();

                    byte[] buffer = new byte[1024];
                    int len;
                    while ((len = in.read(buffer)) != -1) {
                        outputStream.write(buffer, 0, len);
                    }
                    outputStream.flush();
                    String response = new String(outputStream.toByteArray(), StandardCharsets.UTF_8).trim();
                    // Copied for the lambda for the same reason as in postRequest. Failure then
                    // reports the HTTP status and error body.
                    HttpURLConnection errorConnection = connection;
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (callListener != null) {
                            try {
                                logState(errorConnection.getResponseCode());
                                callListener.failCall(errorConnection.getResponseCode(), response);
                            } catch (IOException e) {

                            }
                        }
                    });
                }
            } catch (Exception e) {
                Logger.logError("Exception", e + "-------sendPost--------" + code);
                AppExecutors.instance.getMainExecutor().execute(() -> {
                    logState(1);
                    if (callListener != null) {
                        callListener.failCall(1, "");
                    }
                });
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        });
    }


    /**
     * The given URL with its scheme and host replaced by the system property "onelion.server"
     * (for example http://localhost:8089/) when it is set, so local runs and tests reach the
     * server stand-in; unchanged otherwise.
     */
    private static String serverUrl(String url) {
        String server = System.getProperty("onelion.server");
        return server == null ? url : url.replaceFirst("^https://[^/]+/?", server);
    }

    /**
     * Only logs the code. It is called before every failCall in postRequest and fetchWxToken.
     */
    private static void logState(int state) {
        Logger.logError("---", "-----showStates-------" + state);
    }

    /**
     * Converts text to speech. It passes the quota gate, strips unsupported characters, posts to
     * textToAudio, saves the returned audio as a WAV file, and hands back an AUDIO IMMessage. The
     * listener gets null on any failure.
     */
    public static void textToSpeech(String text, CallRequestListener listener) {
        if (AppPrefs.isOneLionEnabledByDefault()) {
            // Same gate as sendQuestion, so each allowed call counts once.
            if (AppPrefs.getUserInfo().getVipDate() > 100 && AppPrefs.getUserInfo().getVipDate() < System.currentTimeMillis() / 1000) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            } else if (AppPrefs.getUserInfo().getVipDate() < 10) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            }
        }
        // The character class keeps CJK ideographs in the range shown, ASCII letters and digits,
        // hyphen, underscore, em dash and the listed ASCII and full-width punctuation and space.
        // Everything else is removed. That includes ASCII double quotes, backslashes and newlines.
        String pattern = "[^\u4e00-\u9fa5a-zA-Z0-9\\-\\-_—.,;'!?。，；！？‘’“” ]"; // 保留汉子、数字、英文、标点、空格
        Pattern r = Pattern.compile(pattern);

        Matcher m = r.matcher(text);
        String cleaned = m.replaceAll("");
        // The body is built by concatenation, which works because the filter above has already
        // removed quotes and backslashes. For example, the input say "hi" becomes say hi before it
        // is placed in the JSON. The voice name is fixed.
        String msg = "{\"text\":\"" + cleaned + "\",\"voice\":\"alloy\"}";
        // With isOneLion false, the host depends on the enabled flag: the www host when it is
        // true, and the app host otherwise.
        postRequest("textToAudio", msg, false, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.requestCall(null);
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    String audioBase64 = data.getString("text");
                    // The "text" field of the reply holds base64 audio data, not text.
                    // AudioFileUtils writes it to a WAV file and returns that path.
                    String filePath = AudioFileUtils.saveBase64ToWav(audioBase64);
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.AUDIO);
                    message.setAudioPath(filePath);
                    // The content keeps the original text, not the filtered string that was sent.
                    message.setContent(text);
                    // The saved audio's own length, in whole seconds.
                    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(filePath);
                    String millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    retriever.release();
                    // The duration metadata is a string in milliseconds, converted to whole
                    // seconds with rounding. For example, 2600 ms gives 2.6, which rounds to 3. A
                    // missing value makes parseLong throw, and the listener gets null.
                    message.setAudioDuration((int) Math.round(Long.parseLong(millis) / 1000.0));
                    if (listener != null) {
                        listener.requestCall(message);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                    if (listener != null) {
                        listener.requestCall(null);
                    }
                }
            }
        });
    }


    /**
     * Asks the server to describe an image. The url argument is posted as the raw request body
     * with no JSON wrapping. isOneLion true always selects the app host.
     */
    public static void understandImage(String url, CallRequestListener listener) {
        if (AppPrefs.isOneLionEnabledByDefault()) {
            if (AppPrefs.getUserInfo().getVipDate() > 100 && AppPrefs.getUserInfo().getVipDate() < System.currentTimeMillis() / 1000) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            } else if (AppPrefs.getUserInfo().getVipDate() < 10) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            }
        }
        // The reply's "text" field becomes a TEXT message. Unlike the question path, this path has
        // no retry and no backupTag prefix.
        postRequest("understandImagesALi", url, true, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.requestCall(null);
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    String text = data.getString("text");
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TEXT);
                    message.setContent(text);
                    if (listener != null) {
                        listener.requestCall(message);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                    if (listener != null) {
                        listener.requestCall(null);
                    }
                }
            }
        });
    }


    /**
     * Asks the server about an update for this channel and version code. The listener gets the raw
     * reply string on success and null on any failure. This call does not go through the quota
     * gate.
     */
    public static void checkUpdate(CallRequestCallback listener) {
        // appVersion is written as a bare JSON number, and channel as a quoted string with no
        // escaping.
        String msg = "{\"channel\":\"" + AppInfoUtils.getChannel() + "\",\"appVersion\":" + AppUtils.getAppVersionCode() + "}";
        postRequest("updateVersion", msg, false, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.requestCall(null);
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    if (listener != null) {
                        // The try only guards the listener's own code. An exception thrown there
                        // is logged and not reported back.
                        listener.requestCall(response);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                }
            }
        });
    }


    /**
     * Retries a question once on the app host. askQuestion does not call back into postQuestion,
     * so failures end here.
     */
    static void retryQuestion(String question, CallRequestListener listener) {
        askQuestion(question, listener);
    }

    /**
     * Builds "A" followed by ten random decimal digits, for example "A0385172946", always 11
     * characters. nextInt(10) already returns values from 0 to 9.
     */
    public static String generateGuestName() {
        String earlypart = "A";
        int maxNum = 10;
        int i;
        int count = 0;
        StringBuilder guestName = new StringBuilder(earlypart);
        Random r = new SecureRandom();
        while (count < maxNum) {
            i = Math.abs(r.nextInt(maxNum)
            );
            guestName.append(i);
            count++;
        }
        return guestName.toString();
    }

    /**
     * Same gate and reply handling as understandImage, but for the getBiology endpoint. msg is
     * posted as given, so the caller supplies the JSON body.
     */
    public static void queryBiology(String msg, CallRequestListener listener) {
        if (AppPrefs.isOneLionEnabledByDefault()) {
            if (AppPrefs.getUserInfo().getVipDate() > 100 && AppPrefs.getUserInfo().getVipDate() < System.currentTimeMillis() / 1000) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            } else if (AppPrefs.getUserInfo().getVipDate() < 10) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            }
        }
        // isOneLion true selects the app host regardless of the enabled flag.
        postRequest("getBiology", msg, true, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.requestCall(null);
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    String text = data.getString("text");
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TEXT);
                    message.setContent(text);
                    if (listener != null) {
                        listener.requestCall(message);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                    if (listener != null) {
                        listener.requestCall(null);
                    }
                }
            }
        });
    }

    /**
     * Same as queryBiology but posts to getHistory. The listener gets a TEXT message from the
     * reply's "text" field, or null on any failure.
     */
    public static void queryHistory(String msg, CallRequestListener listener) {
        if (AppPrefs.isOneLionEnabledByDefault()) {
            if (AppPrefs.getUserInfo().getVipDate() > 100 && AppPrefs.getUserInfo().getVipDate() < System.currentTimeMillis() / 1000) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            } else if (AppPrefs.getUserInfo().getVipDate() < 10) {
                int count = AppPrefs.incrementDailyCount();
                if (count > dailyLimit) {
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TIPS);
                    message.setContent(MyApp.getMyApp().getString(StringResources.limitTips));
                    AppExecutors.instance.getMainExecutor().execute(() -> {
                        if (listener != null) {
                            listener.requestCall(message);
                        }
                    });
                    return;
                }
            }
        }
        postRequest("getHistory", msg, true, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.requestCall(null);
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    String text = data.getString("text");
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TEXT);
                    message.setContent(text);
                    if (listener != null) {
                        listener.requestCall(message);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                    if (listener != null) {
                        listener.requestCall(null);
                    }
                }
            }
        });
    }

    /**
     * Fetches the server's open state for this channel and version, stores it as the enabled flag
     * that the quota gate and host choice read, and passes the raw reply on. Replies without a
     * boolean "state" report failCall(0, "").
     */
    public static void fetchOpenState(CallListener listener) {
        // The key here is the uppercase "CHANNEL", unlike the lowercase "channel" used by
        // checkUpdate.
        String msg = "{\"CHANNEL\":\"" + AppInfoUtils.getChannel() + "\",\"appVersion\":" + AppUtils.getAppVersionCode() + "}";
        postRequest("openState", msg, true, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                Logger.logError("failCall", "-------getOpenState--------" + message);
                if (listener != null) {
                    listener.failCall(code, "");
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    Logger.logError("requestCall", "-------getOpenState--------" + response);
                    JSONObject data = new JSONObject(response);
                    boolean b = data.getBoolean("state");
                    // A closed state raises the shared limit to 3000. Nothing in this class sets
                    // it back to 10 if a later call reports true.
                    if (!b) {
                        ChatApi.dailyLimit = 3000;
                    }
                    // Stored after the limit change and before the listener runs, so the listener
                    // already sees the new flag.
                    AppPrefs.setOneLionEnabled(b);
                    if (listener != null) {
                        listener.requestCall(response);
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.failCall(0, "");
                    }
                }
            }
        });
    }

    /**
     * Registers or signs in a user by name and phone. On success it stores the returned user JSON
     * in AppPrefs and marks the user as loaded. The listener, if given, gets requestCall with the
     * raw reply or failCall.
     */
    public static void login(String name, String phone, CallListener listener) {
        Logger.logDebug("==login====", name + "==zidzid===");
        // An empty name returns at once with requestCall(""). This callback runs on the caller's
        // thread, not the main executor, and no request is made.
        if (TextUtils.isEmpty(name)) {
            if (listener != null) {
                listener.requestCall("");
            }
            return;
        }
        // JSONObject.quote escapes both values and wraps them in quotes, so names containing
        // quotes or backslashes still produce valid JSON. A null phone is written as an empty
        // string.
        String msg = "{\"username\":" + JSONObject.quote(name) + ",\"phone\":" + JSONObject.quote(phone) + "}";
        postRequest("login", msg, false, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.failCall(code, "");
                }
            }

            @Override
            public void requestCall(String response) {
                boolean isSuccess = false;
                try {
                    JSONObject data = new JSONObject(response);
                    // The reply must carry a non-empty string "user" field. A missing field or an
                    // empty string leads to failCall(0, "") below.
                    String user = data.getString("user");
                    if (!user.isEmpty()) {
                        // The Gson parse runs before storage. If the user string can't be read as
                        // a UserBean, the exception skips setUserInfo and the login is reported as
                        // failed.
                        Logger.logDebug("=login=", new Gson().fromJson(user, UserBean.class).getUsername());
                        AppPrefs.setUserInfo(user);
                        if (listener != null) {
                            listener.requestCall(response);
                        }
                        // The loaded flag is set only after the listener returns. If the listener
                        // throws, the flag stays unset and failCall is also called.
                        AppPrefs.setLoadUser(true);
                        isSuccess = true;
                    }
                } catch (Exception e) {
                    Logger.logDebug("login", e.toString());
                }
                if (!isSuccess) {
                    if (listener != null) {
                        listener.failCall(0, "");
                    }
                }
            }
        });
    }

    /**
     * Retry path for questions, always on the app host. Both failure and an unparsable reply give
     * the listener an empty IMMessage, never null.
     */
    private static void askQuestion(String question, CallRequestListener listener) {
        postRequest("question", question, true, new CallListener() {
            @Override
            public void failCall(int code, String message) {
                if (listener != null) {
                    listener.requestCall(new IMMessage());
                }
            }

            @Override
            public void requestCall(String response) {
                try {
                    JSONObject data = new JSONObject(response);
                    String text = data.getString("text");
                    IMMessage message = new IMMessage();
                    message.setMsgType(QuestionType.TEXT);
                    // Same backupTag prefix as postQuestion, so retried and first-attempt answers
                    // look alike to the listener.
                    message.setContent("(" + MyApp.getMyApp().getString(StringResources.backupTag) + ")" + text);
                    if (listener != null) {
                        listener.requestCall(message);
                    }
                } catch (Exception e) {
                    Logger.logDebug("", e.toString());
                    if (listener != null) {
                        listener.requestCall(new IMMessage());
                    }
                }
            }
        });
    }


}
