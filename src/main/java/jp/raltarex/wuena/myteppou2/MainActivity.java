/*
 * Shows a single MyTeppou2 view as this activity's content when the activity is created.
 */
package jp.raltarex.wuena.myteppou2;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new MyTeppou2(this));
    }
}
