/*
 * Activity opened from a notification tap that turns the launch intent into a Notification for the
 * subclass. First creation and onNewIntent both go through handleIntent. It reads the "xzintent"
 * payload from the extras, or from the data URI's query parameter when that extra is missing or
 * empty. The payload is URL-decoded, then type, title, content and url are read from it as JSON.
 * Any parse failure leaves the notification null, and the callback runs either way.
 */
package com.smart.android.fpush.kit;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知的转发Activity
 * <p>
 * 用户点击通知时会转发到这个Activity，解析通知数据后回调给子类处理
 */
public abstract class NotificationForwardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        Bundle bundle = intent.getExtras();
        String dataString;
        if (bundle != null) {
            // The extra takes precedence over the URI parameter.
            dataString = bundle.getString("xzintent", null);
            if (TextUtils.isEmpty(dataString)) {
                dataString = getXzIntentFromUri(intent);
            }
        } else {
            dataString = getXzIntentFromUri(intent);
        }

        Notification notification = null;
        if (!TextUtils.isEmpty(dataString)) {
            try {
                // Percent escapes are decoded and "+" becomes a space before JSON parsing.
                dataString = URLDecoder.decode(dataString, "utf-8");
                JSONObject jsonObject = new JSONObject(dataString);
                // All four keys are required; a missing one throws JSONException and the
                // notification stays null.
                int type = jsonObject.getInt("type");
                String title = jsonObject.getString("title");
                String content = jsonObject.getString("content");
                String url = jsonObject.getString("url");
                notification = new Notification(type, title, content, url);
            } catch (JSONException | UnsupportedEncodingException | IllegalArgumentException ignored) {
            }
        }

        // Runs even when no payload was found or parsing failed, passing null.
        onNotificationReceived(intent, notification);
    }

    /**
     * 从Uri中获取xzIntent的数据
     *
     * @param intent intent
     * @return xzIntent的数据
     */
    private String getXzIntentFromUri(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            // Null when the URI has no such parameter.
            return uri.getQueryParameter("xzintent");
        }
        return null;
    }

    /**
     * 通知结果回调
     *
     * @param launchIntent 该Activity的Intent
     * @param notification 消息结构体，解析失败时为null
     */
    protected abstract void onNotificationReceived(Intent launchIntent, Notification notification);
}
