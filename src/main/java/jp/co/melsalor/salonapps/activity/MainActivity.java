/*
 * Names and types come from two string arrays read by the same row position, so both arrays must
 * keep the same order. A tap starts FunctionActivity for a result with request code 0 and sends
 * that row's type. The last tab_type to come back is kept in a field, and the next tap reads it.
 */
package jp.co.melsalor.salonapps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import jp.co.melsalor.salonapps.R;

/**
 * The start: lists the function screens that open without a content object and opens the tapped
 * one in FunctionActivity. The tab_type that FunctionActivity returns is passed on the next time.
 */
public class MainActivity extends BaseActivity {

    /**
     * This is null until the first OK result that carries data, so the first launch sends a null
     * tab_type extra. It is not written to savedInstanceState, so it is lost when the activity is
     * recreated.
     */
    private String tabType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // If main_screen_names had more entries than main_screen_types, a tap on an extra row
        // would throw ArrayIndexOutOfBoundsException at types[position].
        final String[] types = getResources().getStringArray(R.array.main_screen_types);
        ListView list = findViewById(R.id.mainList);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.main_screen_names)));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MainActivity.this, FunctionActivity.class);
                intent.putExtra("type", types[position]);
                intent.putExtra("tab_type", tabType);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return or a missing Intent keeps the previous tabType. An OK result without
        // the extra sets it to null.
        if (resultCode == RESULT_OK && data != null) {
            tabType = data.getStringExtra("tab_type");
        }
    }
}
