/*
 * Registers a user from a form, then opens the Main activity. The form takes a first name, an
 * email, a country and a language. Picking a country sets the app locale, stores the spinner
 * position in the static pos, reruns onCreate so the views reload in that locale, and writes a
 * "kedu1" value to the "kedu" preferences. The agreement checkbox makes the login button
 * clickable, and an email regex decides whether the form is sent. A valid form is saved to the
 * UserInfo table and posted on a background thread, whose first response byte reaches the handler
 * on the UI thread.
 */
package com.torvitia.activity.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.torvitia.activity.R;
import com.torvitia.activity.db.DbHelper;
import com.torvitia.activity.model.UserInfomation;
import com.torvitia.activity.mylayout.KeyboardLayout;
import com.torvitia.activity.util.StaticVal;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class Login extends Activity {
    EditText firstName;
    /** 邮箱 */
    EditText input_userEmai;
    /** 国家 */
    Spinner myCountry;
    /** 语言 */
    Spinner myLocalLanguage;
    /** 协议复选框 */
    CheckBox ck_isagree;
    /** 注册按钮 */
    Button btn_register;
    /** 登录按钮 */
    Button btn_login;
    /** 密码提示 */
    TextView tv_losePwd;
    LinearLayout introduce;
    LinearLayout control;
    boolean kaiguan=false;
    SharedPreferences kedusp;
    SharedPreferences.Editor editor;
    int kedu1=1;
    TextView biaoti1,biaoti2,jieshao,tishi,textname,textemail,textcountry,textlanguage;
    /**
     * Built while the activity is constructed on the main thread, so handleMessage runs on the UI
     * thread even though excuteRegister posts to it from a worker thread. msg.what is the first
     * byte of the server response. A value of 1 only logs, and any other value, including -1 for
     * an empty body, takes the branch that may focus the name field.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            if(msg.what==1){
                Log.i("----------->","注册成功");

            }else if(firstName.getText().toString()==null){
                firstName.requestFocus();
            }
        }
    };

    /** 数据库对象 */
    DbHelper myDbHelper;
    /** 用户 */
    UserInfomation myUser;
    /**
     * The saved-state bundle from the first onCreate, kept so the country listener can pass the
     * same bundle when it reruns onCreate.
     */
    public Bundle s;
    private Resources resources;
    private Configuration config;
    private DisplayMetrics dm;
    /**
     * Static, so the chosen country position outlives both the nested onCreate calls and new
     * instances of this activity in the same process. onCreate reads it back to restore the
     * spinner.
     */
    static int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        s = savedInstanceState;
        setContentView(R.layout.activity_login);
        // Every creation, including each rerun from the country listener, resets "kedu1" to 1.
        // commit writes synchronously, so the value is stored before anything below runs.
        kedusp=this.getSharedPreferences("kedu",MODE_PRIVATE);
        editor=kedusp.edit();
        editor.putInt("kedu1",1);
        editor.commit();
        resources = getResources();//获得res资源对象
        config = resources.getConfiguration();//获得设置对象
        dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        // Both fonts must exist under assets/fonts, or creating the typeface fails and onCreate
        // stops here.
        Typeface myTypeface=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Lt.ttf");
        Typeface myTypeface2=Typeface.createFromAsset(getAssets(), "fonts/HelveticaNeueLTStd-Roman.ttf");
        biaoti1=(TextView)findViewById(R.id.biaoti1);
        biaoti1.setTypeface(myTypeface);
        biaoti2=(TextView)findViewById(R.id.biaoti2);
        biaoti2.setTypeface(myTypeface);
        jieshao=(TextView)findViewById(R.id.jieshao);
        jieshao.setTypeface(myTypeface2);
        tishi=(TextView)findViewById(R.id.tishi);
        tishi.setTypeface(myTypeface2);
        textcountry=(TextView)findViewById(R.id.textcountry);
        textcountry.setTypeface(myTypeface2);
        textlanguage=(TextView)findViewById(R.id.textlanguage);
        textlanguage.setTypeface(myTypeface2);


        btn_login = (Button) this.findViewById(R.id.btn_login);
        ck_isagree = (CheckBox) this.findViewById(R.id.ckisagree);
        firstName = (EditText) this.findViewById(R.id.login_firstname);
        input_userEmai = (EditText) this.findViewById(R.id.login_email);
        myCountry=(Spinner) this.findViewById(R.id.spinnecounty);
        myLocalLanguage=(Spinner) this.findViewById(R.id.spinnelanguage);
        introduce=(LinearLayout)this.findViewById(R.id.introduce);
        control=(LinearLayout)this.findViewById(R.id.control);
        KeyboardLayout root = (KeyboardLayout)findViewById(R.id.mylayout);
        /* 初始化数据库 */
        myDbHelper = new DbHelper(this);
        /* 初始化点击事件 */
        initClickLis();
        // Only state -3 is handled. It slides the control block up by the current height of the
        // introduce block, and every other state leaves the layout as it is.
        root.setOnkbdStateListener(new KeyboardLayout.onKybdsChangeListener() {
            public void onKeyBoardStateChange(int state) {
                switch (state) {
                    case -3:
                        slideview(0,introduce.getHeight());
                        break;
                }
            }
        });

        // Restores the last chosen country into the freshly inflated spinner. It runs before the
        // listener is attached so that restoring is not handled as a new choice.
        myCountry.setSelection(pos,true);




        // Positions map to locales: 3 is CHINA, 11 is JAPAN, 2, 4, 5, 7 and 16 to 19 are US, and
        // the rest listed are UK. A position with no branch, such as 10, changes nothing. For
        // example, choosing 19 sets US, reruns onCreate (which writes kedu1=1), and then this
        // branch writes kedu1=2, so 2 is the value that remains. Every other handled position ends
        // with 1.
        myCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @SuppressLint("ShowToast")
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            if(pos==0){
                config.locale= Locale. UK;//选择系统设置语言
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                // Rerunning onCreate calls setContentView again. The views are inflated under the
                // updated locale, every view field is reassigned, and all listeners are attached
                // to the new views. The preference write below must come after this call, because
                // onCreate itself resets kedu1 to 1.
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==1){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==2){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==3){
                config.locale= Locale. CHINA;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==4){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==5){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==6){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==7){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==8){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==9){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==11){
                config.locale= Locale. JAPAN;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==12){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==13){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==14){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==15){
                config.locale= Locale. UK;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==16){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==17){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }else if(pos==18){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",1);
                editor.commit();
            }
                else if(pos==19){
                config.locale= Locale. US;
                resources.updateConfiguration(config, dm);
                Login.pos=pos;
                onCreate(s);
                editor=kedusp.edit();
                editor.putInt("kedu1",2);
                editor.commit();
            }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });






    }

    /**
     * Moves the control block vertically by toY-fromY pixels. The animation has zero duration, so
     * its end callback applies the shift at once by re-laying out the view's real bounds.
     */
    public void slideview(final float fromY , final float toY){
        TranslateAnimation tranAnim=new TranslateAnimation(0,0,fromY,toY);

        tranAnim.setInterpolator(new OvershootInterpolator());//设置插入器
        tranAnim.setDuration(0);
        tranAnim.setStartOffset(0);
        tranAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The new top is the current top plus fromY-toY. With the keyboard call
                // slideview(0, 300), a control block at top 800 is laid out at top 500, keeping
                // its left edge, width and height.
                int leftMargin=control.getLeft();
                int topMargin=control.getTop()+(int)(fromY-toY);
                int rightMargin=control.getWidth();
                int buttomMargin=control.getHeight();

                // Clearing the animation first stops the finished translation from being drawn on
                // top of the new bounds, which would otherwise double the shift.
                control.clearAnimation();
                control.layout(leftMargin,topMargin,leftMargin+rightMargin, topMargin+buttomMargin);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        control.startAnimation(tranAnim);
    }

    @Override
    protected void onPause() {
        super.onPause();


    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The helper is closed only if onCreate got far enough to create it.
        if (myDbHelper != null) {
            myDbHelper.close();
        }
        System.gc();

    }

    @SuppressLint("DefaultLocale")
    public void initClickLis() {
        // Ticking enables the login button, swaps its background, and hides the soft keyboard if a
        // view has focus. Unticking disables it again.
        ck_isagree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    btn_login.setClickable(true);
                    btn_login.setBackgroundResource(R.drawable.after_but);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    //隐藏软键盘
                    if (getCurrentFocus() != null)
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                } else {
                    btn_login.setClickable(false);
                    btn_login.setBackgroundResource(R.drawable.before_but);

                }
            }
        });
        firstName.addTextChangedListener(new TextWatcher() {
            @SuppressLint("DefaultLocale")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // When a change starts at index 0, the watcher detaches itself before setText so
                // its own edit does not call it again. It then uppercases the whole text and puts
                // the cursor at the end. Typing "a" into an empty field gives "A". After that the
                // watcher stays detached, so later characters such as "b" in "Ab" are kept as
                // typed.
                if(start==0){
                    firstName.removeTextChangedListener(this);
                    String value=s.toString();
                    value=value.toUpperCase();
                    firstName.setText(value);
                    firstName.setSelection(s.toString().length());
                }else{
                    firstName.addTextChangedListener(this);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // setOnClickListener makes a view clickable, so the setClickable(false) after this block
        // must stay after it. Without it, the button would work before the checkbox is ticked.
        btn_login.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("ShowToast")
            @Override
            public void onClick(View v) {
                Pattern p = Pattern.compile("^([a-z0-9A-Z]+[_-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$");
                Matcher m = p.matcher(input_userEmai.getText().toString().trim());
                if (m.matches()) {
                    // The local insert finishes before the call returns. excuteRegister only
                    // starts a thread, so Main opens and this activity finishes without waiting
                    // for the server.
                    InsertuserData();
                    excuteRegister();//执行注册
                    Intent intent=new Intent(Login.this,Main.class);
                    startActivity(intent);
                    Login.this.finish();
                } else {
                    input_userEmai.requestFocus();
                }

            }
        });
        //默认不可点击
        btn_login.setClickable(false);
    }
    /**
     * 插入用户数据到数据库
     */
    public void InsertuserData() {
        // Both spinners must have a selected item, or toString on the null result throws. Column
        // names must match the UserInfo table that DbHelper defines.
        ContentValues values = new ContentValues();
        values.put("firstName", firstName.getText().toString());
        values.put("Email", input_userEmai.getText().toString());
        values.put("Country", myCountry.getSelectedItem().toString());
        values.put("LocalLanguage", myLocalLanguage.getSelectedItem().toString());
        SQLiteDatabase db = myDbHelper.getReadableDatabase();
        db.insert("UserInfo", null, values);
    }

    public void excuteRegister(){
        // The request runs off the UI thread, and the result comes back only through the handler.
        // The form fields are read from the views when the thread runs, not when it is started.
        new Thread(){
            public void run() {
                super.run();
                HttpClient httpClient = new DefaultHttpClient();
                //此处为需要传递的参数
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The form always carries index=2 ahead of the four user fields, which are
                // URL-encoded as UTF-8.
                NameValuePair p0 = new BasicNameValuePair("index", "2");
                NameValuePair p1 = new BasicNameValuePair("firstName", firstName.getText().toString());
                NameValuePair p2 = new BasicNameValuePair("Email", input_userEmai.getText().toString());
                NameValuePair p3 = new BasicNameValuePair("Country", myCountry.getSelectedItem().toString());
                NameValuePair p4 = new BasicNameValuePair("LocalLanguage", myLocalLanguage.getSelectedItem().toString());
                params.add(p0);
                params.add(p1);
                params.add(p2);
                params.add(p3);
                params.add(p4);

                try {
                    HttpEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                    Log.i("register----------->","HttpPost\u01f0");
                    // The application object must be a StaticVal, or the cast throws, and its
                    // serviceUrl field is the post target.
                    HttpPost httpPost = new HttpPost(((StaticVal) getApplication()).serviceUrl);
                    Log.i("register----------->","HttpPost\ufffd\ufffd1");
                    httpPost.setEntity(entity);
                    HttpResponse httpResponse = httpClient.execute(httpPost);
                    Log.i("register----------->","HttpPost\u01f02");
                    if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                        //收到响应信息，首字节交给handler处理
                        HttpEntity ent = httpResponse.getEntity();
                        InputStream is = ent.getContent();
                        // Only the first raw byte of the body is read. A body whose text begins
                        // with the digit "1" gives 49, not 1. An empty body gives -1. Responses
                        // other than 200 send nothing to the handler.
                        int a = is.read();
                        handler.sendEmptyMessage(a);
                        is.close();
                    }

                } catch (UnsupportedEncodingException e) {
                    // Failures are only printed, so the user is never told that registration did
                    // not reach the server.
                    e.printStackTrace();
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }


}
