/*
 * Hosts the four bottom tabs. Each button id in tabs maps by index to the fragment at the same
 * index in fragments, and a check change swaps the fragment shown in fl_content. mContent holds
 * the fragment on screen and is shared by switchFragment and onKeyDown. onCreate checks the first
 * tab so that fragments[0] appears at launch, then opens reginActivity with the same flag when the
 * launching intent carries make "1".
 */
package com.obrivex.meidi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.obrivex.meidi.activity.EditPersonActivity;
import com.obrivex.meidi.activity.reginActivity;
import com.obrivex.meidi.base.BaseFragment;
import com.obrivex.meidi.fragment.CommonFrameFragment;
import com.obrivex.meidi.fragment.FourFragment;
import com.obrivex.meidi.fragment.SecondPartyFragment;
import com.obrivex.meidi.fragment.ThirdFragment;

/**
 * 主页面：底部四个标签切换四个 Fragment
 */
public class MainActivity extends AppCompatActivity {
    public RadioGroup mRg_main;
    public View relative;
    private BaseFragment[] fragments;
    /**
     * Null until the first tab is checked, which is why switchFragment hides it only when it is
     * set.
     */
    private BaseFragment mContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mRg_main = (RadioGroup) findViewById(R.id.rg_main);
        relative = findViewById(R.id.relative);
        relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, EditPersonActivity.class));
            }
        });
        fragments = new BaseFragment[]{new CommonFrameFragment(), new SecondPartyFragment(),
                new ThirdFragment(), new FourFragment(this)};
        // Index-aligned with fragments: rb_third at index 2 shows ThirdFragment, so reordering one
        // array without the other shows the wrong page.
        final int[] tabs = {R.id.rb_common_frame, R.id.rb_other, R.id.rb_third, R.id.rb_four};
        mRg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < tabs.length; i++) {
                    if (tabs[i] == checkedId) {
                        switchFragment(fragments[i]);
                    }
                }
            }
        });
        // Runs after the listener is set, so the listener fires and shows fragments[0] at launch.
        mRg_main.check(R.id.rb_common_frame);
        // 第三方登录后先去绑定手机号
        if ("1".equals(getIntent().getStringExtra("make"))) {
            Intent intent = new Intent(this, reginActivity.class);
            intent.putExtra("make", "1");
            startActivity(intent);
        }
    }

    private void switchFragment(BaseFragment to) {
        // RadioGroup.check reports the same tab twice
        if (to == mContent) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mContent != null) {
            transaction.hide(mContent);
        }
        // Fragments that were added once stay in the manager and are only hidden, so their views
        // survive tab switches.
        if (to.isAdded()) {
            transaction.show(to);
        } else {
            transaction.add(R.id.fl_content, to);
        }
        transaction.commit();
        // Set right after commit, which is queued rather than run at once.
        mContent = to;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On the first tab, CommonFrameFragment decides whether back is handled; other tabs fall
        // through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && mContent == fragments[0]) {
            return ((CommonFrameFragment) mContent).onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }
}
