/*
 * Holds the data for one gift sent to an anchor: sender details, receiver name, the gift's id and
 * local file path, its combo range, channel ids, screen position and send-amount settings. Only
 * the gift id and local path come in through the constructor. Every other field starts at its
 * default and is filled through setters afterwards. A message can carry two other messages, in
 * eggMessage and mWhenTypeIsLargeExtendAR, and toString prints both inline through their own
 * toString. The combo bounds are volatile so that a write on one thread is seen by reads on
 * another.
 */
package com.teldafen.mobile.meipai.gift.animation.model;

import android.support.annotation.NonNull;

public class GiftMessage {

    public static final int LEVEL_TOP = 0;  //顶部显示
    public static final int LEVEL_BOTTOM = 1; //底部显示

    private boolean isMyGift; //是否是我发的礼物

    private String userName; //送礼者用户名

    private String anchorName; //收礼主播名

    private String doublehitId; //连击id

    /**
     * Starts as an empty string, but the constructor always replaces it and there is no setter, so
     * it keeps the constructor's id for the life of the object.
     */
    private String giftId = "";

    /**
     * Each bound is volatile on its own, so a reader sees the latest write of that one field.
     * Reading both bounds takes two separate reads, so a reader running alongside a writer can
     * pair a new comboFrom with an old comboTo.
     */
    private volatile int comboFrom; // 连击序号下标-起始

    private volatile int comboTo;  // 连击序号下标-终止

    /**
     * Defaults to -1, so getIntimacy returns -1 until setIntimacy is called.
     */
    private int intimacy = -1;   // 守护-亲密度加成值

    private int weight;  // 礼物权重

    private String client_order_id;

    private String giverMedalID; //送礼人勋章ID

    private long uid; //送礼人的uid

    private String avatar;// 送礼者头像

    private boolean isVerified;//送礼者是否是黄冠

    /**
     * Final and set only in the constructor, so the path cannot change after the message is
     * created.
     */
    private final String giftLocalPath;

    /**
     * A nested message. toString calls its toString, so a chain of messages prints in full, and a
     * chain that leads back to this message would recurse without end.
     */
    private GiftMessage eggMessage;

    private int level;  //送礼方的等级

    private float screen_name_x;

    private float screen_name_y;

    private int gift_type;

    private long popularity;

    private long popularity_of_gift;

    private long downCurrentChannelId;

    /**
     * Defaults to an empty string rather than null, unlike the string fields that have no
     * initialiser.
     */
    private String gestureGiftUrl ="";

    /**
     * Defaults to -1 while downCurrentChannelId defaults to 0; the two are set independently.
     */
    private long channelId = -1;

    /**
     * Starts equal to giftId through the constructor, but setGift_id changes only this field, so
     * getGift_id and getGiftId can then return different values.
     */
    private String gift_id ;

    private int gift_weight;

    private int doubleHit;

    /**
     * Independent of doublehitId: each has its own setter and neither updates the other.
     */
    private String double_hit_id ;

    private String resource_ar ;

    private int bussiness = 0;

    /**
     * A second nested message, printed inline by toString like eggMessage.
     */
    private GiftMessage mWhenTypeIsLargeExtendAR;


    public GiftMessage getEggMessage() {
        return eggMessage;
    }

    public void setEggMessage(GiftMessage eggMessage) {
        this.eggMessage = eggMessage;
    }



    /**
     * The NonNull annotations only guide static checks. Nothing here rejects null, so a null id
     * would flow into both giftId and gift_id.
     */
    public GiftMessage(@NonNull String id, @NonNull String path) {
        this.giftId = id;
        this.gift_id = giftId;
        this.giftLocalPath = path;
    }

