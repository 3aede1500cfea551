/*
 * Collects an emergency help request (own name, phone, address, emergency contact name and phone,
 * message) and sends it with the device's location. On create it fetches the saved SOS details and
 * prefills five fields, leaving the message empty. Tapping send checks location availability and
 * both location permissions, stores the coordinates in SystemUtils, requires all six fields
 * through isNull, and then calls updateLocation. updateLocation reverse-geocodes the position, may
 * set a default city, and posts the form. A successful post opens SendSosInfoSucActivity with
 * request 101, and a RESULT_OK back from it closes this screen.
 */
package com.evberen.yeeyiandroidapp.ui.publish;

import android.Manifest;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evberen.yeeyiandroidapp.R;
import com.evberen.yeeyiandroidapp.entity.CityBean;
import com.evberen.yeeyiandroidapp.entity.category.CategoryConfig;
import com.evberen.yeeyiandroidapp.entity.category.CityItem;
import com.evberen.yeeyiandroidapp.network.RequestManager;
import com.evberen.yeeyiandroidapp.network.model.BasicResult;
import com.evberen.yeeyiandroidapp.network.model.SosInfoModel;
import com.evberen.yeeyiandroidapp.ui.base.BaseActivity;
import com.evberen.yeeyiandroidapp.utils.DataUtil;
import com.evberen.yeeyiandroidapp.utils.GPSTracker;
import com.evberen.yeeyiandroidapp.utils.SharedUtils;
import com.evberen.yeeyiandroidapp.utils.SystemUtils;
import com.evberen.yeeyiandroidapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;



