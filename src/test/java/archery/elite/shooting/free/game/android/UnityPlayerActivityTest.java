/*
 * Robolectric tests of UnityPlayerActivity's launch and of the public static methods the game
 * calls, each against an activity launched fresh in setUp. What the game would receive is read
 * back as log lines under the tag Unity, SDK answers are steered through public fields and setters
 * on the SDK singletons, and results the SDK reports later are forced by calling the listener that
 * AresPlatform kept from init. Reading any tag clears the whole log, so each assertion sees only
 * what happened since the previous read.
 */
package archery.elite.shooting.free.game.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.base.AresInitListener;
import com.zeus.sdk.base.AresPlatform;
import com.zeus.sdk.param.AresToken;
import com.zeus.sdk.tools.SdkTools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    /**
     * Purchase request for the pay test: id gold_pack is what the game's callbacks echo, yunbu_id
     * p1 and order o-1 end up in the paid receipt, and replacing "¥12" with "¥1.5" makes pay throw
     * NumberFormatException.
     */
    private static final String PAY = "{\"id\":\"gold_pack\",\"price\":\"¥12\",\"yunbu_id\":\"p1\",\"name\":\"Gold\","
            + "\"desc\":\"100 gold\",\"OwnCash\":\"100\",\"order\":\"o-1\"}";

    private UnityPlayerActivity activity;

    @Before
    public void setUp() {
        // the stand-ins' test switches outlive a test
        AresPlatform.getInstance().setPaysForTest(false);
        AresPlatform.getInstance().setAgreePrivacyPolicy(false);
        AresAdSdk.getInstance().readyAd = AdType.VIDEO;
        AresAdSdk.getInstance().adOnScreen = false;
        SdkTools.REDEMPTION_CODES.clear();
        SdkTools.SWITCHES_ON.clear();
        activity = launch(null);
    }

    private static UnityPlayerActivity launch(Intent intent) {
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent).setup().get();
    }

    /** The log lines of tag, taken out of the log. */
    private static List<String> logged(String tag) {
        List<String> lines = ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
        // Clears the lines of every tag, not just this one, so a later read of any tag sees only
        // newer lines.
        ShadowLog.clear();
        return lines;
    }

    private static List<String> sent() {
        // UnitySendMessage logs each game message under Unity as object.method(arg), e.g.
        // sdkmanager.OnPayFailed(gold_pack).
        return logged("Unity");
    }

    /**
     * Checks the player is the content root's first child and has focus, that a key press, a
     * multi-character ACTION_MULTIPLE key event and a touch are reported handled, and that a
     * configuration change, a critical memory trim and a full pause, stop, restart, resume and
     * destroy cycle run without an exception.
     */
    @Test
    public void launchPutsThePlayerFullScreenAndHandsItLifeCycleAndInput() {
        ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        UnityPlayerActivity started = controller.get();
        assertSame(started.mUnityPlayer, ((ViewGroup) started.findViewById(android.R.id.content)).getChildAt(0));
        assertTrue(started.mUnityPlayer.isFocused());
        assertTrue(started.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertTrue(started.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), "ab", 0, 0)));
        long now = SystemClock.uptimeMillis();
        assertTrue(started.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
        controller.configurationChange(new Configuration(started.getResources().getConfiguration()));
        started.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        controller.windowFocusChanged(false).pause().stop().restart().start().resume().pause().stop().destroy();
        assertTrue(started.isDestroyed());
    }

    /**
     * With the OPPO notch feature and property faked, a 360x800 dp mdpi screen gets the player
     * inside a black RelativeLayout at 360 by 720 px, and a 360x640 one expects the same 720 px
     * height; a property with a non-numeric field makes the launch put the player straight into
     * the content view.
     */
    @Test
    public void oppoNotchSizesThePlayerByTheNotchAndFallsBackToFullScreen() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setSystemFeature("com.oppo.feature.screen.heteromorphism", true);
        // SystemProperties.get in this package reads this override, since its reflective call
        // lands on the platform class Robolectric shadows.
        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "378,0:702,80");
        RuntimeEnvironment.setQualifiers("w360dp-h800dp-mdpi");
        UnityPlayerActivity tall = launch(null);
        RelativeLayout layout = (RelativeLayout) tall.mUnityPlayer.getParent();
        assertEquals(Color.BLACK, ((ColorDrawable) layout.getBackground()).getColor());
        assertEquals(360, tall.mUnityPlayer.getLayoutParams().width);
        assertEquals(720, tall.mUnityPlayer.getLayoutParams().height);
        assertTrue(tall.mUnityPlayer.isFocused());

        RuntimeEnvironment.setQualifiers("w360dp-h640dp-mdpi");
        assertEquals(720, launch(null).mUnityPlayer.getLayoutParams().height);

        ShadowSystemProperties.override("ro.oppo.screen.heteromorphism", "378,0:702,x");
        // Drops the earlier launches' lines, so the count below sees only this launch: the single
        // "started" line the player's constructor writes shows one player was made.
        ShadowLog.clear();
        UnityPlayerActivity fallback = launch(null);
        assertSame(fallback.mUnityPlayer, ((ViewGroup) fallback.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(1, logged("UnityPlayer").size());
    }

    /**
     * race_id and user_id from the link are served until ResetDeeplinkRaceData, which also clears
     * the intent's data but leaves code; a relaunch flagged FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY,
     * as Android marks a launch from recents, leaves all four values empty although its link
     * carries them.
     */
    @Test
    public void deepLinkGivesRaceAndUserUntilResetOrALaunchFromHistory() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("archeryelite://race?race_id=7&user_id=42&code=c1&channel=ch"));
        UnityPlayerActivity linked = launch(link);
        assertEquals("7", UnityPlayerActivity.GetDeeplinkRaceData());
        assertEquals("42", UnityPlayerActivity.GetDeeplinkUserId());
        UnityPlayerActivity.ResetDeeplinkRaceData();
        assertEquals("", UnityPlayerActivity.GetDeeplinkRaceData());
        assertEquals("", UnityPlayerActivity.GetDeeplinkUserId());
        assertNull(linked.getIntent().getData());
        assertEquals("c1", UnityPlayerActivity.DeepLink_Code);

        launch(new Intent(link).addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
        // Concatenation checks all four at once; each must be "", since a null would add the text
        // null.
        assertEquals("", UnityPlayerActivity.DeepLink_Code + UnityPlayerActivity.DeepLink_Channel
                + UnityPlayerActivity.DeepLink_Race_ID + UnityPlayerActivity.DeepLink_User_ID);
    }

    /**
     * Unpaid, the game gets OnPayFailed with the item id; paid, SdkTools logs the receipt's order
     * and product and the game gets OnPaySuccessOrder then OnPaySuccess. Of the raw codes 33, 34
     * and 12 fed to the listener, exactly two produce a failure message.
     */
    @Test
    public void purchaseFailsUnpaidAndSucceedsWhenPaid() {
        UnityPlayerActivity.pay(PAY);
        assertEquals(List.of("sdkmanager.OnPayFailed(gold_pack)"), sent());

        AresPlatform.getInstance().setPaysForTest(true);
        UnityPlayerActivity.pay(PAY);
        // Read without clearing, so the sent() below still finds the Unity lines and then clears
        // both tags.
        assertEquals(List.of("pay received: order o-1, product p1"), ShadowLog.getLogsForTag("SdkTools")
                .stream().map(item -> item.msg).collect(Collectors.toList()));
        assertEquals(List.of("sdkmanager.OnPaySuccessOrder(o-1)", "sdkmanager.OnPaySuccess(gold_pack)"), sent());

        AresInitListener sdk = AresPlatform.getInstance().getListener();
        sdk.onPayResult(33, "");
        sdk.onPayResult(34, "");
        sdk.onPayResult(12, "");
        assertEquals(List.of("sdkmanager.OnPayFailed(gold_pack)", "sdkmanager.OnPayFailed(gold_pack)"), sent());
        assertThrows(NumberFormatException.class, () -> UnityPlayerActivity.pay(PAY.replace("¥12", "¥1.5")));
    }

    /**
     * The platform answers login with a guest token from a random UUID, id 1 and name Guest; the
     * game gets token, id and name, then YunbuLoginResult(true). Code 5 with no token gives false,
     * a switched account resends all three then switch, and logout sends logout.
     */
    @Test
    public void signInSendsTokenIdNameThenTheResult() {
        UnityPlayerActivity.LoginYunBu();
        List<String> login = sent();
        assertTrue(login.get(0).matches("sdkmanager\\.OnGetYunbuToken\\(.+\\)"));
        assertEquals(List.of("sdkmanager.OnGetYunbuId(1)", "sdkmanager.OnGetYunbuName(Guest)",
                "sdkmanager.YunbuLoginResult(true)"), login.subList(1, 4));

        AresInitListener sdk = AresPlatform.getInstance().getListener();
        sdk.onLoginResult(5, null);
        sdk.onSwitchAccount(new AresToken("t2", 7, "Bob"));
        sdk.onLogout();
        assertEquals(List.of("sdkmanager.YunbuLoginResult(false)", "sdkmanager.OnGetYunbuToken(t2)",
                "sdkmanager.OnGetYunbuId(7)", "sdkmanager.OnGetYunbuName(Bob)", "sdkmanager.YunbuLoginResult(switch)",
                "sdkmanager.YunbuLoginResult(logout)"), sent());
    }

    /**
     * An init answer of 2 makes the activity run init again, seen as a different listener held by
     * AresPlatform.
     */
    @Test
    public void initAnsweredTwoRunsTheInitAgain() {
        AresInitListener first = AresPlatform.getInstance().getListener();
        first.onInitResult(2, "retry");
        assertNotSame(first, AresPlatform.getInstance().getListener());
    }

    /**
     * Exit leaves the activity running while AresAdSdk.onBackPressed reports an ad on screen, and
     * finishes it otherwise.
     */
    @Test
    public void exitEndsTheGameUnlessAnAdTakesTheBackPress() {
        AresAdSdk.getInstance().adOnScreen = true;
        UnityPlayerActivity.Exit();
        assertFalse(activity.isFinishing());
        AresAdSdk.getInstance().adOnScreen = false;
        UnityPlayerActivity.Exit();
        assertTrue(activity.isFinishing());
    }

    /**
     * isAgreePolicy gives 0 or 1 for the platform's flag, reset to false in setUp; the page calls
     * open the dialogs AresPlatform titles.
     */
    @Test
    public void privacyIsAgreedOnceAndItsPagesOpen() {
        assertEquals(0, UnityPlayerActivity.isAgreePolicy());
        UnityPlayerActivity.agreePolicy();
        assertEquals(1, UnityPlayerActivity.isAgreePolicy());
        UnityPlayerActivity.showProtocol();
        assertEquals("User agreement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        UnityPlayerActivity.showPolicy();
        assertEquals("Privacy policy", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
    }

    /**
     * The JSON strings become UserExtraData numbers; user_id 42 fills both roleID and serverID,
     * while roleLevel 1 and serverName server_default are fixed, not taken from the JSON.
     */
    @Test
    public void roleDataReachesTheSdkWithTheUserAsRoleAndServer() {
        UnityPlayerActivity.SubmitExtraData(
                "{\"data_type\":\"3\",\"cash\":\"100\",\"created_at\":\"1700000000\",\"user_id\":\"42\",\"user_name\":\"Robin\"}");
        assertEquals(List.of("submitExtraData dataType=3 moneyNum=100 roleCreateTime=1700000000 roleID=42 "
                + "roleName=Robin roleLevel=1 serverID=42 serverName=server_default"), logged("AresPlatform"));
    }

    /**
     * AresAdSdk plays each ad's steps within the show call: a reward video sends show, complete
     * and hide under its own name; interstitials send show and hide, with "pause" and "noaction"
     * renamed inter_pause and inter_noaction and "level_end" kept. IsRewardADAvailable maps a
     * ready VIDEO to 1, INTERSTITIAL to 2 and none to 0.
     */
    @Test
    public void adsReportShowRewardAndHideAndWhatIsReady() {
        UnityPlayerActivity.ShowRewardVideo("reward");
        UnityPlayerActivity.ShowInterstitialAd("pause");
        UnityPlayerActivity.ShowInterstitialAd("noaction");
        UnityPlayerActivity.ShowInterstitialAd("level_end");
        assertEquals(List.of("sdkmanager.OnVideoShow(reward)", "sdkmanager.OnComplete(reward)",
                "sdkmanager.OnVideoHide(reward)", "sdkmanager.OnVideoShow(inter_pause)",
                "sdkmanager.OnVideoHide(inter_pause)", "sdkmanager.OnVideoShow(inter_noaction)",
                "sdkmanager.OnVideoHide(inter_noaction)", "sdkmanager.OnVideoShow(level_end)",
                "sdkmanager.OnVideoHide(level_end)"), sent());

        assertEquals(1, UnityPlayerActivity.IsAdOpen());
        assertEquals(1, UnityPlayerActivity.IsRewardADAvailable("reward"));
        AresAdSdk.getInstance().readyAd = AdType.INTERSTITIAL;
        assertEquals(2, UnityPlayerActivity.IsRewardADAvailable("reward"));
        AresAdSdk.getInstance().readyAd = null;
        assertEquals(0, UnityPlayerActivity.IsRewardADAvailable("reward"));
    }

    /**
     * Pay(1, 6, "CNY") reaches the agent as count 1.0, currency RMB, money 6.0 and pay type CNY:
     * the ints widen to double and the currency text is fixed.
     */
    @Test
    public void analyticsReachTheAgentWithTheirValues() {
        UnityPlayerActivity.OnEvent("shot");
        UnityPlayerActivity.StartLevel("1");
        UnityPlayerActivity.FailLevel("2");
        UnityPlayerActivity.FinishLevel("3");
        UnityPlayerActivity.Pay(1, 6, "CNY");
        assertEquals(List.of("event shot", "startLevel 1", "failLevel 2", "finishLevel 3", "pay 1.0 RMB 6.0 CNY"),
                logged("AresAnalytics"));
    }

    /**
     * A known code answers its gift id; an unknown or empty code answers false.
     */
    @Test
    public void giftCodeAnswersItsIdOrFalse() {
        SdkTools.REDEMPTION_CODES.put("ARROW10", "gift-7");
        UnityPlayerActivity.UseCDKey("ARROW10");
        UnityPlayerActivity.UseCDKey("NOPE");
        UnityPlayerActivity.UseCDKey("");
        assertEquals(List.of("sdkmanager.OnCDKeyResult(gift-7)", "sdkmanager.OnCDKeyResult(false)",
                "sdkmanager.OnCDKeyResult(false)"), sent());
    }

    @Test
    public void rateOpensTheStorePageAndSaysSo() {
        UnityPlayerActivity.commentApp();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=archery.elite.shooting.free.game.android", store.getDataString());
        assertEquals(List.of("sdkmanager.RateResult(true)"), sent());
    }

    /**
     * Share wraps a text/plain ACTION_SEND in a chooser titled by its second argument, with the
     * third as subject and the first as text; email also goes through a chooser, WeChat is aimed
     * at its package and a phone call carries a tel: URI.
     */
    @Test
    public void shareAndContactStartTheirApps() {
        UnityPlayerActivity.Share("hi", "Share via", "Archery");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share via", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("text/plain Archery hi", send.getType() + " " + send.getStringExtra(Intent.EXTRA_SUBJECT)
                + " " + send.getStringExtra(Intent.EXTRA_TEXT));

        UnityPlayerActivity.GotoEmail();
        Intent mail = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        UnityPlayerActivity.GotoWechat();
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(1, UnityPlayerActivity.joinQQGroup("123"));
        shadowOf(activity).getNextStartedActivity();
        UnityPlayerActivity.CallPhone("5550100");
        assertEquals(Uri.parse("tel:5550100"), shadowOf(activity).getNextStartedActivity().getData());
        UnityPlayerActivity.CopyWechatString();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Sample-Game", clipboard.getPrimaryClip().getItemAt(0).getText());

        // checkActivities makes Robolectric refuse intents no installed activity handles; the
        // activity then reports NoWechat and joinQQGroup answers 0.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        UnityPlayerActivity.GotoWechat();
        assertEquals(List.of("sdkmanager.NoWechat()"), sent());
        assertEquals(0, UnityPlayerActivity.joinQQGroup("123"));
    }

    /**
     * packageCode is the manifest's version name and getCountry follows the configured locale, US
     * by default and FR after relaunching under fr-rFR; GetTimeZoneOffset is in whole hours, 5 for
     * Kolkata's +5:30.
     */
    @Test
    public void deviceFactsComeFromManifestLocaleZoneAndInterfaces() {
        assertEquals("1.0.0", UnityPlayerActivity.packageCode());
        assertEquals("US", UnityPlayerActivity.getCountry());
        RuntimeEnvironment.setQualifiers("fr-rFR");
        launch(null);
        assertEquals("FR", UnityPlayerActivity.getCountry());

        TimeZone zone = TimeZone.getDefault();
        // The default time zone is JVM-wide, so it is put back in finally even when an assertion
        // fails.
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
            assertEquals(5, UnityPlayerActivity.GetTimeZoneOffset());
            TimeZone.setDefault(TimeZone.getTimeZone("America/St_Johns"));
            assertEquals(-3, UnityPlayerActivity.GetTimeZoneOffset());
        } finally {
            TimeZone.setDefault(zone);
        }
        assertTrue(UnityPlayerActivity.GetBroadcastIp().matches("(\\d+(\\.\\d+){3}(,\\d+(\\.\\d+){3})*)?"));
    }

    /**
     * Switching on incentive_ad_2 in SdkTools is what makes SwitchState("incentive_ad") answer 1;
     * jumpSubject asks the platform for its more-games page.
     */
    @Test
    public void sdkSettingsAskTheSdk() {
        assertEquals(0, UnityPlayerActivity.SwitchState("incentive_ad"));
        SdkTools.SWITCHES_ON.add("incentive_ad_2");
        assertEquals(1, UnityPlayerActivity.SwitchState("incentive_ad"));
        assertEquals(SdkTools.getChannelName(), UnityPlayerActivity.getChannelName());
        UnityPlayerActivity.jumpSubject();
        assertEquals(List.of("more games page asked for"), logged("AresPlatform"));
    }
}
