/*
 * Plays a vehicle entrance for a user in a live room by making sure the vehicle's resource is on
 * disk and then posting an EventMountCarUserIn on RxBus. startVehicle checks that both the
 * resource paths resolve inside STICKER_PATH and decides whether to download. After a download,
 * zip resources are unzipped off the main thread and the event is posted on the main thread.
 * Extraction and the md5 record in SharedPreferences are serialised by the manager's lock. The
 * CompositeDisposable holds pending pipelines until clear is called.
 */
package com.teldafen.mobile.meipai.vehicle;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.teldafen.mobile.meipai.gift.data.bean.Medals;
import com.teldafen.mobile.meipai.gift.data.bean.MountCar;
import com.teldafen.mobile.meipai.gift.data.bean.UserIn;
import com.teldafen.mobile.meipai.gift.event.EventMountCarUserIn;
import com.yy.mobile.RxBus;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.http.ProgressInfo;
import com.yy.mobile.http.ProgressListener;
import com.yy.mobile.http.RequestError;
import com.yy.mobile.http.RequestManager;
import com.yy.mobile.http.ResponseErrorListener;
import com.yy.mobile.http.ResponseListener;
import com.yy.mobile.pref2.SharedPreferencesUtils;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.FileUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.mobilelive.MobileLiveFileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;

public class VehicleManager {
    private static final String TAG = "VehicleManager";

    public static final String STICKER_DIR = "vehiclestickers";

    /**
     * Ends with a separator, so callers append a file name or car id directly; each vehicle's
     * extracted files live in STICKER_PATH + userCarId.
     */
    public static final String STICKER_PATH =
            BasicConfig.getInstance().getRootDir() + File.separator + "config" + File.separator + STICKER_DIR + File.separator;

    private static final String PREFERENCE_NAME = "VehicleManagerPreferences";
    /**
     * Key prefix for the md5 of a car's extracted files, stored as "res_md5_" + car id.
     */
    private static final String PREFERENCE_KEY_RES_MD5_PRE_FIX = "res_md5_";

    private static final String NOMEDIA = ".nomedia";

    private SharedPreferences mVehicleManagerPreferences;

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully constructed
     * object to other threads.
     */
    private static volatile VehicleManager instance;

    public static VehicleManager getInstance() {
        if (instance == null) {
            synchronized (VehicleManager.class) {
                if (instance == null) {
                    instance = new VehicleManager();
                }
            }
        }
        return instance;
    }

    @SuppressLint("CheckResult")
    public VehicleManager() {
        // If opening preferences throws, the error is only logged and the field stays null.
        try {
            mVehicleManagerPreferences = SharedPreferencesUtils.getSharedPreferences(
                    BasicConfig.getInstance().getAppContext(), PREFERENCE_NAME, 0);
        } catch (Exception e) {
            MLog.info(TAG, "VehicleManager: " + e);
        }
    }

