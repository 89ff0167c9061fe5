/*
 * Hosts the Unity player in an Android activity and bridges the game to an account, payment, ad
 * and analytics SDK and to system intents. Most public static methods act on the running activity
 * through the static self, which onCreate assigns before anything else, so they need onCreate to
 * have run first. Results go back to the game as UnitySendMessage calls to the "sdkmanager"
 * object, mostly from SDK listeners that InitYUNBU registers at the end of onCreate. Lifecycle,
 * input and configuration callbacks are forwarded to the SDK and to the player. onResume copies
 * deep-link query parameters into static fields that the getters below return.
 */
package archery.elite.shooting.free.game.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.unity3d.player.UnityPlayer;
import com.zeus.core.ZeusSDK;
import com.zeus.sdk.AresAnalyticsAgent;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.IAdListener;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.param.PayParams;
import com.zeus.sdk.param.UserExtraData;
import com.zeus.sdk.tools.SdkTools;

import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.TimeZone;

public class UnityPlayerActivity extends Activity {

    ///deeplink
    public static String DeepLink_Code = "";
    /**
     * Together with DeepLink_Code, these hold the query parameters of the last deep-link URI.
     * getDataFromDeepLink writes them on each resume; ResetDeeplinkRaceData and launches from
     * history clear them.
     */
    public static String DeepLink_Channel = "";
    public static String DeepLink_Race_ID = "";
    public static String DeepLink_User_ID = "";

    /**
     * Created in onCreate before InitYUNBU runs, so every later callback and lifecycle method can
     * assume it is non-null.
     */
    protected UnityPlayer mUnityPlayer;

    /**
     * Assigned as the first step of onCreate; every static bridge method and SDK listener reaches
     * the activity and its player through this reference.
     */
    public static UnityPlayerActivity self;

    boolean IabEnable = false;
    boolean isPlayingVideo = false;

    String[] perm;

    static final int RC_REQUEST = 10001;

    /**
     * The JSON must hold string values for id, price, yunbu_id, name, desc, OwnCash and order. The
     * price loses its first character and the rest must parse as an int, e.g. "¥12" becomes 12,
     * while "¥6.99" throws NumberFormatException. The id is kept in purchasing_identifier so
     * onPayResult can report it back. A second call before a result arrives overwrites it.
     */
    public static void pay(String json) {
        JSONObject object = JSON.parseObject(json);
        self.purchasing_identifier = object.getString("id");

        self.purchasing = true;
        PayParams params = new PayParams();
        params.setBuyNum(1);
        params.setPrice(Integer.parseInt(object.getString("price").substring(1)));
        params.setProductId(object.getString("yunbu_id"));
        params.setProductName(object.getString("name"));
        params.setProductDesc(object.getString("desc"));
        params.setCoinNum(Integer.parseInt(object.getString("OwnCash")));
        params.setExtraMessage(self.purchasing_identifier);
        params.setOrderID(object.getString("order"));

        AresPlatform.getInstance().pay(self, params);
    }

