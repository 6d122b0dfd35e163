/*
 * Declares an empty activity with no layout or behaviour of its own.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;

public class FxActivity extends Activity {
}
