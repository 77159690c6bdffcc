/*
 * Device-transfer screen: the user types a transfer code and a member number, and the app links
 * them to this device. Tapping the button does nothing unless both fields are filled. Otherwise a
 * DataHelper runs the sendDataCallBack. Its doWork posts the device ANDROID_ID, the app id and
 * both entries to the transfer endpoint, then reads error_code and, on "200", data.member_no from
 * the JSON reply. Its end saves that member number to shared preferences and shows a completion
 * dialog leading to MainActivity, or shows an error dialog. The two callback fields carry doWork's
 * results over to end.
 */
package jp.co.melsalor.salonapps.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.melsalor.salonapps.R;
import jp.co.melsalor.salonapps.common.CallBack;
import jp.co.melsalor.salonapps.common.DataHelper;
import jp.co.melsalor.salonapps.common.HttpHelper;
import jp.co.melsalor.salonapps.view.OkDialog;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

//機種変更時の引継ぎ設定画面

public class ChangeMobileActivity extends BaseActivity {

    private EditText transferCodeView;
    private EditText userCodeView;

    private TextView toolbarTitle;

    /**
     * Copied from the fields when the button is tapped and read later in doWork, so the request
     * carries the values as they were at tap time.
     */
    private String inputTransferCode;
    private String inputUserCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_change_mobile);

        toolbarTitle = findViewById(R.id.toolbar_title);
        if(toolbarTitle != null) {

            toolbarTitle.setText("機種変更時の引継ぎ設定");

        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.back_arrow);
        toolbar.setNavigationOnClickListener(new View.OnClickListener( ){
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        transferCodeView = findViewById(R.id.inputCode);

        userCodeView = findViewById(R.id.inputuser);


        findViewById(R.id.hikitugiButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputTransferCode = transferCodeView.getText().toString();
                inputUserCode = userCodeView.getText().toString();

                // If either field is empty the tap is ignored silently, with no dialog or message.
                if(!inputTransferCode.isEmpty() && !inputUserCode.isEmpty()) {
                    performSendData();
                }
            }
        });

    }

    private void performSendData() {
        DataHelper dataHelper = new DataHelper(this,sendDataCallBack);
        dataHelper.execute();
    }

    private CallBack sendDataCallBack = new CallBack() {

        // doWork writes both fields and end reads them. errorCode stays unchanged when there is no
        // response or the JSON cannot be parsed.
        private String memberNo;
        private String errorCode;

        @Override
        public void start() {
            showProgressDialog();
        }

        @Override
        public void doWork() {
            // ANDROID_ID is the per-device identifier sent as device_id, so the membership is tied
            // to the device running this code.
            String device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            nameValuePairs.add(new BasicNameValuePair("method","post"));
            nameValuePairs.add(new BasicNameValuePair("format","json"));
            nameValuePairs.add(new BasicNameValuePair("app_id",getResources().getString(R.string.app_id)));
            nameValuePairs.add(new BasicNameValuePair("device_id",device_id));
            nameValuePairs.add(new BasicNameValuePair("transfer_code",inputTransferCode));
            nameValuePairs.add(new BasicNameValuePair("member_no",inputUserCode));

            // the transfer code is a credential, so the request parameters are not logged
            Log.d("request", "SET_TRANSFER_DEVICE");
            String response = HttpHelper.getData("https://salon-api.example/index.php/services/device/setTransferDeviceNew", nameValuePairs);
            Log.d("response", "SET_TRANSFER_DEVICE : "+response);

            // A null response skips parsing and leaves errorCode as it was, which sends end down
            // the error branch on a first attempt.
            if(response!=null) {
                try {
                    JSONObject json = new JSONObject(response);
                    // getString throws JSONException when error_code is absent. The catch below
                    // then leaves errorCode untouched. member_no is only read when the code is
                    // exactly the string "200".
                    errorCode = json.getString("error_code");
                    if (errorCode!=null && errorCode.equals("200")){
                        memberNo = json.getJSONObject("data").getString("member_no");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void end() {

            // Calling equals on the literal means a null errorCode falls through to the error
            // dialog instead of throwing.
            if("200".equals(errorCode)){
                SharedPreferences pref = getSharedPreferences(ChangeMobileActivity.this);
                SharedPreferences.Editor editor = pref.edit();
                // Replaces any member_no already stored. apply writes in the background rather
                // than blocking.
                editor.putString("member_no", memberNo);
                editor.apply();

                new OkDialog(ChangeMobileActivity.this).setTitleVisibility(false).setContent("引き継ぎが完了致しました。").setButton("OK", new OkDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // OK opens MainActivity and finishes this screen, so pressing back there
                        // does not return to the transfer form.
                        Intent intent = new Intent(ChangeMobileActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).show();
            }else {

                // Every non-"200" outcome gets this same message, including a missing response or
                // a parse failure.
                new OkDialog(ChangeMobileActivity.this).setTitleVisibility(false).setContent("アプリユーザID、パスコードが正しくありません").setButton("OK", null).show();

            }

            // Runs after either dialog has been created, so the progress dialog is removed on both
            // paths.
            dismissProgressDialog();
        }
    };
}
