/*
 * Stand-in for play-services-oss-licenses' OssLicensesMenuActivity, which is not served: a plain
 * screen that Settings can start, titled like the library's menu. The library's licence list is
 * made by its Gradle plugin, which this build does not have.
 */
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class OssLicensesMenuActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText("Open source licenses");
        setContentView(title);
        setTitle(title.getText());
    }
}