    public static void commentApp() {
        SdkTools.gotoMarket(new AresAwardCallback() {
            @Override
            public void onAward(String msg) {
                // Sent only when the market callback reports an award; nothing is sent otherwise.
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "RateResult", "true");
            }
        });
    }

    public static  void CopyWechatString() {
        ClipboardManager clipboard = (ClipboardManager) self.getSystemService(Context.CLIPBOARD_SERVICE);
        // Replaces the clipboard contents with a fixed text; the argument-free signature means
        // callers cannot choose what is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("Label", "Sample-Game"));
    }

    public static void agreePolicy() {
        AresPlatform.getInstance().setAgreePrivacyPolicy(true);
    }

    public static void UseCDKey(String code) {
        SdkTools.useRedemptionCode(code, new DataCallback<String>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                Log.d("CDKEY: ", "使用失败" + msg);
                // The failure message is the literal "false", while success sends the code's id
                // through the same method. The receiver tells them apart by that value.
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnCDKeyResult", "false");
            }

            @Override
            public void onSuccess(String id) {
                Log.d("CDKEY: ", "使用成功，id：" + id);
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnCDKeyResult", id);
            }
        });
    }

    public static int isAgreePolicy() {
        // Booleans are returned as 1 or 0 here and in the other int-returning checks below.
        return ZeusSDK.getInstance().isAgreePrivacyPolicy() ? 1 : 0;
    }

    public static void showProtocol() {
        AresPlatform.getInstance().showUserProtocolDetail(self);
    }

    public static void showPolicy() {
        AresPlatform.getInstance().showPrivacyPolicyDetail(self);
    }

    public static int IsAdOpen() {
        if (AresAdSdk.getInstance().isIncludeAd())
            return 1;
        else
            return 0;
    }

    public static int joinQQGroup(String qq_group_num) {
        Intent intent = new Intent();
        // The group key is appended, unencoded, to a fixed URI. startActivity throws when no
        // installed app handles the scheme, and the catch turns that into a return value of 0.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + qq_group_num));
        try {
            UnityPlayerActivity.self.startActivity(intent);
        } catch (Exception exception) {
            return 0;
        }
        return 1;
    }

    public static void jumpSubject() {
        AresPlatform.getInstance().leisureGameSubject();
    }

    public static void CloseNotification() {
    }

    public static String GetBroadcastIp() {
        final StringBuffer broadcastBuffer = new StringBuffer();
        // Each broadcast address prints with a leading slash, which substring(1) removes before
        // the comma separator is added.
        System.setProperty("java.net.preferIPv4Stack", "true");

        Enumeration<NetworkInterface> niEnum;
        try {
            niEnum = NetworkInterface.getNetworkInterfaces();
            while (niEnum.hasMoreElements()) {
                NetworkInterface ni = niEnum.nextElement();
                // Loopback interfaces are skipped; of the others, only addresses with a broadcast
                // address contribute.
                if (!ni.isLoopback()) {
                    for (InterfaceAddress interfaceAddress : ni
                            .getInterfaceAddresses()) {
                        if (interfaceAddress.getBroadcast() != null) {
                            broadcastBuffer.append( interfaceAddress.getBroadcast().toString()
                                    .substring(1) + ",");
                        }
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
            Log.e("AE", "error " + e.getMessage());
        }
        if (broadcastBuffer.length() > 1) {
            broadcastBuffer.setLength(broadcastBuffer.length() - 1);
            Log.i("AE", "Get Broadcast Address:" + broadcastBuffer.toString());
        } else {
            Log.e("AE", "Get Broadcast Address Error.");
        }

        return broadcastBuffer.toString();
    }

    public static String GetDeeplinkRaceData() {
        return DeepLink_Race_ID;
    }

    public static String GetDeeplinkUserId() {
        return DeepLink_User_ID;
    }

    public static void ResetDeeplinkRaceData() {
        // Clearing the intent data stops the next onResume from reading the same URI again.
        // DeepLink_Code and DeepLink_Channel are left as they are.
        self.getIntent().setData( null );
        DeepLink_Race_ID = "";
        DeepLink_User_ID = "";
    }

    public static void GotoWechat() {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // The explicit component targets one package's launcher activity. If that package is
            // not installed, startActivity throws ActivityNotFoundException and the game is told
            // through NoWechat.
            ComponentName cmp = new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            self.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            self.mUnityPlayer.UnitySendMessage("sdkmanager", "NoWechat", "");
        }
    }

    public static int GetTimeZoneOffset() {
        TimeZone tz = TimeZone.getDefault();
        // Integer division truncates toward zero and the raw offset ignores daylight saving, so
        // UTC+5:30 (19800000 ms) gives 5 and UTC-3:30 gives -3.
        return tz.getRawOffset() / 3600000;
    }

    public static void GotoEmail() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The rfc822 type limits the chooser to mail-capable apps. Unlike GotoWechat, a missing
        // handler is not caught here.
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{
                "support@mail.example"});
        intent.putExtra(Intent.EXTRA_SUBJECT, "联系我们");
        intent.putExtra(Intent.EXTRA_TEXT, "");
        self.startActivity(Intent.createChooser(intent,
                "Select email application."));
    }

    public static String packageCode() {
        PackageManager manager = self.getPackageManager();
        // Fallback returned only when the package lookup throws NameNotFoundException; otherwise
        // the manifest versionName is returned.
        String code = "1.0.0.0.0";
        try {
            PackageInfo info = manager.getPackageInfo(self.getPackageName(), 0);
            code = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return code;
    }

    public static int IsRewardADAvailable(String placementId) {
        // Maps the ad type found for the placement to 1 for video, 2 for interstitial and 0 for
        // anything else, including a null result.
        AdType adType = AresAdSdk.getInstance().hasRewardAd(self, placementId);
        if (adType == AdType.VIDEO)
            return 1;
        else if (adType == AdType.INTERSTITIAL)
            return 2;
        else
            return 0;
    }

    public static String GetIp()
    {
        // Returns a fixed base URL string; nothing here reads configuration.
        return "http://game-server.example/api/";
    }

    public static void OnEvent(String id){
        AresAnalyticsAgent.onEvent(id);
    }

    public static void LoginYunBu() {
        AresPlatform.getInstance().login(self);
    }

    public static void Exit() {
        // When the ad SDK reports that it consumed the back action, the SDK exit flow is skipped
        // for this call.
        if (AresAdSdk.getInstance().onBackPressed())
            return;
        AresPlatform.getInstance().exitSDK();
    }

    public static void ShowInterstitialAd(String placementId) {
        // The placements "pause" and "noaction" are shown as interstitial videos under a prefixed
        // id, e.g. "pause" becomes "inter_pause". Every other id goes to the plain interstitial. A
        // null id throws NullPointerException at the equals call.
        if (!placementId.equals("pause") && !placementId.equals("noaction")) {
            AresAdSdk.getInstance().showInterstitialAd(self, placementId);
        } else {
            AresAdSdk.getInstance().showInterstitialVideoAd(self, "inter_" + placementId);
        }
    }

    public static void ShowRewardVideo(String placementId) {
        AresAdSdk.getInstance().showRewardAd(self, placementId);
    }

    public static void StartLevel(String label) {
        AresAnalyticsAgent.startLevel(label);
    }

    public static void FailLevel(String label) {
        AresAnalyticsAgent.failLevel(label);
    }

    public static void FinishLevel(String label) {
        AresAnalyticsAgent.finishLevel(label);
    }

    public static void FetchVideo() {
        Log.d("FETCHVIDEO!!!!!!!", "START FETCH!!!!!!!");
    }

    public static void Share(String text,String chooserTitle,String subject) {
        Intent intent =new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent=Intent.createChooser(intent, chooserTitle);
        // The chooser is started without a try block, so a device with no text/plain handler
        // surfaces ActivityNotFoundException to the caller.
        self.startActivity(intent);
    }

    public static String getCountry() {
        // Reads the country from the first configured locale; it can be an empty string when the
        // locale has no region.
        Locale locale = self.getResources().getConfiguration().locale;
        return locale.getCountry();
    }

    public static void SubmitExtraData(String extraData)
    {
        // data_type, cash and created_at arrive as strings and must parse as int, int and long.
        // Role level and server name are fixed, and user_id fills both the role id and the server
        // id.
        JSONObject object = JSON.parseObject(extraData);
        UserExtraData data = new UserExtraData();
        data.setDataType(Integer.parseInt(object.getString("data_type")));
        data.setMoneyNum(Integer.parseInt(object.getString("cash")));
        data.setRoleCreateTime(Long.parseLong(object.getString("created_at")));
        data.setRoleID(object.getString("user_id"));
        data.setRoleName(object.getString("user_name"));
        data.setRoleLevel("1");
        data.setServerID(object.getString("user_id"));
        data.setServerName("server_default");
        AresPlatform.getInstance().submitExtraData(data);
    }

    public static void Pay(double count, double money, String currencyType)
    {
        // The currency argument is passed after the fixed "RMB" value, with count and money in the
        // SDK's own argument order.
        AresAnalyticsAgent.pay(count, "RMB", money, currencyType);
    }

    public static void CallPhone(String number) {
        SdkTools.callPhone(number);
    }

    public static int SwitchState(String state) {
        // Only the exact string "incentive_ad" is remapped before the switch lookup; all other
        // names are passed through unchanged.
        if (state.equals("incentive_ad"))
            state = "incentive_ad_2";
        return SdkTools.swichState(state) ? 1 : 0;
    }

    public static String getChannelName() {
        return SdkTools.getChannelName();
    }

    // Pay
    private boolean purchasing = false;
    /**
     * purchasing is set by pay and cleared by paySuccess and payFailed. The identifier is the
     * game-side id of the single purchase in flight, and the pay callbacks report it back.
     */
    private String purchasing_identifier = "";

    /**
     * Must run after mUnityPlayer exists, since every listener registered here sends messages
     * through it. The account listener is registered first, then the ad SDK init and its callback
     * listener, and AresSDK.onCreate comes last.
     */
    private void InitYUNBU() {
        AresPlatform.getInstance().init(this, new AresInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                Log.d("MainActivity","init result.code:" + code + ";msg:" + msg);
                switch (code) {
                    // Result code 2 re-runs the whole method, so the ad SDK init, listener
                    // registration and AresSDK.onCreate are repeated as well.
                    case 2:
                        InitYUNBU();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPayResult(int code, String msg) {
                Log.d("MainActivity","pay result. code:"+code + ";msg:" + msg);
                switch (code) {
                    // On code 10 the message is JSON carrying orderID and productId. The SDK is
                    // told the game received the order before the game gets the success messages.
                    case 10: {
                        JSONObject object = JSON.parseObject(msg);
                        SdkTools.gameReceivePayResultEvent(object.getString("orderID"), object.getString("productId"));
                        UnityPlayerActivity.paySuccess(UnityPlayerActivity.this.purchasing_identifier, object.getString("orderID"));
                        break;
                    }
                    // Codes 11, 33 and 34 all end as payFailed. Any other code sends nothing and
                    // leaves purchasing set.
                    case 11:
                        UnityPlayerActivity.payFailed(UnityPlayerActivity.this.purchasing_identifier);
                        break;
                    case 33:
                        UnityPlayerActivity.payFailed(UnityPlayerActivity.this.purchasing_identifier);
                        break;
                    case 34:
                        UnityPlayerActivity.payFailed(UnityPlayerActivity.this.purchasing_identifier);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onLoginResult(int code, AresToken token) {
                switch (code) {
                    // On code 4 the token, user id and user name messages are sent before
                    // YunbuLoginResult "true". Code 5 sends only "false", and other codes send
                    // nothing.
                    case 4:
                        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuToken", token.getToken());
                        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuId",
                                String.valueOf(token.getUserID()));
                        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuName", token.getUserName());
                        self.mUnityPlayer.UnitySendMessage("sdkmanager", "YunbuLoginResult", "true");
                        break;
                    case 5:
                        self.mUnityPlayer.UnitySendMessage("sdkmanager", "YunbuLoginResult", "false");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onSwitchAccount(AresToken token) {
                // Same three data messages as a successful login, followed by a result of "switch"
                // instead of "true".
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuToken", token.getToken());
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuId",
                        String.valueOf(token.getUserID()));
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnGetYunbuName", token.getUserName());
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "YunbuLoginResult", "switch");
            }

            @Override
            public void onLogout() {
                self.mUnityPlayer.UnitySendMessage("sdkmanager", "YunbuLoginResult", "logout");
            }
        });

        AresAdSdk.getInstance().init(this, new IAdListener() {
            @Override
            public void onInitResult(int i, String s) {

            }

            @Override
            public void onAward(String s) {

            }
        });

        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String s) {
                // A reward from either a video or an interstitial becomes OnComplete, carrying the
                // SDK's string. Close and show events of any ad type map to OnVideoHide and
                // OnVideoShow, and any other combination is ignored.
                if (adType == AdType.VIDEO && adCallbackType == AdCallbackType.ON_REWARD)
                    self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnComplete", s);
                else if (adType == AdType.INTERSTITIAL && adCallbackType == AdCallbackType.ON_REWARD)
                    self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnComplete", s);
                else if (adCallbackType == AdCallbackType.CLOSE_AD)
                    self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnVideoHide", s);
                else if (adCallbackType == AdCallbackType.SHOW_AD)
                    self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnVideoShow", s);
            }
        });

        AresSDK.getInstance().onCreate();
    }

    /**
     * Clears the in-flight flag before notifying; the argument is whatever identifier pay stored.
     */
    public static void payFailed(String productId) {
        self.purchasing = false;
        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnPayFailed", productId);
    }

    /**
     * The order id message is sent before the identifier message, and both follow clearing the
     * in-flight flag.
     */
    public static void paySuccess(String identifier, String orderId) {
        self.purchasing = false;
        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnPaySuccessOrder", orderId);
        self.mUnityPlayer.UnitySendMessage("sdkmanager", "OnPaySuccess", identifier);
    }

    // payment end

    protected String OppoUI() {
        return SystemProperties.get("ro.oppo.screen.heteromorphism");
    }

    /**
     * onCreate switches to the resized layout only when the package manager reports this system
     * feature.
     */
    public static boolean hasNotchInOppo(Context context) {
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    @Override protected void onActivityResult(int requestCode, int responseCode,
                                              Intent intent) {
        // The SDK sees the result before the default handling in super.
        AresSDK.getInstance().onActivityResult(requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }

    void alert(String message) {
        // A neutral button with a null listener just dismisses the dialog.
        AlertDialog.Builder bld = new AlertDialog.Builder(this);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d("AE", "Showing alert dialog: " + message);
        bld.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Set before super.onCreate so that static calls made during creation already find this
        // instance.
        self = this;
        // A window feature has to be requested before any content is set, hence before
        // setContentView in either branch.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        try{
            if (UnityPlayerActivity.hasNotchInOppo( getApplicationContext() ) ){
                // The black layout has bottom gravity, so when the player is shorter than the
                // screen, the black space is left above it.
                RelativeLayout layout = new RelativeLayout(getApplicationContext());
                layout.setBackgroundColor(Color.BLACK);
                layout.setGravity(Gravity.BOTTOM);
                setContentView(layout);

                mUnityPlayer = new UnityPlayer(this);
                String oppoUi = OppoUI();
                Log.d("OPPO-----------:", oppoUi);
                // the notch height is the value after the last comma
                int pos = oppoUi.lastIndexOf(",");
                // Throws when the property is missing or its last segment is not an integer. The
                // catch then falls back to a full-screen player.
                int unityoffset = Integer.parseInt( oppoUi.substring(pos + 1, oppoUi.length() ) );

                DisplayMetrics dm = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(dm);
                Log.d("OPPO-----------:", dm.widthPixels+"");
                Log.d("OPPO-----------:", dm.heightPixels+"");

                float rate = (float)dm.heightPixels / dm.widthPixels;
                Log.d("OPPO-----------:", rate+"");
                // With a 1080x2340 screen the ratio is about 2.17, so an offset of 80 gives a
                // 2260-pixel-high player. At 1080x2160 the ratio is 2.0, so the height becomes
                // 2240, taller than the screen.
                if (rate > 2.05){
                    Log.d("OPPO-----------:", "OPEN");
                    layout.addView(mUnityPlayer, dm.widthPixels, dm.heightPixels - unityoffset);
                }else {
                    Log.d("OPPO-----------:", "CLOSE");
                    layout.addView(mUnityPlayer, dm.widthPixels, dm.heightPixels + unityoffset);
                }
                layout.requestFocus();
            }
            else
            {
                mUnityPlayer = new UnityPlayer(this);
                setContentView(mUnityPlayer);
                mUnityPlayer.requestFocus();
            }
        }
        catch(Exception e)
        {
            // a player built before the failure is kept: a second one would leave it running
            if (mUnityPlayer == null) mUnityPlayer = new UnityPlayer(this);
            setContentView(mUnityPlayer);
            mUnityPlayer.requestFocus();
        }

        // Runs after every branch above, so mUnityPlayer is set before the SDK can call back.
        InitYUNBU();
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        AresSDK.getInstance().onNewIntent(intent);

        // Replacing the stored intent lets getDataFromDeepLink, run from the onResume that
        // follows, read the new URI.
        setIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the SDK receives the result; super is not called.
        AresSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
    }

    private void getDataFromDeepLink() {
        try {
            // A task reopened from recents carries its old intent. All four fields and the intent
            // data are cleared, so that old link is not applied again.
            boolean isLaunchedFromHistory = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0;
            if (isLaunchedFromHistory) {
                DeepLink_Code = "";
                DeepLink_Channel = "";
                DeepLink_Race_ID = "";
                DeepLink_User_ID = "";
                getIntent().setData( null );
                return;
            }

            Intent appLinkIntent = getIntent();
            Uri appLinkData = appLinkIntent.getData();

            if (appLinkData != null) {
                // A parameter absent from the URI yields null, so these fields and their getters
                // can return null. When the intent has no data, the previous values are kept.
                DeepLink_Code = appLinkData.getQueryParameter("code");
                DeepLink_Channel = appLinkData.getQueryParameter("channel");
                DeepLink_Race_ID = appLinkData.getQueryParameter("race_id");
                DeepLink_User_ID = appLinkData.getQueryParameter("user_id");
                Log.i("AE", "Get race id " + DeepLink_Race_ID);
            }
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        // The SDK, then the framework, then the player see the new configuration.
        AresSDK.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    protected void onDestroy ()
    {
        // The player quits before super.onDestroy, and the ad SDK exits after it.
        AresSDK.getInstance().onDestroy();
        mUnityPlayer.quit();
        super.onDestroy();
        AresAdSdk.getInstance().exit();
    }

    @Override
    protected void onPause()
    {
        // The SDK is told first and the player is paused last, after the framework's own pause.
        AresSDK.getInstance().onPause();
        super.onPause();
        mUnityPlayer.pause();
    }



    @Override public void onStart() {
        // The SDK hears of each start, stop and restart before the framework does.
        AresSDK.getInstance().onStart();
        super.onStart();
    }

    @Override public void onStop() {
        AresSDK.getInstance().onStop();
        super.onStop();
    }

    @Override public void onRestart() {
        AresSDK.getInstance().onRestart();
        super.onRestart();
    }

    @Override
    protected void onResume()
    {
        AresSDK.getInstance().onResume();
        super.onResume();
        // Deep-link fields are refreshed before the player resumes, so they already hold the new
        // values when the game resumes.
        getDataFromDeepLink();
        mUnityPlayer.resume();
    }

    @Override
    public void onBackPressed()
    {
        // Only the default action runs; the SDK exit flow is reached through Exit instead.
        super.onBackPressed();
    }

    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
        // Forwarded unconditionally, whereas onTrimMemory forwards only one level.
        mUnityPlayer.lowMemory();
    }

    @Override
    public void onTrimMemory(int level)
    {
        super.onTrimMemory(level);
        // Only the critical level while running reaches the player; every other trim level gets
        // the default handling alone.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL)
        {
            mUnityPlayer.lowMemory();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Multiple-action key events go straight to the player. All others take normal dispatch,
        // which reaches onKeyDown and onKeyUp below, and those also hand them to the player.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean onTouchEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The ad SDK sees every touch first, and its result is ignored. Normal dispatch then runs
        // and ends in onTouchEvent.
        AresAdSdk.getInstance().dispatchTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    /*API12*/ public boolean onGenericMotionEvent(MotionEvent event) { return mUnityPlayer.injectEvent(event); }

    @Override
    public void onWindowFocusChanged(boolean hasFocus)
    {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes reach the player after the framework has handled them.
        mUnityPlayer.windowFocusChanged(hasFocus);
    }
}