    /**
     * Has no initialiser, so getGiftName returns null until setGiftName is called.
     */
    private String giftName;

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }


    public void setUserName(String name) {
        userName = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setAnchorName(String name) {
        anchorName = name;
    }

    public String getAnchorName() {
        return anchorName;
    }

    public String getDoublehitId() {
        return doublehitId;
    }

    public void setDoublehitId(String doublehitId) {
        this.doublehitId = doublehitId;
    }

    public void setComboFrom(int doublehit) {
        this.comboFrom = doublehit;
    }

    public int getComboFrom() {
        return comboFrom;
    }

    public void setComboTo(int doublehit) {
        this.comboTo = doublehit;
    }

    public int getComboTo() {
        return comboTo;
    }

    public String getGiftId() {
        return giftId;
    }

    public int getIntimacy() {
        return intimacy;
    }

    public void setIntimacy(int intimacy) {
        this.intimacy = intimacy;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getClient_order_id() {
        return client_order_id;
    }

    public void setClient_order_id(String client_order_id) {
        this.client_order_id = client_order_id;
    }

    public boolean isMyGift() {
        return isMyGift;
    }

    public void setMyGift(boolean myGift) {
        isMyGift = myGift;
    }

    public void setGiverMedalID(String giverMedalID) {
        this.giverMedalID = giverMedalID;
    }

    public String getGiverMedalID() {
        return giverMedalID;
    }


    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public boolean isVerified() {
        return isVerified;
    }

    public void setVerified(boolean verified) {
        isVerified = verified;
    }

    public String getGiftLocalPath() {
        return giftLocalPath;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public float getScreen_name_x() {
        return screen_name_x;
    }

    public void setScreen_name_x(float screen_name_x) {
        this.screen_name_x = screen_name_x;
    }

    public float getScreen_name_y() {
        return screen_name_y;
    }

    public void setScreen_name_y(float screen_name_y) {
        this.screen_name_y = screen_name_y;
    }

    public int getGift_type() {
        return gift_type;
    }

    public void setGift_type(int gift_type) {
        this.gift_type = gift_type;
    }

    public GiftMessage getWhenTypeIsLargeExtendAR() {
        return mWhenTypeIsLargeExtendAR;
    }

    public void setWhenTypeIsLargeExtendAR(GiftMessage mWhenTypeIsLargeExtendAR) {
        this.mWhenTypeIsLargeExtendAR = mWhenTypeIsLargeExtendAR;
    }

    public long getPopularity() {
        return popularity;
    }

    public void setPopularity(long popularity) {
        this.popularity = popularity;
    }

    public long getPopularity_of_gift() {
        return popularity_of_gift;
    }

    public void setPopularity_of_gift(long popularity_of_gift) {
        this.popularity_of_gift = popularity_of_gift;
    }

    public int getDoubleHit() {
        return doubleHit;
    }

    public void setDoubleHit(int doubleHit) {
        this.doubleHit = doubleHit;
    }

    public String getDouble_hit_id() {
        return double_hit_id;
    }

    public void setDouble_hit_id(String double_hit_id) {
        this.double_hit_id = double_hit_id;
    }

    public String getResource_ar() {
        return resource_ar;
    }

    public void setResource_ar(String resource_ar) {
        this.resource_ar = resource_ar;
    }

    public long getDownCurrentChannelId() {
        return downCurrentChannelId;
    }

    public void setDownCurrentChannelId(long downCurrentChannelId) {
        this.downCurrentChannelId = downCurrentChannelId;
    }

    public String getGestureGiftUrl() {
        return gestureGiftUrl;
    }

    public void setGestureGiftUrl(String gestureGiftUrl) {
        this.gestureGiftUrl = gestureGiftUrl;
    }

    public int getBussiness() {
        return bussiness;
    }

    public void setBussiness(int bussiness) {
        this.bussiness = bussiness;
    }

    public long getChannelId() {
        return channelId;
    }

    public void setChannelId(long channelId) {
        this.channelId = channelId;
    }

    public String getGift_id() {
        return gift_id;
    }

    public void setGift_id(String gift_id) {
        this.gift_id = gift_id;
    }

    public int getGift_weight() {
        return gift_weight;
    }

    public void setGift_weight(int gift_weight) {
        this.gift_weight = gift_weight;
    }

    /**
     * Send-amount defaults: not a send-amount gift, an empty animation name and an amount of 1.
     */
    private boolean isSendAmountGift = false;

    private String sendAmountGiftAnimationName = "";

    private int sendAmount = 1;

    public void setSendAmount(int sendAmount) {
        this.sendAmount = sendAmount;
    }

    public int getSendAmount() {
        return sendAmount;
    }

    public void setSendAmountGift(boolean sendAmountGift) {
        isSendAmountGift = sendAmountGift;
    }

    public boolean isSendAmountGift() {
        return isSendAmountGift;
    }

    public void setSendAmountGiftAnimationName(String sendAmountGiftAnimationName) {
        this.sendAmountGiftAnimationName = sendAmountGiftAnimationName;
    }

    public String getSendAmountGiftAnimationName() {
        return sendAmountGiftAnimationName;
    }


    /**
     * Lists every field. String values are wrapped in single quotes, except
     * sendAmountGiftAnimationName, and null fields print as null.
     */
    @Override
    public String toString() {
        return "GiftMessage{" +
                "isMyGift=" + isMyGift +
                ", userName='" + userName + '\'' +
                ", anchorName='" + anchorName + '\'' +
                ", doublehitId='" + doublehitId + '\'' +
                ", giftId='" + giftId + '\'' +
                ", comboFrom=" + comboFrom +
                ", comboTo=" + comboTo +
                ", intimacy=" + intimacy +
                ", weight=" + weight +
                ", client_order_id='" + client_order_id + '\'' +
                ", giverMedalID='" + giverMedalID + '\'' +
                ", uid=" + uid +
                ", giftName='" + giftName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", isVerified=" + isVerified +
                ", giftLocalPath='" + giftLocalPath + '\'' +
                ", eggMessage=" + eggMessage +
                ", level=" + level +
                ", screen_name_x=" + screen_name_x +
                ", screen_name_y=" + screen_name_y +
                ", gift_type=" + gift_type +
                ", popularity=" + popularity +
                ", popularity_of_gift=" + popularity_of_gift +
                ", downCurrentChannelId=" + downCurrentChannelId +
                ", gestureGiftUrl='" + gestureGiftUrl + '\'' +
                ", channelId=" + channelId +
                ", gift_id='" + gift_id + '\'' +
                ", gift_weight=" + gift_weight +
                ", doubleHit=" + doubleHit +
                ", double_hit_id='" + double_hit_id + '\'' +
                ", resource_ar='" + resource_ar + '\'' +
                ", bussiness=" + bussiness +
                ", mWhenTypeIsLargeExtendAR=" + mWhenTypeIsLargeExtendAR +
                ", isSendAmountGift=" + isSendAmountGift +
                ", sendAmountGiftAnimationName=" + sendAmountGiftAnimationName +
                ", sendAmount=" + sendAmount +
                '}';
    }
}
