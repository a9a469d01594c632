/*
 * Serves splash, rewarded video, banner and interstitial ads through the Huawei ads SDK, on top of
 * the module's advert base class; gift, icon, embedded and URL formats stay empty and are marked
 * disabled. Each show method reads advId, tag and isStopDispatch from the request json, picks a
 * slot id from two pipe-separated config strings, and builds the SDK view or loader on the main
 * thread. SDK callbacks are mapped onto base-class outcomes (showAdv, showClicked, showClose,
 * showFailed, showNextAdv), and a tracking record is posted for each stage. Banners are tracked
 * per advId in two maps. The splash overlay is removed only after both the ad and the splash
 * activity's resume have signalled.
 */
package cn.norrovia.module.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.norrovia.base.ULLog;
import cn.norrovia.base.ULModuleBaseAdv;
import cn.norrovia.base.ULRequestManager;
import cn.norrovia.base.NorroViaManager;
import cn.norrovia.base.ULSplashActivity;
import cn.norrovia.base.myinterface.ULILifeCycle;
import cn.norrovia.base.myinterface.ULISplashLifeCycle;
import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;
import cn.norrovia.utils.CPResourceUtil;
import cn.norrovia.utils.ULSharedInfo;
import cn.norrovia.utils.ULTool;

import com.eclipsesource.json.JsonObject;
import com.eclipsesource.json.JsonValue;
import com.huawei.openalliance.ad.beans.parameter.AdSlotParam;
import com.huawei.openalliance.ad.inter.HiAd;
import com.huawei.openalliance.ad.inter.HiAdSplash;
import com.huawei.openalliance.ad.inter.InterstitialAd;
import com.huawei.openalliance.ad.inter.RewardAdLoader;
import com.huawei.openalliance.ad.inter.data.BannerSize;
import com.huawei.openalliance.ad.inter.data.IRewardAd;
import com.huawei.openalliance.ad.inter.listeners.AdActionListener;
import com.huawei.openalliance.ad.inter.listeners.AdListener;
import com.huawei.openalliance.ad.inter.listeners.BannerAdListener;
import com.huawei.openalliance.ad.inter.listeners.IRewardAdStatusListener;
import com.huawei.openalliance.ad.inter.listeners.InterstitialAdListener;
import com.huawei.openalliance.ad.inter.listeners.RewardAdListener;
import com.huawei.openalliance.ad.views.PPSBannerView;
import com.huawei.openalliance.ad.views.PPSSplashView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements both the game-activity and the splash-activity lifecycle interfaces, but only
 * onSplashResume does any work; every other hook is empty.
 */
public class ULHuaweiAdv extends ULModuleBaseAdv implements ULILifeCycle, ULISplashLifeCycle {
    private static final String TAG = "ULHuaweiAdv";
    /**
     * Cached between video requests and rebuilt only when the picked slot id changes;
     * rewardAdLoaderId records the id it was built for.
     */
    private RewardAdLoader rewardAdLoader;
    private String rewardAdLoaderId;
    /**
     * Replaced on every interstitial request; the load callback shows the instance captured for
     * that request, not this field.
     */
    private InterstitialAd interstitialAd;
    /**
     * Shared by every video shown. onAdShown resets it to false, onAdCompleted sets it to true,
     * and onAdClosed reads it to decide whether a close counts as a failure.
     */
    private boolean isVideoCompleted = false;

    /**
     * Holds the layouts built by the most recent banner request only; per-advId lookups and
     * removal go through bannerRelativeMap instead.
     */
    private RelativeLayout bannerRelative;
    private FrameLayout mBannerContainer;

    /**
     * Name of the shared-preferences store whose isAgreePrivacyPolicy flag gates the splash ad.
     */
    private static final String UL_PRIVACY_POLICY_SP_NAME = "ul_privacy_policy_sp";

    /** advId 对应的布局 */
    private Map<String, RelativeLayout> bannerRelativeMap = new HashMap<>();  //key:advId
    /** advId 对应的banner json 对象,保证多个banner下关闭接口返回正常 */
    private Map<String, JsonObject> bannerJsonMap = new HashMap<>();  //key:advId

