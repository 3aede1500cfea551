// Stand-in for the Google map screen (com.google.android.gms.maps, not served here): a plain map
// area with the listing's address marked in its centre, and a back button.
package com.evberen.yeeyiandroidapp.ui.maps;

import android.os.Bundle;
import android.widget.TextView;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;

/**
 * 地图页：显示分类信息的地址位置（"address"）。
 */
public class MapsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Comes from the caller's "address" extra. It is null when absent, and the address view
        // then shows no text.
        String address = getIntent().getStringExtra("address");
        ((TextView) findViewById(R.id.headTV)).setText(R.string.map_title);
        ((TextView) findViewById(R.id.tv_map_address)).setText(address);
    }
}