public class SendSosInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.et_user_name)
    EditText et_user_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.et_crash_people)
    EditText et_crash_people;
    @BindView(R.id.et_crash_phone)
    EditText et_crash_phone;

    @BindView(R.id.et_message)
    EditText et_message;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Offset added to a city's list index to form the stored menu id: index 2 gives "10002".
     */
    private int INITIAL_MENU_ID = 10000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_helpinfo);
        ButterKnife.bind(this);
        initDate();
        tv_send.setOnClickListener(this);


    }

    /**
     * A failed or non-zero reply leaves the fields as they are. A late successful reply overwrites
     * whatever the user typed in the five fields.
     */
    private void initDate() {

        RequestManager.getInstance().getSosInfo(new Callback<SosInfoModel>() {
            @Override
            public void onResponse(Call<SosInfoModel> call, Response<SosInfoModel> response) {
                if (response.body() != null && response.body().getStatus() == 0) {
                    if (response.body().getSosInfo() != null) {
                        setTextModel(response.body().getSosInfo());
                    }
                }
            }

            @Override
            public void onFailure(Call<SosInfoModel> call, Throwable t) {

            }
        });


    }

    private void setTextModel(SosInfoModel.SosInfoBean sosInfo) {
        et_user_name.setText(sosInfo.getName());
        et_phone.setText(sosInfo.getPhone());
        et_crash_people.setText(sosInfo.getUrgent_name());
        et_crash_phone.setText(sosInfo.getUrgent_phone());
        et_address.setText(sosInfo.getAddress());

    }

    /**
     * When location is unavailable, the system location settings open and nothing is sent. When
     * either the fine or the coarse permission is missing, a toast is shown instead.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send:

                GPSTracker gps = new GPSTracker(this);
                if (gps.canGetLocation()) {
                    if (SystemUtils.checkPermission(SendSosInfoActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                            SystemUtils.checkPermission(SendSosInfoActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                        // Stored in SystemUtils' static fields; updateLocation reads a new tracker
                        // and stores them again before sending.
                        SystemUtils.latitude = gps.getLatitude();
                        SystemUtils.longitude = gps.getLongitude();
                        Log.d("lyy", ">>>>>> getCurrentLocation  latitude=" + SystemUtils.latitude);
                        Log.d("lyy", ">>>>>> getCurrentLocation  longitude=" + SystemUtils.longitude);
                        // isNull names the first empty field; only a full form is sent.
                        if (!isNull()) {
                            updateLocation();
                        }
                    } else {
                        showToast("获取位置失败，请开启应用访问位置权限");
                    }

                } else {
                    startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                }
                break;
        }


    }

    /**
     * Uses a second GPSTracker; if it cannot get a location, nothing is sent and no message
     * appears. Geocoding errors are caught by the inner try, so the form is still sent with
     * whatever SystemUtils.geolocation already held.
     */
    private void updateLocation() {

        GPSTracker gps;

        try {


            gps = new GPSTracker(SendSosInfoActivity.this);
            if (gps.canGetLocation()) {
                SystemUtils.latitude = gps.getLatitude();
                SystemUtils.longitude = gps.getLongitude();

                try {

                    // Requests at most one address, named for the Chinese locale.
                    Geocoder geocoder = new Geocoder(SendSosInfoActivity.this, Locale.CHINA);
                    List<Address> addresses = geocoder.getFromLocation(gps.getLatitude(), gps.getLongitude(), 1);


                    if (addresses.size() > 0) {

                        String countryName;
                        countryName = addresses.get(0).getCountryName();
                        String countryCode = addresses.get(0).getCountryCode();
                        // Falls back to the country code when the name is missing: "au" and "cn"
                        // map to string resources. Other codes leave countryName null, which skips
                        // city detection.
                        if (countryName == null && countryCode != null) {
                            if (countryCode.equalsIgnoreCase("au")) {
                                countryName = getString(R.string.australia2);
                            } else if (countryCode.equalsIgnoreCase("cn")) {
                                countryName = getString(R.string.china2);
                            }
                        }

                        // Only pick a default city from the location when none has been chosen yet
                        if (SharedUtils.getStringFromPreferences(this, "categoryCityMenuId", "lastCategoryCityMenuId", "").isEmpty()
                                && addresses.get(0).getLocality() != null && countryName != null) {

                            // Only an Australian address goes on to match a city.
                            if (countryName.equalsIgnoreCase(getString(R.string.australia2))) {

                                CategoryConfig categoryConfig = DataUtil.getCategoryConfig(this);
                                ArrayList<CityBean> cityBeanList = new ArrayList<>();
                                CityBean cityBean;
                                for (int i = 0; i < categoryConfig.getCityInput().size(); i++) {
                                    CityItem cityItem = categoryConfig.getCityInput().get(i);
                                    cityBean = new CityBean();
                                    cityBean.setValue(cityItem.getValue());
                                    cityBean.setName(cityItem.getName());
                                    cityBeanList.add(cityBean);
                                }
                                // The first city whose name contains the locality wins. Its value
                                // is stored, and its menu id is stored as its index plus 10000, so
                                // a match at index 4 stores "10004".
                                for (int i = 0; i < cityBeanList.size(); i++) {
                                    if (cityBeanList.get(i).getName().contains(addresses.get(0).getLocality())) {
                                        SharedUtils.setCityValue(mContext, cityBeanList.get(i).getValue());
                                        int currentCityMenuIndex = getCityIndex(cityBeanList, cityBeanList.get(i).getValue()) + INITIAL_MENU_ID;
                                        SharedUtils.putStringInPreferences(mContext, "categoryCityMenuId", "lastCategoryCityMenuId", String.valueOf(currentCityMenuIndex));
                                        break;
                                    }
                                }
                            }


                        }


                        // Pipe-joined as country|adminArea|locality|thoroughfare; Java string
                        // concatenation writes any null part as "null".
                        SystemUtils.geolocation = countryName + "|" + addresses.get(0).getAdminArea() + "|" + addresses.get(0).getLocality() + "|" + addresses.get(0).getThoroughfare();

                        Log.d("lyy", ">>>>>> getCurrentLocation  geolocation=" + SystemUtils.geolocation);
                        SharedUtils.setWeatherCity(mContext, addresses.get(0).getLocality());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }


                if (UserUtils.isUserlogin()) {
                    UserUtils.getLoginUser().getUid();
                }


                // Values are read at send time and not trimmed; isNull checked only that they are
                // non-empty.
                String crashPeople = et_user_name.getText().toString();
                String crashPhone = et_phone.getText().toString();
                String address = et_address.getText().toString();
                String urgent_name = et_crash_people.getText().toString();
                String urgent_phone = et_crash_phone.getText().toString();
                String location = SystemUtils.getCurrentLocation();
                String geolocation = SystemUtils.geolocation;
                String about = et_message.getText().toString();
                progressBar.setVisibility(View.VISIBLE);
                // Sends all eight values. Status 0 moves on to the success screen; every other
                // outcome hides the spinner and shows a message.
                RequestManager.getInstance().sendSonInfo(new Callback<BasicResult>() {
                    @Override
                    public void onResponse(Call<BasicResult> call, Response<BasicResult> response) {
                        progressBar.setVisibility(View.GONE);

                        // A refusal shows the server's message; an empty body, the HTTP status.
                        if (response.body() != null && response.body().getStatus()== 0) {
                            goIntent();
                        } else {
                            showToast(response.body() != null ? response.body().getMessage() : response.message());
                        }

                    }

                    @Override
                    public void onFailure(Call<BasicResult> call, Throwable t) {
                        progressBar.setVisibility(View.GONE);
                        // A network failure keeps the form filled, so the user can press send
                        // again.
                        showToast("求助信息发送失败，请检查网络后重试");
                    }
                }, crashPeople, crashPhone, address, urgent_name, urgent_phone, location, geolocation, about);

            }

        } catch (Exception e) {

        }
    }

    /**
     * Returns the first index whose value equals the given one, or DEFAULT_INDEX (3) when none
     * does, which would give menu id 10003.
     */
    private int getCityIndex(ArrayList<CityBean> cityBeanList, String selectedCityItemValue) {
        for (int i = 0; i < cityBeanList.size(); i++) {
            if (selectedCityItemValue.equals(cityBeanList.get(i).getValue())) {
                return i;
            }
        }
        return DEFAULT_INDEX;
    }


    /**
     * Returns true when a field is empty, after toasting for the first one found. Fields are
     * checked in this order: message, name, phone, address, emergency contact name, emergency
     * contact phone. Text that is only whitespace counts as filled.
     */
    public boolean isNull() {
        if (TextUtils.isEmpty(et_message.getText())) {
            showToast("请输入求助信息");
            return true;
        }
        if (TextUtils.isEmpty(et_user_name.getText())) {
            Toast.makeText(mContext, "请输入你的真实姓名", Toast.LENGTH_SHORT).show();
            return true;
        }
        if (TextUtils.isEmpty(et_phone.getText())) {
            showToast("请输入你的联系方式");
            return true;
        }
        if (TextUtils.isEmpty(et_address.getText())) {
            showToast("请输入你的具体地址");
            return true;
        }
        if (TextUtils.isEmpty(et_crash_people.getText())) {
            showToast("请输入你的紧急联系人姓名");
            return true;
        }
        if (TextUtils.isEmpty(et_crash_phone.getText())) {
            showToast("请输入你的紧急联系人电话");
            return true;
        }
        return false;

    }

    public static final int DEFAULT_INDEX = 3;

    /**
     * Request code 101 is matched in onActivityResult.
     */
    public void goIntent() {
        Intent intent = new Intent(this, SendSosInfoSucActivity.class);
        startActivityForResult(intent,101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImporveUserInfoActivity.RESULT_OK is the RESULT_OK it inherits from Activity.
        if (requestCode == 101 && resultCode == ImporveUserInfoActivity.RESULT_OK){
            finish();
        }
    }
}
