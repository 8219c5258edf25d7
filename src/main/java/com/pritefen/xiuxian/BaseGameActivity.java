package com.pritefen.xiuxian;

import android.app.Activity;

/**
 * 游戏界面的基类。
 */
public class BaseGameActivity extends Activity {
}
