/*
 * Finishes the login begun in WXEntryActivity: on success it stores the login flag, opens
 * MainActivity and closes the entry activity, and on failure it only closes the entry activity.
 */
package cn.meldator.onelion.wxapi;

import android.content.Intent;
import android.widget.Toast;

import cn.meldator.onelion.ui.MainActivity;

import app.chat.WeChatLoginManager;

import app.ui.AppPrefs;

class WXLoginCallback implements WeChatLoginManager.LoginCallback {
    final  WXEntryActivity activity;
    WXLoginCallback( WXEntryActivity activity){
        this.activity=activity;
    }

            @Override
            public void onSuccess() {
                AppPrefs.setWechatLoginState(true);
                // UI work is posted to the main thread, whichever thread calls onSuccess.
                activity.runOnUiThread(()->{
                    Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
                    activity.startActivity(new Intent(activity,MainActivity.class));
                    activity.finish();
                });
            }

            @Override
            public void onFailure(String errorMessage) {
                activity.finish();
            }
        }
