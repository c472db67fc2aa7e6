/*
 * Holds the data for one gift item as a plain bean: identity, price, display and resource fields,
 * backpack quantity and expiry, plus optional extras such as the turntable coupon fields, pop and
 * help URLs, vehicle info and the list of send-amount choices. There is no logic beyond field
 * access. It can be built empty and filled through setters, or built through the long constructor,
 * which fills only the core gift fields. Every other field keeps its declared default until a
 * setter changes it.
 */
package com.teldafen.mobile.meipai.gift.data.bean;

import com.teldafen.mobile.meipai.gift.core.config.bean.MPSendAmountRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GiftMaterialBean {

    /**
     * Starts false. It is read through isShowRedPoint() and written through setShowRedPoint(), not
     * through an isIsShowRedPoint-style pair.
     */
    private boolean isShowRedPoint = false;

    /**
     * 礼物ID
     */
    private Long id;
    /**
     * 礼物名称
     */
    private String name;
    /**
     * 如果是动态礼物，资源名称
     */
    private String effect;
    /**
     * 礼物价格
     */
    private Long price;
    /**
     * 礼物图片付超连接
     */
    private String pic;
    /**
     * 礼物资源地址
     */
    private String resource;
    /**
     * 礼物连击间隔
     */
    private Long keep_hitting_sec;
    /**
     * 礼物类型
     */
    private Integer type;
    /**
     * 同类礼物中的排序
     */
    private Integer weight;
    /**
     * 礼物等级
     */
    private Integer level;

    /**
     * Boxed Float, so it stays null unless the long constructor or the setter gives it a value.
     * Callers that unbox it must handle null.
     */
    private Float screen_name_x;

    /**
     * Boxed like screen_name_x and null by default. Its getter also returns null when no value was
     * set.
     */
    private Float screen_name_y;

    private String resource_ar;

    private String tip;
    /**
     * 礼物人气值
     */
    private Integer popularity;
    /**
     * 礼物是否可见
     */
    private Integer is_visible;
    /**
     * 礼物包ID
     */
    private Long bag_gift_id;

    /**
     * Primitive int, so an instance built with the no-arg constructor reports 0 rather than null.
     */
    private int remain_num;

    /**
     * Primitive long that defaults to 0 when never set. The unit of the value is not fixed by this
     * class.
     */
    private long expired_at;

    private String expired_caption;//过期提示语

    /**
     * Exposed through getIsRedPacket() and setIsRedPacket() rather than an is-prefixed getter.
     * Bean tools that look for isRedPacket() will therefore not find it.
     */
    private boolean isRedPacket;

    private String desc;//礼物名下面的描述

    private String tag_pic;//礼物英文名的图片


    /**
     * Not part of the long constructor. It stays false until setWeekCard is called.
     */
    private boolean isWeekCard;


    /**
     * 支付类型
     */
    private int payType;

    /**
     * 小铃铛礼物的
     */
    private int turntableCouponNum=0;
    /**
     * Starts as an empty string rather than null, like turntableCouponName. Readers can use the
     * value without a null check unless a setter stores null.
     */
    private String turntableUnit="";
    /**
     * 大铃铛礼物的单位
     */
    private String turntableCouponName = "";

    /**
     * Defaults to an empty string. The long constructor never sets it, so only setPopUrl changes
     * it.
     */
    private String popUrl = "";

    /**
     * Returns the helpUrl field, which is declared below its accessors. Until setHelpUrl runs, the
     * value is its empty-string default.
     */
    public String getHelpUrl() {
        return helpUrl;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    /**
     * Declared after its getter and setter, which is legal in Java. Its initial value is an empty
     * string, not null.
     */
    private String helpUrl = "";

    /**
     * Defaults to an empty string. The send-amount list declared next starts as an empty
     * ArrayList, so getSendNums returns a list even before any setter call.
     */
    private String vehicleInfo = "";
    /**
     * 送礼数集合
     */
    private List<Map<String,MPSendAmountRes>> sendNums = new ArrayList<>();

    public boolean isShowRedPoint() {
        return isShowRedPoint;
    }

    /**
     * Writes the isShowRedPoint field that the getter above reads.
     */
    public void setShowRedPoint(boolean showRedPoint) {
        isShowRedPoint = showRedPoint;
    }

    public boolean isWeekCard() {
        return isWeekCard;
    }

    public void setWeekCard(boolean weekCard) {
        isWeekCard = weekCard;
    }

    /**
     * null的构造方法
     */
    public GiftMaterialBean() {

    }

    /**
     * Copies exactly 23 arguments into their matching fields, each argument stored as given. It
     * leaves isShowRedPoint, isWeekCard, payType, the turntable fields, popUrl, helpUrl,
     * vehicleInfo and sendNums at their declared defaults.
     */
    public GiftMaterialBean(Long id,
                            String name,
                            String effect,
                            Long price,
                            String pic,
                            String resource,
                            Long keep_hitting_sec,
                            Integer type,
                            Integer weight,
                            Integer level,
                            Float screen_name_x,
                            Float screen_name_y,
                            String resource_ar,
                            String tip,
                            Integer popularity,
                            Integer is_visible,
                            Long bag_gift_id, int remain_num, long expired_at, String expired_caption, boolean isRedPacket, String desc, String tag_pic) {

        this.id = id;
        this.name = name;
        this.effect = effect;
        this.price = price;
        this.pic = pic;
        this.resource = resource;
        this.keep_hitting_sec = keep_hitting_sec;
        this.type = type;
        this.weight = weight;
        this.level = level;
        this.screen_name_x = screen_name_x;
        this.screen_name_y = screen_name_y;
        this.resource_ar = resource_ar;
        this.tip = tip;
        this.popularity = popularity;
        this.is_visible = is_visible;
        this.bag_gift_id = bag_gift_id;
        this.remain_num = remain_num;
        this.expired_at = expired_at;
        this.expired_caption = expired_caption;
        this.isRedPacket = isRedPacket;
        this.desc = desc;
        this.tag_pic = tag_pic;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }



    public String getEffect() {
        return effect;
    }

    public void setEffect(String effect) {
        this.effect = effect;
    }

    public Long getPrice() {
        return price;
    }

    public void setPrice(Long price) {
        this.price = price;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getResource() {
        return resource;
    }

    public void setResource(String resource) {
        this.resource = resource;
    }

    public Long getKeep_hitting_sec() {
        return keep_hitting_sec;
    }

    public void setKeep_hitting_sec(Long keep_hitting_sec) {
        this.keep_hitting_sec = keep_hitting_sec;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Float getScreen_name_x() {
        return screen_name_x;
    }

    public void setScreen_name_x(Float screen_name_x) {
        this.screen_name_x = screen_name_x;
    }

    public Float getScreen_name_y() {
        return screen_name_y;
    }

    public void setScreen_name_y(Float screen_name_y) {
        this.screen_name_y = screen_name_y;
    }

    public String getResource_ar() {
        return resource_ar;
    }

    public void setResource_ar(String resource_ar) {
        this.resource_ar = resource_ar;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public Integer getPopularity() {
        return popularity;
    }

    public void setPopularity(Integer popularity) {
        this.popularity = popularity;
    }

    public Integer getIs_visible() {
        return is_visible;
    }

    public void setIs_visible(Integer is_visible) {
        this.is_visible = is_visible;
    }

    public Long getBag_gift_id() {
        return bag_gift_id;
    }

    public void setBag_gift_id(Long bag_gift_id) {
        this.bag_gift_id = bag_gift_id;
    }

    public int getRemain_num() {
        return remain_num;
    }

    public void setRemain_num(int remain_num) {
        this.remain_num = remain_num;
    }

    public long getExpired_at() {
        return expired_at;
    }

    public void setExpired_at(long expired_at) {
        this.expired_at = expired_at;
    }

    public String getExpired_caption() {
        return expired_caption;
    }

    public void setExpired_caption(String expired_caption) {
        this.expired_caption = expired_caption;
    }

    /**
     * Returns the primitive flag, so the result is false when nothing was ever set.
     */
    public boolean getIsRedPacket() {
        return isRedPacket;
    }

    /**
     * Stores the argument directly into isRedPacket.
     */
    public void setIsRedPacket(boolean redPacket) {
        isRedPacket = redPacket;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTag_pic() {
        return tag_pic;
    }

    public void setTag_pic(String tag_pic) {
        this.tag_pic = tag_pic;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getTurntableCouponNum() {
        return turntableCouponNum;
    }

    public void setTurntableCouponNum(int turntableCouponNum) {
        this.turntableCouponNum = turntableCouponNum;
    }

    public String getTurntableCouponName() {
        return turntableCouponName;
    }

    public void setTurntableCouponName(String turntableCouponName) {
        this.turntableCouponName = turntableCouponName;
    }

    public String getVehicleInfo() {
        return vehicleInfo;
    }

    public void setVehicleInfo(String vehicleInfo) {
        this.vehicleInfo = vehicleInfo;
    }


    /**
     * Replaces the stored list reference with the argument. Passing null makes getSendNums return
     * null afterwards, in place of the empty default.
     */
    public void setSendNums(List<Map<String,MPSendAmountRes>> sendNums) {
        this.sendNums = sendNums;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by every later
     * reader of this bean.
     */
    public List<Map<String, MPSendAmountRes>> getSendNums() {
        return sendNums;
    }

    public String getTurntableUnit() {
        return turntableUnit;
    }

    public void setTurntableUnit(String turntableUnit) {
        this.turntableUnit = turntableUnit;
    }

    public String getPopUrl() {
        return popUrl;
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }

}