    /**
     * Collects the post-download unzip-and-show pipelines so that clear can dispose the ones still
     * in flight.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void clear() {
        // Disposes every pending pipeline, so no queued animation is posted after this call; the
        // container stays usable for later additions.
        compositeDisposable.clear();
    }

    @SuppressLint("CheckResult")
    public void startVehicle(final VehicleManagerBean bean) {
        if (bean == null || bean.vehicleBean == null) {
            MLog.info(TAG, "VehicleManagerBean= null");
            return;
        }
        // Both the zip path and the extraction directory must resolve inside STICKER_PATH; a URL
        // or id holding ".." segments that escape it is dropped with only a log.
        String zipPath = zipFilePath(bean.vehicleBean.userCarUrl);
        if (!isInStickerDir(zipPath) || !isInStickerDir(STICKER_PATH + bean.vehicleBean.userCarId)) {
            MLog.info(TAG, "startVehicle: invalid resource path " + bean.vehicleBean.userCarUrl);
            return;
        }
        File file = new File(zipPath);
        boolean needDown;
        // A missing zip always forces a download; an mp4 is played straight from the downloaded
        // file, so only zip resources also need a non-empty extracted directory.
        if (!file.exists()) {
            needDown = true;
        } else {
            needDown = false;
            if (!zipPath.endsWith(".mp4")) {
                String picPath = STICKER_PATH + bean.vehicleBean.userCarId + File.separator;
                File picPathFile = new File(picPath);
                if (!picPathFile.exists() || FP.empty(picPathFile.listFiles())) {
                    needDown = true;
                }
            }
        }

        if (needDown) {
            // On success, a source that emits true is zipped with one that emits the bean and
            // unzips it when it is not an mp4; the combiner keeps only the bean. Work runs on the
            // io scheduler and the result is shown on the main thread.
            downloadStickerFile(bean.vehicleBean.userCarUrl, new ResponseListener<Object>() {
                @Override
                @SuppressLint("CheckResult")
                public void onResponse(Object response) {
                    MLog.info(TAG, "downloadAllWhatNeed() download succeeded: " + bean.vehicleBean.userCarUrl);
                    compositeDisposable.add(
                            Observable.zip(Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> emitter) throws
                                        Exception {
                                    emitter.onNext(true);
                                }
                            }), Observable.create(new ObservableOnSubscribe<VehicleManagerBean>() {
                                @Override
                                public void subscribe(ObservableEmitter<VehicleManagerBean> emitter)
                                        throws Exception {
                                    MLog.info(TAG, "ObservableOnSubscribe<VehicleManagerBean>");
                                    emitter.onNext(bean);
                                }
                            }).flatMap(new Function<VehicleManagerBean,
                                    ObservableSource<VehicleManagerBean>>() {
                                @Override
                                public ObservableSource<VehicleManagerBean> apply(
                                        VehicleManagerBean bean) throws Exception {
                                    if (!bean.vehicleBean.userCarUrl.endsWith(".mp4")) {
                                        decompressStickResource(bean);
                                    }
                                    return Observable.just(bean);
                                }
                            }), new BiFunction<Boolean, VehicleManagerBean, Object>() {
                                @Override
                                public Object apply(Boolean aBoolean, VehicleManagerBean bean)
                                        throws Exception {
                                    return bean;
                                }
                            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
                                @Override
                                public void accept(Object bean) throws Exception {
                                    if (bean != null) {
                                        showVehicleAnimation((VehicleManagerBean) bean);
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    MLog.info(TAG, throwable.toString());
                                }
                            }));
                }
            }, new ResponseErrorListener() {
                @Override
                public void onErrorResponse(RequestError error) {
                    MLog.info(TAG, "downloadAllWhatNeed() download failed: " + bean.vehicleBean.userCarUrl);
                }
            }, new ProgressListener() {
                @Override
                public void onProgress(ProgressInfo progressInfo) {

                }
            });
        } else {
            showVehicleAnimation(bean);
        }
    }

    /**
     * download sticker resource
     */
    private void downloadStickerFile(String url, ResponseListener responseListener, ResponseErrorListener errorListener, ProgressListener progressListener) {
        MLog.info(TAG, "downloadStickerFile " + url);
        // Writes to the same path that startVehicle checked for existence, so a finished download
        // is found on the next call and not fetched again.
        String dstFilePath = zipFilePath(url);
        RequestManager.instance().submitDownloadRequest(url, dstFilePath, responseListener, errorListener, progressListener, false);
    }

    private String zipFilePath(String url) {
        File stickerFile = new File(STICKER_PATH);
        // mkdir creates only the last directory, so the parent "config" directory under the root
        // must already exist.
        if (!stickerFile.exists()) {
            stickerFile.mkdir();
        }
        return stickerFile.getAbsolutePath() + File.separator + VehicleStickerItem.getFileNameByUrl(url);
    }

    /**
     * 创建 EventMountCarUserIn
     * 并且发出 EventMountCarUserIn 通知外部处理 座驾动画 UI
     */
    private boolean showVehicleAnimation(VehicleManagerBean bean) {
        // Builds the event from the bean; for an mp4 the resource is the video file, otherwise it
        // is the extracted directory with a trailing separator.
        MountCar mountCar = new MountCar();
        mountCar.setAction(bean.vehicleBean.userCarAction);
        mountCar.setId(bean.vehicleBean.userCarId);
        mountCar.setName(bean.vehicleBean.userCarName);
        if (bean.vehicleBean.userCarUrl.endsWith(".mp4")) {
            mountCar.setResource(zipFilePath(bean.vehicleBean.userCarUrl));
        } else {
            mountCar.setResource(STICKER_PATH + bean.vehicleBean.userCarId + File.separator);
        }
        Medals medals = new Medals();
        medals.setGuard(bean.vehicleBean.guardType);
        UserIn userIn = new UserIn();
        userIn.setId(bean.uid);
        userIn.setNick(bean.nick);
        userIn.setLevel(bean.vehicleBean.userLevel);
        userIn.setMedals(medals);
        EventMountCarUserIn eventMountCarUserIn = new EventMountCarUserIn();
        eventMountCarUserIn.setType(8);
        eventMountCarUserIn.setUser(userIn);
        eventMountCarUserIn.setMounts(mountCar);

        // The flag is only ever set to true here, so a bean without it leaves the event's default
        // value unchanged.
        if (bean.isVehicleConvert) {
            eventMountCarUserIn.isVehicleConvert = true;
        }
        RxBus.getDefault().post(eventMountCarUserIn);
        MLog.info(TAG, "showVehicleAnimation() will done! EventMountCarUserIn: %s, " +
                "howVehicleAnimation() will done! show vehicle now: %s", eventMountCarUserIn.toString(), bean.toString());
        // Always returns true; callers in this class ignore the result.
        return true;
    }