    @Override
    public void initModuleAdv() {
        // Logs, then registers the event listeners that route show and close requests into this
        // class.
        ULLog.i(TAG, "initModuleAdv");
        addListener();
    }

    @Override
    public void onConstructorAdv() {
        // Disables the four formats whose show methods below have empty bodies.
        setDisableAdvPriority(advType.typeGift, advType.typeEmbedded, advType.typeIcon, advType.typeUrl);
    }

    /**
     * Two-signal latch for leaving the splash. The first of the two signals (ad dismissed, splash
     * resumed) only sets it to true; the second signal finds it true and removes the splash.
     */
    private boolean mSplashCanJump = false;
    /**
     * Once true, a later dismissal does not count toward the latch, so a failed load cannot close
     * the splash by itself.
     */
    private boolean isSplashLoadFailed = false;

    /**
     * The inflated splash overlay. removeSplashView reads it later and sets it to null.
     */
    private RelativeLayout splashAdLayout;

    @Override
    public void showSplashAdv(JsonValue jsonValue) {
        // minimal-json's asObject throws if the value is not a JSON object, so a malformed request
        // fails before anything is posted.
        final JsonObject json = jsonValue.asObject();
        // Uses the static splash activity rather than the game activity, so the overlay is
        // attached to the splash screen.
        final Activity activity = ULSplashActivity.splashActivity;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                // Throws if advId is missing or is not a string; every later record and callback
                // uses this value.
                final String advId = json.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String tag = ULTool.GetJsonVal(json, "tag", "");
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(json, "isStopDispatch", false);
                // 建议使用加权随机函数
                final String splashId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_huawei_splashid", ""), ULTool.getCopOrConfigString("s_sdk_adv_huawei_splashid_probability", ""), "\\|");
                ULLog.i(TAG, "splashId:" + splashId);
                // Posted before any check, so each branch below, including the three early
                // rejections, follows a branchAdvRequest record for the same slot id.
                ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "branchAdvRequest", "", advGroupId, advId, tag, "", splashId});

                // Three rejections are checked in order: landscape, then missing consent, then
                // multi-window. Each one hands the request to the next provider with showNextAdv
                // and posts a failed record carrying its reason.
                if (ULTool.isLandscape(activity)) {
                    ULLog.i(TAG, "华为开屏仅支持竖屏广告");
                    showNextAdv(advType.typeSplash, json, isStopDispatch);
                    ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "华为开屏广告仅支持竖屏", advGroupId, advId, tag, "", splashId});
                } else if (!ULSharedInfo.getInstance().getBoolean(activity, UL_PRIVACY_POLICY_SP_NAME, "isAgreePrivacyPolicy", false)) {
                    ULLog.i(TAG, "用户未同意隐私政策，不展示广告");
                    showNextAdv(advType.typeSplash, json, isStopDispatch);
                    ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "用户未同意隐私政策，不展示广告", advGroupId, advId, tag, "", splashId});
                } else if (isMultiWin(activity)) {
                    ULLog.i(TAG, "多窗口模式，不支持开屏");
                    showNextAdv(advType.typeSplash, json, isStopDispatch);
                    ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "多窗口模式，不支持开屏", advGroupId, advId, tag, "", splashId});
                } else {
                /* 开发者如果想展示多开屏广告，请用不同的广告Id进行开屏广告的重复加载或展示。 */
                    // 如需关闭个性化推荐广告开关，请调用enableUserInfo(false)，默认不调用该接口开关状态为关闭状态。
                    HiAd.getInstance(activity).enableUserInfo(true);

                    // A single slot id is requested, the one picked above.
                    List<String> adList = new ArrayList<String>();
                    adList.add(splashId);
                    AdSlotParam.Builder builder = new AdSlotParam.Builder();
                    /**
                     * 设置开屏是否为测试广告
                     * true为测试广告，false为正式广告
                     * 请务必在正式上线前改为false，否则将没有广告回包
                     * 注册获取的测试广告ID(Test ID)和正式广告ID不一样
                     **/
                    builder.setAdIds(adList).setTest(false).setDeviceType(4).setOrientation(1);

                    //设置默认时长
                    HiAdSplash.getInstance(activity).setSloganDefTime(5000);

                    LayoutInflater mainLayoutInflater = activity.getLayoutInflater();
                    // Inflated with a null root, which is why full-screen layout params are built
                    // on the next line before the view is attached.
                    splashAdLayout = (RelativeLayout) mainLayoutInflater.inflate(CPResourceUtil.getLayoutId(activity, "ul_huawei_splash_ad_layout_portrait"), null, false);

                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    //注意，这里是重要的一行，使用addContentView来将splashAdLayout添加到Activity的content上。
                    activity.addContentView(splashAdLayout, params);


                    /* 获取SplashView */
                    PPSSplashView splashView = splashAdLayout.findViewById(CPResourceUtil.getId(activity, "splash_ad_view"));
                    // The slot parameters must be attached before loadAd, which is the last call
                    // in this branch.
                    splashView.setAdSlotParam(builder.build());
                    /*
                     * 设置广告加载监听,广告加载成功,失败的回调
                     * 注意由于目前广告加载成功不代表广告展示成功,因此不建议在这里进行隐私类服务的开启与初始化 */
                    splashView.setAdListener(new AdListener() {
                        /* 如果广告加载失败，则直接销毁开屏。 */
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            ULLog.i(TAG, "showSplashAdv---onAdFailedToLoad:code=" + errorCode + "加载失败");
                            // Set before the view is removed, so if the SDK still reports a
                            // dismissal the latch in calcCanJump is not advanced.
                            isSplashLoadFailed = true;
                            removeSplashView();
                            // On a load failure the request falls through to the next provider,
                            // and the overlay has already been scheduled for removal.
                            showNextAdv(advType.typeSplash, json, isStopDispatch);
                            ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "failed", "code=" + errorCode + ";加载失败", advGroupId, advId, tag, "", splashId});
                        }

                        @Override
                        public void onAdLoaded() {
                            ULLog.i(TAG, "showSplashAdv---onAdLoaded");
                        }

                        /* 广告被关闭 */
                        @Override
                        public void onAdDismissed() {
                            ULLog.i(TAG, "showSplashAdv---onAdDismissed");
                            // Removes the overlay first. Then, only for a load that succeeded,
                            // this dismissal counts as one of the two signals calcCanJump waits
                            // for.
                            removeSplashView();
                            if (!isSplashLoadFailed) {
                                calcCanJump();
                            }
                        }
                    });


                    /* 设置广告动作回调，目前此设置只能获取到广告展示回调和广告点击回调。*/
                    splashView.setAdActionListener(new AdActionListener() {
                        @Override
                        public void onAdShowed() {
                            ULLog.i(TAG, "showSplashAdv---onAdShowed");
                            // Counts as a successful splash in the posted records; no base-class
                            // outcome is reported for the splash.
                            ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "success", "", advGroupId, advId, tag, "", splashId});
                        }

                        @Override
                        public void onAdClick() {
                            ULLog.i(TAG, "showSplashAdv---onAdClick");
                            ULAccountTask.postData(new String[]{String.valueOf(3), TAG, "splash", "clicked", "", advGroupId, advId, tag, "", splashId});
                        }
                    });

                    /* 获取开屏数据 */
                    splashView.loadAd();
                }
            }
        });
    }

    /**
     * Posted to the main looper so the view changes always run on the UI thread, whichever thread
     * calls it.
     */
    private void removeSplashView() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != splashAdLayout) {
                    // Children are cleared before the overlay itself is detached from its parent.
                    splashAdLayout.removeAllViews();
                    splashAdLayout.removeAllViewsInLayout();
                    ViewGroup splashParentView = (ViewGroup) splashAdLayout.getParent();
                    if (null != splashParentView) {
                        // The field is nulled only when a parent was found, so an overlay that was
                        // never attached keeps its reference.
                        splashParentView.removeView(splashAdLayout);
                        splashAdLayout = null;
                    }
                }
            }
        });
    }

    @Override
    public void onSplashResume() {
        // Example: if the first resume comes before any dismissal, the flag is false, so
        // calcCanJump is skipped and the flag becomes true. The later onAdDismissed then calls
        // calcCanJump, finds true, and removes the splash.
        if (mSplashCanJump) {
            calcCanJump();
        }
        // Set after the check, so the first resume only arms the latch and cannot close the splash
        // by itself.
        mSplashCanJump = true;
    }

    /** 计算开屏跳过是否可以成功,一般为华为广告播放完毕与开屏倒计时完毕二者判断 */
    private void calcCanJump() {
        // Example: the ad is dismissed before any resume, so this call sets the flag to true. The
        // next onSplashResume sees true, calls back here, and removeSplashActivity-level removal
        // runs through ULSplashActivity.removeULSplash.
        if (mSplashCanJump) {
            ULSplashActivity.removeULSplash();
        } else {
            mSplashCanJump = true;
        }
    }

    /**
     * The remaining splash lifecycle hooks are empty; only resume takes part in the latch.
     */
    @Override
    public void onSplashActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSplashCreate() {
    }

    @Override
    public void onSplashStart() {

    }

    @Override
    public void onSplashStop() {

    }

    @Override
    public void onSplashPause() {
    }

    @Override
    public void onSplashRestart() {
    }

    @Override
    public void onSplashDestroy() {

    }

    @Override
    public void onSplashDispatchTouchEvent(MotionEvent event) {

    }

    /**
     * 判断是否处于多窗口模式
     */
    @TargetApi(Build.VERSION_CODES.N)
    private boolean isMultiWin(Activity activity) {
        // The version check short-circuits first, so isInMultiWindowMode is never called on
        // devices below Android N, where it does not exist.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
    }

    @Override
    public void showVideoAdv(JsonValue jsonValue) {
        final JsonObject json = jsonValue.asObject();
        // Video, banner and interstitial ads use the game activity, not the splash activity.
        final Activity activity = NorroViaManager.getGameActivity();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                final String advId = json.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String tag = ULTool.GetJsonVal(json, "tag", "");
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(json, "isStopDispatch", false);
                final String videoId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_huawei_videoid", ""), ULTool.getCopOrConfigString("s_sdk_adv_huawei_videoid_probability", ""), "\\|");
                ULLog.i(TAG, "videoId=" + videoId);
                // Video, banner and interstitial records go out as eventULAccountTask dispatches
                // carrying the same string array layout the splash passes to
                // ULAccountTask.postData.
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "branchAdvRequest", "", advGroupId, advId, tag, "", videoId));
                // 如需关闭个性化推荐广告开关，请调用enableUserInfo(false)，默认不调用该接口开关状态为关闭状态。
                HiAd.getInnerInstance(activity).enableUserInfo(true);

                // The loader is built for the slot id picked on this call and reused while the pick
                // stays the same. setListener replaces the previous listener each time, so callbacks
                // use the current request's json.
                if (null == rewardAdLoader || !videoId.equals(rewardAdLoaderId)) {
                    rewardAdLoaderId = videoId;
                    rewardAdLoader = new RewardAdLoader(activity, new String[]{videoId});
                }

                rewardAdLoader.setListener(new RewardAdListener() {
                    @Override
                    public void onAdsLoaded(Map<String, List<IRewardAd>> adsMap) {
                        IRewardAd rewardAd = null;
                        // Only the list under the picked slot id is read, and its first entry is
                        // used. A null or empty map, a missing key or an empty list all leave
                        // rewardAd null and lead to the else branch.
                        if (adsMap != null && !adsMap.isEmpty() && null != adsMap.get(videoId) && !adsMap.get(videoId).isEmpty()) {
                            rewardAd = adsMap.get(videoId).get(0);
                        }

                        // The ad is shown only if it is valid, not expired and not already shown;
                        // failing any one check is handled like an empty response.
                        if (null != rewardAd && rewardAd.isValid() && !rewardAd.isExpired() && !rewardAd.hasShown()) {
                            //条件成立，可以展示广告
                            rewardAd.show(activity, new IRewardAdStatusListener() {
                                @Override
                                public void onAdShown() {
                                    ULLog.i(TAG, "showVideoAdv---onAdShown");
                                    // 激励广告不会立即触发onRewarded()方法调用，需等待广告播放完毕给用户发放奖励的时候调用。
                                    isVideoCompleted = false;
                                    // Reported as shown at playback start; the reward outcome
                                    // comes later, from onRewarded or onAdClosed.
                                    showAdv(advType.typeVideo, json);
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "playStart", "", advGroupId, advId, tag, "", videoId));
                                }

                                @Override
                                public void onAdClicked() {
                                    ULLog.i(TAG, "showVideoAdv---onAdClicked");
                                    showClicked(advType.typeVideo, json);
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "clicked", "", advGroupId, advId, tag, "", videoId));
                                }

                                @Override
                                public void onAdCompleted() {
                                    ULLog.i(TAG, "showVideoAdv---onAdCompleted");
                                    // Recorded so that the close which follows is not counted as a
                                    // failure.
                                    isVideoCompleted = true;
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "playCompletion", "", advGroupId, advId, tag, "", videoId));
                                }

                                @Override
                                public void onAdClosed() {
                                    ULLog.i(TAG, "showVideoAdv---onAdClosed");
                                    // Example: if the user closes at 10 of 30 seconds,
                                    // isVideoCompleted is still false, so showFailed runs. A close
                                    // after completion reports nothing here, because the reward
                                    // path already ran in onRewarded.
                                    if (!isVideoCompleted) {
                                        showFailed(advType.typeVideo, json);
                                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "adv not play completed", advGroupId, advId, tag, "", videoId));
                                    }
                                }

                                @Override
                                public void onRewarded() {
                                    ULLog.i(TAG, "showVideoAdv---onRewarded");
                                    // The reward is reported through showClose, not through the
                                    // close callback, so the base class sees a close only when a
                                    // reward was earned.
                                    showClose(advType.typeVideo, json);
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "success", "", advGroupId, advId, tag, "", videoId));
                                }

                                @Override
                                public void onAdError(int errorCode, int errCode) {
                                    ULLog.e(TAG, "showVideoAdv---onAdError:code={" + errorCode + "," + errCode + "},广告播放异常");
                                    // A playback error reports showFailed and does not fall
                                    // through to the next provider, unlike a load failure.
                                    showFailed(advType.typeVideo, json);
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowHuaweiAdvCallBack", "code={" + errorCode + "," + errCode + "}");
                                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "广告播放异常" + "code={" + errorCode + "," + errCode + "}", advGroupId, advId, tag, "", videoId));
                                }
                            });
                        } else {
                            //条件不成立，广告不能展示，执行游戏后续逻辑（如加载失败的Toast）操作
                            ULLog.i(TAG, "广告返回为空");
                            // The request falls through to the next provider, and a separate
                            // callback event is dispatched with the reason.
                            showNextAdv(advType.typeVideo, json, isStopDispatch);
                            ULEventDispatcher.getInstance().dispatchEventWith("eventShowHuaweiAdvCallBack", "广告返回为空");
                            ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "广告返回为空", advGroupId, advId, tag, "", videoId));
                        }
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        //广告加载失败回调
                        ULLog.i(TAG, "showVideoAdv---onAdFailed:code=" + errorCode);
                        // A load failure goes to the next provider, as the empty-response branch
                        // does.
                        showNextAdv(advType.typeVideo, json, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowHuaweiAdvCallBack", "广告加载失败:code=" + errorCode);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "video", "failed", "广告加载失败:code=" + errorCode, advGroupId, advId, tag, "", videoId));
                    }
                });

                //激励视频广告
                rewardAdLoader.loadAds(4, false);
            }
        });
    }

    /**
     * Gift, icon, embedded and URL ads are disabled in onConstructorAdv and have no
     * implementation.
     */
    @Override
    public void showGiftAdv(JsonValue jsonValue) {
    }

    @Override
    public void showIconAdv(JsonValue jsonValue) {
    }

    @Override
    public void showBannerAdv(JsonValue jsonValue) {
        final JsonObject json = jsonValue.asObject();
        final Activity activity = NorroViaManager.getGameActivity();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                final String advId = json.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String tag = ULTool.GetJsonVal(json, "tag", "");
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(json, "isStopDispatch", false);
                final String bannerId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_huawei_bannerid", ""), ULTool.getCopOrConfigString("s_sdk_adv_huawei_bannerid_probability", ""), "\\|");
                ULLog.i(TAG, "bannerId:" + bannerId);
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "banner", "branchAdvRequest", "", advGroupId, advId, tag, "", bannerId));

                // Only the first json per advId is kept, and entries are never removed here;
                // closeAdv reads it to report a failure for an interrupted request.
                if (bannerJsonMap.get(advId) == null) {  //缓存此次参数json
                    bannerJsonMap.put(advId, json);
                }

                // Allows one banner per advId at a time. A second request is rejected with
                // showFailed rather than passed to the next provider, until removeBannerView
                // clears the entry.
                if (bannerRelativeMap.get(advId) != null) {
                    ULLog.e(TAG, "当前已有banner展示,请关闭后重新请求");
                    ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "banner", "failed", "banner is currently on display", advGroupId, advId, tag, "", bannerId));
                    showFailed(advType.typeBanner, json);
                    ULEventDispatcher.getInstance().dispatchEventWith("eventShowHuaweiAdvCallBack", "当前已有banner展示,请关闭后重新请求");
                    return;
                }

                // The gravity comes from the base info for this advId. Any value other than
                // "bottom", including a missing one, places the banner at the top.
                String position = ULTool.GetJsonVal(ULModuleBaseAdv.getBaseAdvInfoObjById(advId), "gravity", "top");
                bannerRelative = new RelativeLayout(NorroViaManager.getGameActivity());
                ViewGroup.LayoutParams rlParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The outer RelativeLayout positions this FrameLayout by gravity, and the
                // FrameLayout holds the SDK banner view.
                mBannerContainer = new FrameLayout(NorroViaManager.getGameActivity());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (position.equals("bottom")) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
                }

                bannerRelative.addView(mBannerContainer, params);
                // Added on top of the activity's content, so the game view stays underneath.
                activity.addContentView(bannerRelative, rlParams);

                // Registered before loading, so the failure and close callbacks and closeAdv can
                // find the layout by advId.
                bannerRelativeMap.put(advId, bannerRelative);

                // 如需关闭个性化推荐广告开关，请调用enableUserInfo(false)，默认不调用该接口开关状态为关闭状态。
                HiAd.getInnerInstance(activity).enableUserInfo(true);

                PPSBannerView ppsBannerView = new PPSBannerView(activity); //banner广告内容
                mBannerContainer.addView(ppsBannerView);
                ppsBannerView.setBannerRefresh(60L); //广告自动轮播时间间隔为30~120秒，当设为0秒时则关闭自动轮播
                ppsBannerView.setBannerSize(BannerSize.BANNER);  //设置广告内容样式
                ppsBannerView.setAdId(bannerId); //广告位id
                ppsBannerView.setAdListener(new BannerAdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        ULLog.e(TAG, "showBannerAdv---onAdFailedToLoad:code=" + errorCode + ";加载失败");
                        // Passing false removes the layout without sending a close result; the
                        // failure then goes to the next provider.
                        removeBannerView(json, false);
                        showNextAdv(advType.typeBanner, json, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowHuaweiAdvCallBack", "code=" + errorCode + ";加载失败");
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "banner", "failed", "onAdFailedToLoad:code=" + errorCode + ";加载失败", advGroupId, advId, tag, "", bannerId));
                    }

                    @Override
                    public void onAdLoaded() {
                        // Reports ready and then shown, in that order, once the SDK has content.
                        showReady(advType.typeBanner, json);
                        showAdv(advType.typeBanner, json);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "banner", "success", "", advGroupId, advId, tag, "", bannerId));
                    }

                    @Override
                    public void onAdClosed() {
                        // A close initiated by the SDK removes the layout silently and reports
                        // showClose, not a close result.
                        removeBannerView(json, false);
                        showClose(advType.typeBanner, json);
                    }
                });
                ppsBannerView.loadAd();
            }
        });
    }

    /**
     * isClientCloseBanner decides whether a close result goes back. Example: closeAdv passes true,
     * so an existing banner yields showCloseResultSuccess and a missing one yields
     * showCloseResultFailed; SDK callbacks pass false and get neither.
     */
    private void removeBannerView(final JsonObject json, final boolean isClientCloseBanner) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                // A json without advId looks up the empty key and takes the "no banner shown"
                // branch.
                String advId = ULTool.GetJsonVal(json, "advId", "");
                RelativeLayout relativeLayout = bannerRelativeMap.get(advId);
                if (relativeLayout != null) {
                    relativeLayout.removeAllViews();
                    relativeLayout.removeAllViewsInLayout();
                    ViewGroup parentView = (ViewGroup) relativeLayout.getParent();
                    parentView.removeView(relativeLayout);
                    // Removing the entry allows the next banner request for this advId through the
                    // duplicate check.
                    bannerRelativeMap.remove(advId);
                    if (isClientCloseBanner) {
                        showCloseResultSuccess(json);
                    }
                } else {
                    ULLog.e(TAG, "当前无banner展示,关闭消息直接返回失败!");
                    if (isClientCloseBanner) {
                        showCloseResultFailed(json);
                    }
                }
            }
        });
    }

    @Override
    public void showInterstitialAdv(JsonValue jsonValue) {
        final JsonObject json = jsonValue.asObject();
        final Activity activity = NorroViaManager.getGameActivity();
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                final String advId = json.get("advId").asString();
                final String advGroupId = getBaseAdvInfoGroupIdById(advId);
                final String tag = ULTool.GetJsonVal(json, "tag", "");
                final boolean isStopDispatch = ULTool.GetJsonValBoolean(json, "isStopDispatch", false);
                final String interId = ULTool.getProbabilityParamBySplit(ULTool.getCopOrConfigString("s_sdk_adv_huawei_interid", ""), ULTool.getCopOrConfigString("s_sdk_adv_huawei_interid_probability", ""), "\\|");
                ULLog.i(TAG, "interId:" + interId);
                ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "branchAdvRequest", "", advGroupId, advId, tag, "", interId));

                // 如需关闭个性化推荐广告开关，请调用enableUserInfo(false)，默认不调用该接口开关状态为关闭状态。
                HiAd.getInstance(activity).enableUserInfo(true);

                // A new ad object replaces the field on every call. The load callback shows the ad
                // made on this call, not whatever the field holds by then.
                interstitialAd = new InterstitialAd(activity);
                // The final local copy lets the anonymous listener show this request's ad even
                // after the field is replaced.
                final InterstitialAd loadingAd = interstitialAd;
                //插屏广告id
                interstitialAd.setAdId(interId);
                interstitialAd.setAdListener(new InterstitialAdListener() {
                    @Override
                    public void onAdLoaded() {
                        //广告加载成功回调,在此调用show才有效
                        loadingAd.show();
                        ULLog.i(TAG, "showInterstitialAdv---onAdLoaded");
                    }

                    @Override
                    public void onAdImpression() {
                        //广告展示回调
                        ULLog.i(TAG, "showInterstitialAdv---onAdImpression");
                    }

                    @Override
                    public void onAdClicked() {
                        //广告点击回调
                        ULLog.i(TAG, "showInterstitialAdv---onAdClicked");
                    }

                    @Override
                    public void onAdFailed(int errorCode) {
                        //广告加载失败回调
                        ULLog.e(TAG, "showInterstitialAdv---onAdFailed:code=" + errorCode);
                        // A load failure goes to the next provider and also dispatches a callback
                        // event with the error code.
                        showNextAdv(advType.typeInterstitial, json, isStopDispatch);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventShowHuaweiAdvCallBack", "onAdFailed:code=" + errorCode);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "failed", "onAdFailed:code=" + errorCode, advGroupId, advId, tag, "", interId));
                    }

                    @Override
                    public void onAdClosed() {
                        //广告关闭回调
                        ULLog.i(TAG, "showInterstitialAdv---onAdClosed");
                        // Closing the interstitial always reports showClose, whether or not the
                        // user interacted.
                        showClose(advType.typeInterstitial, json);
                    }

                    @Override
                    public void onAdLeave() {
                        ULLog.i(TAG, "showInterstitialAdv---onAdLeave");
                        // Leaving the app through the ad is what counts as a click here;
                        // onAdClicked only logs.
                        showClicked(advType.typeInterstitial, json);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "clicked", "", advGroupId, advId, tag, "", interId));
                    }

                    @Override
                    public void onAdOpened() {
                        ULLog.i(TAG, "showInterstitialAdv---onAdOpened");
                        // Opening the ad, not the impression callback, is what reports success.
                        showAdv(advType.typeInterstitial, json);
                        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", ULTool.getStrArray(String.valueOf(3), TAG, "interstitial", "success", "", advGroupId, advId, tag, "", interId));
                    }
                });

                interstitialAd.loadAd();
            }
        });
    }

    @Override
    public void showEmbeddedAdv(JsonValue jsonValue) {
    }

    @Override
    public void showUrlAdv(JsonValue jsonValue) {
    }

    @Override
    public void closeAdv(JsonValue params) {
        JsonObject json = params.asObject();
        String advId = ULTool.GetJsonVal(json, "advId", "");
        // Only ids whose base info type is "banner" are handled; any other type is ignored.
        if ("banner".equals(getBaseAdvInfoTypeById(advId))) {
            // If the open request for this json is still pending, a failure is reported with the
            // json cached at show time. Removal and its close result then still run, so that
            // caller gets both reports.
            if (ULRequestManager.getRequestTaskState("/c/openAdv", json)) {
                ULLog.e(TAG, "banner请求中被强制中断,直接返回失败");
                showFailed(advType.typeBanner, bannerJsonMap.get(advId));
            }
            // True makes removeBannerView answer this close with success or failure.
            removeBannerView(json, true);
        }
    }

    @Override
    public void onInitModule() {
        // Only logs; listener setup happens in initModuleAdv.
        ULLog.i(TAG, "onInitModule");
    }

    @Override
    public void onDisposeModule() {
        ULLog.i(TAG, "onDisposeModule");
    }

    /**
     * The game-activity lifecycle hooks are empty; no ad state depends on them.
     */
    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * 监听广告的展示状态回调
     */
    @Override
    public void onShowSuccess(advType type) {

    }

    @Override
    public void onShowCancel(advType type) {

    }

    @Override
    public void onShowFailed(advType type) {

    }

    @Override
    public String onJsonRpcCall(String jsonStr) {
        // JSON RPC and API calls are not handled and return null.
        return null;
    }

    @Override
    public String onJsonAPI(String jsonStr) {
        return null;
    }

    @Override
    public JsonObject onResultChannelInfo(JsonObject arrayInfo) {
        // No channel info is added; returns null.
        return null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }


    @Override
    public void onCreate() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onAttachedToWindow() {

    }

    @Override
    public void onRestart() {
    }

    /**
     * 添加侦听
     */
    private void addListener() {

        // Priority -1 is passed for each registration. Each show listener stops immediate
        // propagation before showing, so other listeners for the same event do not run after this
        // one.
        ULEventDispatcher.getInstance().addEventListener("eventShowHuaweiVideoAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();
                showVideoAdv((JsonValue) event.data);
            }
        });

        ULEventDispatcher.getInstance().addEventListener("eventShowHuaweiBannerAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();
                showBannerAdv((JsonValue) event.data);
            }
        });

        ULEventDispatcher.getInstance().addEventListener("eventShowHuaweiInterAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                event.stopImmediatePropagation();
                showInterstitialAdv((JsonValue) event.data);
            }
        });

        // Close requests are not stopped, so other listeners on /c/closeAdv still receive the
        // event after this one.
        ULEventDispatcher.getInstance().addEventListener("/c/closeAdv", -1, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(final ULEvent event) {
                closeAdv((JsonValue) event.data);
            }
        });
    }
}
