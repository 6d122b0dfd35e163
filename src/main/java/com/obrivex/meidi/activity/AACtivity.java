/*
 * Shows one playable item named by the launching intent and opens the player for it when tapped.
 * The intent's "name" extra is displayed with ".mp4" appended. Its "url" extra is kept in a field
 * and forwarded unchanged to PlayActivity.
 */
package com.obrivex.meidi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obrivex.meidi.R;

public class AACtivity extends Activity {
    private RelativeLayout rela;
    private TextView nametext;
    private ListView mListView;
    private String name, url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_aaactivity);
        nametext = (TextView) findViewById(R.id.playname);
        rela = (RelativeLayout) findViewById(R.id.relaplay);

        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        url = intent.getStringExtra("url");

        // A missing "name" extra yields the text "null.mp4", because string concatenation prints
        // null as "null".
        nametext.setText(name + ".mp4");

        rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AACtivity.this, PlayActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }
        });
    }
}