    /**
     * Synchronized on the manager, so two downloads finishing together cannot unzip or write md5
     * records at the same time.
     */
    private synchronized void decompressStickResource(VehicleManagerBean info) {

        MLog.info(TAG, "method decompressStickResource ready. " + info);
        String dstPath = STICKER_PATH + info.vehicleBean.userCarId;

        // Uses the local getFileNameByUrl, which keeps the text after the last "/" (for
        // "a/b/car.zip" that is "car.zip"), while the download path comes from
        // VehicleStickerItem.getFileNameByUrl; both must give the same name or the zip is reported
        // missing.
        File zipFile = new File(STICKER_PATH + getFileNameByUrl(info.vehicleBean.userCarUrl));

        if (!isInStickerDir(dstPath) || !isInStickerDir(zipFile.getPath())) {
            MLog.info(TAG, "method decompressStickResource ops. invalid resource path. " + info);
            return;
        }

        if (!zipFile.exists()) {
            MLog.info(TAG, "method decompressStickResource ops. zip file not exists. " + info);
            return;
        }

        try {
            // After unzipping, the md5 of the extracted files is saved under the car id. An
            // exception from any of these steps is logged and swallowed, so the caller still shows
            // the animation.
            FileUtil.unzip(zipFile, dstPath, "");
            String md5 = cacheMd5(String.valueOf(info.vehicleBean.userCarId));
            setPreferenceResourceMd5(String.valueOf(info.vehicleBean.userCarId), md5);

            MLog.info(TAG, "method decompressStickResource decompressed. " + info + " md5=" + md5);

        } catch (Exception e) {
            MLog.error(TAG, e.toString());
        }
        MLog.info(TAG, "method decompressStickResource done. " + info);
    }

    /**
     * 计算贴纸资源文件的 md5
     */
    private String cacheMd5(String vehicleStickerId) {
        try {
            // Hashes every entry directly under the car's extraction directory; an empty or
            // missing directory, or any exception, yields "".
            File[] files = new File(STICKER_PATH + vehicleStickerId).listFiles();
            if (FP.empty(files)) {
                return "";
            }
            return MobileLiveFileUtil.filesMd5(files);
        } catch (Exception e) {
            MLog.debug(TAG, e.getMessage());
        }
        return "";
    }

    private String getPreferenceResourceMd5(String vehicleStickerId) {
        // Returns "" when no md5 has been recorded for the id.
        return mVehicleManagerPreferences.getString(PREFERENCE_KEY_RES_MD5_PRE_FIX + vehicleStickerId, "");
    }

    private void setPreferenceResourceMd5(String vehicleStickerId, String md5) {
        // apply writes asynchronously, so a read right after this call sees the new value in
        // memory even before it reaches disk.
        mVehicleManagerPreferences.edit().putString(PREFERENCE_KEY_RES_MD5_PRE_FIX + vehicleStickerId, md5).apply();
    }

    private static boolean isInStickerDir(String path) {
        try {
            // Canonical paths resolve "." and ".." and symlinks before comparing. Requiring base +
            // separator as prefix rejects STICKER_PATH itself and sibling directories whose names
            // merely start with the same text. An IOException counts as outside.
            String base = new File(STICKER_PATH).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private String getFileNameByUrl(String url) {
        // With no "/" the index is -1, so the whole string is returned.
        int i = url.lastIndexOf("/");
        return url.substring(i + 1, url.length());
    }
}
