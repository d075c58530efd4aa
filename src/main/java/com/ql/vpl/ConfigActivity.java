package com.ql.vpl;

import android.app.Activity;

public class ConfigActivity extends Activity {
}
