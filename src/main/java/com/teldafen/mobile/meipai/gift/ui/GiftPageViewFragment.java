/*
 * Shows one page of a gift or package grid and keeps one selected gift for that page. Each page is
 * a fixed number of slots cut from a shared list: the middleware gift list, or a package list
 * handed in from outside. Slots past the end of the list are drawn as blanks. Clicks, the
 * first-entry restore from the select recorder and outside select calls all go through setSelect,
 * which rebinds the old and new slots, notifies the callback and releases the image that was
 * playing before. The selected slot pulses with a looping scale animation, and a background task
 * can load the gift's preview rule and bitmap so the thumbnail plays frames.
 */
package com.teldafen.mobile.meipai.gift.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.gift.animation.decoder.AbstractAnimateDecoder;
import com.teldafen.mobile.meipai.gift.animation.gifttarget.GiftTarget;
import com.teldafen.mobile.meipai.gift.animation.model.GiftRule;
import com.teldafen.mobile.meipai.gift.animation.model.GiftSelectRecorder;
import com.teldafen.mobile.meipai.gift.animation.utils.AnimateResourceLoader;
import com.teldafen.mobile.meipai.gift.animation.utils.DeviceUtils;
import com.teldafen.mobile.meipai.gift.animation.utils.GlideUtil;
import com.teldafen.mobile.meipai.gift.animation.utils.ListUtil;
import com.teldafen.mobile.meipai.gift.animation.view.GiftImageView;
import com.teldafen.mobile.meipai.gift.animation.view.StrokeTextView;
import com.teldafen.mobile.meipai.gift.core.config.Middleware2MPGiftMgr;
import com.teldafen.mobile.meipai.gift.data.bean.GiftMaterialBean;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.util.pref.CommonPref;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 显示礼物栏单页内容 <br>
 */
public  class GiftPageViewFragment extends Fragment {

    /**
     * Portrait pages hold 8 slots in 4 columns, which is two rows; landscape pages hold 7 slots in
     * 7 columns, which is one row. onCreate copies the matching pair into mColumnsNums and
     * mPageMaxCount.
     */
    public static final int PAGE_MAX_GIFT_COUNT = 8;
    public static final int COLUMNS = 4;
    public static final int COLUMNS_LAND = 7;
    public static final int PAGE_MAX_GIFT_COUNT_LAND = 7;
    public int mColumnsNums = COLUMNS;
    /**
     * Width-to-height ratio of a grid cell; onCreateViewHolder divides the cell width by it, so
     * each cell is slightly taller than it is wide.
     */
    public static final float GRID_ITEM_RATIO = 0.94f;
    public int mPageMaxCount = PAGE_MAX_GIFT_COUNT;
    /**
     * Read from the arguments once in onCreate and never updated, so column count, page size and
     * cell sizing follow the orientation the page was created for.
     */
    private int mOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * Zero-based position of this page among all pages; getItem offsets every slot by pageIndex
     * times mPageMaxCount.
     */
    private int pageIndex = 0;

    private static final String PAGE_INDEX = "page_index";
    private static final String SCREEN_ORRIENTATION = "screen_orientation";
    private static final String KEY_TYPE = "key_type";
    /**包裹背包数据**/
    private static final String KEY_PACKAGE = "key_package";
    /**
     * Built in onCreateView; getViewHolder returns null until it exists.
     */
    private RecyclerView mGridView;//包含有礼物信息
    private GridAdapter mGridAdapter;
    /**已选中的那个*/
    private volatile GiftMaterialBean selectItem = null;
    /**页面选择切换回调*/
    private GiftSelectCallBack giftSelectCallBack;

    /**
     * Set only in LoadGiftRuleTask.onPostExecute once frame playback starts; setSelect releases it
     * and clears it when the selection moves away.
     */
    private GiftImageView mCurrentGiftImageView;//当前礼物资源图，为了在礼物页滑动后页面释放资源
    /** 是否已执行首次进入时的选择 */
    private boolean isActionFirstEnterSelect = false;
    /** 异步加载礼物参数解析规则 、礼物缓存的图片 */
    private LoadGiftRuleTask mLoadGifRuleTask;
    /** 礼物选择记录 */
    private GiftSelectRecorder mGiftSelectRecorder;

    /**
     * Holds the one running pulse for the selected slot; each new selected bind cancels the
     * previous set, and onDestroy cancels the last one.
     */
    private AnimatorSet mAnimatorSet;
    /**包裹数据**/
    private ArrayList<GiftMaterialBean> mPackageGifts;
    /**0 礼物 1 包裹**/
    private int mType = 0;

    /**
     * 创建实例
     */
    public static GiftPageViewFragment newInstance(int type,int pageIndex,int oritation) {
        // The type is stored as a boxed Integer and read back with getInt in onCreate. The package
        // list is not part of the arguments, so package pages must receive it through
        // setPackageGift.
        GiftPageViewFragment giftPageViewFragment = new GiftPageViewFragment();
        Bundle args = new Bundle();
        args.putInt(PAGE_INDEX,pageIndex);
        args.putInt(SCREEN_ORRIENTATION,oritation);
        args.putSerializable(KEY_TYPE,type);
        giftPageViewFragment.setArguments(args);
        return giftPageViewFragment;
    }

    /**
     * Stores the caller's list reference; getGiftsData reads it and refreshPackageRemain edits it
     * in place, so both sides see the same list object.
     */
    public void setPackageGift(ArrayList<GiftMaterialBean> data){
        mPackageGifts = data;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 屏幕旋转时保留Fragment实例
        setRetainInstance(true);
        // Because the instance is retained, the adapter and page settings built here survive a
        // rebuilt view.
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if(null != args) {
            pageIndex = args.getInt(PAGE_INDEX);
            mOrientation = args.getInt(SCREEN_ORRIENTATION) ;
            mType  = args.getInt(KEY_TYPE);
        }
        // Portrait gives 4 columns and 8 slots. Any other value gives 7 and 7, including 0 from a
        // bundle without the key.
        if(mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mColumnsNums = COLUMNS ;
            mPageMaxCount = PAGE_MAX_GIFT_COUNT;
        }else {
            mColumnsNums = COLUMNS_LAND;
            mPageMaxCount = PAGE_MAX_GIFT_COUNT_LAND;
        }
        // Created before the view exists, so select and setSelect can run even before
        // onCreateView.
        mGridAdapter = new GridAdapter() ;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.meipai_live_live_gift_pager_view, container, false);
        mGridView = (RecyclerView) view.findViewById(R.id.live_gift_selector_gridview);
        // A fixed size fits here because getItemCount is constant for a page.
        mGridView.setHasFixedSize(true);
        mGridView.setItemAnimator(null);//去除item默认动画，如item选中选中之间的切换动画，有延迟
        mGridView.setAdapter(mGridAdapter);
        // The column count comes from mColumnsNums, so the grid rows match the page size chosen in
        // onCreate.
        mGridView.setLayoutManager(new GridLayoutManager(BasicConfig.getInstance().getAppContext(),mColumnsNums));
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The grid is attached by now, so a first-entry selection can rebind its slot; true asks
        // for the last-sent record.
        selectFirstEnter(true);
    }

    /**
     * 首次进入选择 send :true 使用最近一次送礼记录 false 使用最近一次选择记录
     */
    private void selectFirstEnter(boolean send){
        // Runs only from onViewCreated, so nothing happens unless setGiftSelectRecorder supplied a
        // recorder first. When the middleware reports an assigned gift, send becomes false and the
        // last-select record is used instead of the last-send record.
        if(mGiftSelectRecorder != null){
            if(Middleware2MPGiftMgr.Companion.getInstances().isAssignGift()){
                send = !Middleware2MPGiftMgr.Companion.getInstances().isAssignGift();
            }
            // The record holds a page index, the slots per page when it was taken, and a slot.
            // These are flattened back to an absolute list index, so a record taken in the other
            // orientation still reaches the same item.
            int lastSelectPagerCount =send ? mGiftSelectRecorder.getLastSendPagerCount() : mGiftSelectRecorder.getLastSelectPagerCount();
            int lastSelectIndex = send ? mGiftSelectRecorder.getLastSendPageIndex() : mGiftSelectRecorder.getLastSelectIndex();
            int lastSelectPosition = send ? mGiftSelectRecorder.getLastSendPosition() : mGiftSelectRecorder.getLastSelectPosition();
            //最后一次选择在当前页中的位置及周卡位置处理

            int lastSelectPosition_final = lastSelectIndex * lastSelectPagerCount + lastSelectPosition;
            // The absolute index is split again with the current configuration's page size.
            // Example: page 1, 8 slots, slot 3 gives 11. In portrait, ceil(12/8)-1 = 1 and 11%8 =
            // 3. In landscape, ceil(12/7)-1 = 1 and 11%7 = 4.
            int pageIndexTemp = 0;
            if(getResources().getConfiguration().orientation  == Configuration.ORIENTATION_PORTRAIT){
                pageIndexTemp = (int) Math.ceil(((double)(lastSelectPosition_final + 1) / (double) PAGE_MAX_GIFT_COUNT) - 1);
                lastSelectPosition = lastSelectPosition_final % PAGE_MAX_GIFT_COUNT;
            }else {//横屏
                pageIndexTemp = (int) Math.ceil(((double)(lastSelectPosition_final + 1) / (double) PAGE_MAX_GIFT_COUNT_LAND) - 1);
                lastSelectPosition = lastSelectPosition_final % PAGE_MAX_GIFT_COUNT_LAND ;
            }

            // An absolute index of -1 gives ceil(0)-1 = -1, so the page is clamped to 0.
            if(pageIndexTemp == -1){
                pageIndexTemp = 0;
            }

            // Only a record pointing at the very first item checks the first slot, so the default
            // choice skips leading entries that open panels. pageIndexTemp is 0 here, so getItem
            // reads this page's first slot.
            if(lastSelectPosition_final == 0 && null != mGridAdapter &&
                mGridAdapter.getItem(pageIndexTemp) != mGridAdapter.EMPTY_GIFT_MATERIAL_BEAN){
                GiftMaterialBean bean = (GiftMaterialBean) mGridAdapter.getItem(pageIndexTemp);
                if(bean != null) {
                    // A week card followed by a type 11 gesture item moves the choice two slots
                    // forward. A lone week card moves it one slot, and a leading type 11 item
                    // moves it one slot.
                    if (bean.isWeekCard()) {
                        Object nextBean = mGridAdapter.getItem(pageIndexTemp + 1);
                        if (nextBean instanceof GiftMaterialBean && ((GiftMaterialBean) nextBean).getType() == 11) {
                            lastSelectPosition = lastSelectPosition + 2;//跳过周卡及其后的手势选择礼物
                        } else {
                            lastSelectPosition = lastSelectPosition + 1;//跳过周卡
                        }
                    } else if (bean.getType() == 11) {
                        lastSelectPosition = lastSelectPosition + 1;//跳过第一个手势选件礼物
                    }
                }else {
                    MLog.info("GiftPageViewFragment","bean is null");
                }
            }
            // Only the page holding the recorded item selects it. The flag limits this to one
            // automatic choice per instance, so a view rebuilt on the retained fragment does not
            // select again.
            if(pageIndexTemp == pageIndex && !isActionFirstEnterSelect){
                isActionFirstEnterSelect = true;
                select(lastSelectPosition);
            }
        }
    }

    /** 更新后第一次自动选择第一个*/
    private void selectFirstWhenRefresh(){
        // Only page 0 acts, and it selects its own first slot.
        if(0 == pageIndex){
            select(0);
        }
    }

    /**选中特定位置*/
    public void select(int position){
        // A blank slot other than 0 falls back to slot 0, and a blank slot 0 ends the recursion.
        // When the list is empty, getItem returns null, which passes the marker test and leads to
        // setSelect(null).
        if( null != mGridAdapter ){//是数据空白项，则自动选择第一个
            if(mGridAdapter.getItem(position) != mGridAdapter.EMPTY_GIFT_MATERIAL_BEAN){
                GiftMaterialBean item = (GiftMaterialBean) mGridAdapter.getItem(position);
                // Identity comparison; setSelect repeats it, so choosing the current bean again
                // does nothing.
                if(item != selectItem){
                    setSelect(item);
                }
            }else if(position != 0){
                select(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the preview task first keeps its onPostExecute from driving a view that is
        // being torn down, since AsyncTask skips onPostExecute for a cancelled task.
        // setSelect(null) then releases the cached image view.
        if(null != mLoadGifRuleTask){//清理礼物预解析任务
            mLoadGifRuleTask.cancel(true);
        }
        //清除选中并释放礼物资源
        setSelect(null);

        if(mAnimatorSet != null){
            // Cancelling the set ends it, and its listener's onAnimationEnd returns the
            // thumbnail's scale to 1.
            mAnimatorSet.cancel();
        }
        super.onDestroy();
    }

    /**
     * 获得礼物数据
     */
    private  ArrayList<GiftMaterialBean> getGiftsData(){
        // Gift pages read the middleware's list on every call, so each bind and click sees its
        // current contents. Package pages read the list given to setPackageGift, which is null if
        // none was given.
        if(mType == GiftComponent.GIFT_TYPE){
            return (ArrayList<GiftMaterialBean>) Middleware2MPGiftMgr.Companion.getInstances().getMPGiftList();
        }
        return mPackageGifts;
    }

    /** 为了防止内存泄漏，使用静态内部类 弱引用  */
    private static class LoadGifCallBack implements RequestListener<Drawable>{
        /**
         * Weak references let a pending Glide request finish without keeping the fragment or the
         * image view reachable. Every listener method returns false, so Glide still puts the
         * resource into its target itself.
         */
        private final GiftMaterialBean mGiftBean;
        private final WeakReference<ImageView> imageViewWeakReference;
        private final WeakReference<GiftPageViewFragment> fragmentWeakReference;
        public LoadGifCallBack(GiftPageViewFragment fragment, GiftMaterialBean gift, ImageView imageView){
            mGiftBean = gift;
            imageViewWeakReference = new WeakReference<ImageView>(imageView);
            fragmentWeakReference = new WeakReference<GiftPageViewFragment>(fragment);
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            // If either reference was cleared, or the activity is gone or finishing, the callback
            // ends without starting anything.
            GiftPageViewFragment fragment = fragmentWeakReference.get();
            ImageView imageView = imageViewWeakReference.get();
            if(null == fragment || null == imageView ){
                return  false;
            }
            FragmentActivity activity = fragment.getActivity();
            if(null == activity || activity.isFinishing()){
                return  false;
            }
            // Reads the fragment's volatile selection. The preview task starts only if the bean
            // whose image just loaded is still the selected one, compared by identity.
            GiftMaterialBean selectItem = fragment.selectItem;       //当礼物图片加载完成时，再加载动画效果
            if (null != selectItem && mGiftBean == selectItem) {
                fragment.playThumbAnim(selectItem);
            }

            return false;
        }
    }

    /**
     * Serves exactly mPageMaxCount slots for this page and handles their clicks; one listener
     * instance is shared by every item view.
     */
    private class GridAdapter extends RecyclerView.Adapter<GiftPageViewHolder> implements View.OnClickListener {
        /**
         * Private marker for slots past the end of the list; it is compared by identity and never
         * cast to a bean.
         */
        private final Object EMPTY_GIFT_MATERIAL_BEAN = new Object();

        public GridAdapter(){
        }


        @Override
        public GiftPageViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // Inflated without a parent, so the layout root's own parameters are dropped and
            // replaced by the explicit size set below.
            View convertView = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.meipai_live_gift_grid_item_view_live, null);
            GiftPageViewHolder viewHolder = new GiftPageViewHolder(convertView) ;
            /**选中边框*/
            viewHolder.layout_select_frame = (RelativeLayout) convertView.findViewById(R.id.layout_select_frame);

            // Portrait divides the screen width by the column count, and landscape divides the
            // screen height; the height follows from the ratio. Example: width 1080 with 4 columns
            // gives 270, and 270 / 0.94 = 287.2, truncated to 287.
            int height = 0,width = 0;
            if(mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                width  =  DeviceUtils.getScreenWidth() / mColumnsNums ;
            }else {
                width  =  DeviceUtils.getScreenHeight() / mColumnsNums;
            }
            height = (int)(width/GRID_ITEM_RATIO);//条目已比例设置高度

            convertView.setLayoutParams(new ViewGroup.LayoutParams(width,height));
            //初始化控件
            viewHolder.tv_gift_price = (TextView) convertView.findViewById(R.id.tv_gift_item_price);
            viewHolder.tv_gift_name = (TextView) convertView.findViewById(R.id.tv_gift_item_name);
            viewHolder.img_gift_thumb = (GiftImageView) convertView.findViewById(R.id.img_gift_item_thumb);

            viewHolder.frameRightView = convertView.findViewById(R.id.gift_frame_right);
            viewHolder.frameBottomView = convertView.findViewById(R.id.gift_frame_bottom);
            viewHolder.rlGiftContainer = convertView.findViewById(R.id.rl_gift_item_container);
            viewHolder.mTvPackageExpired = (TextView) convertView.findViewById(R.id.tv_package_item_expired);
            viewHolder.mSTvPackageRemain = (StrokeTextView) convertView.findViewById(R.id.stv_package_item_remain);
            viewHolder.mViewStvWrap = convertView.findViewById(R.id.ll_package_remain_wrap);
            viewHolder.imageTag = (ImageView) convertView.findViewById(R.id.image_tag);
            viewHolder.viewRedPointTip = convertView.findViewById(R.id.view_red_point_tip);
            convertView.setTag(viewHolder);
            // Every item view shares the adapter as its listener; onClick tells items apart by the
            // bean stored under the thumbnail id tag.
            convertView.setOnClickListener(this);
            return viewHolder ;
        }

        @Override
        public long getItemId(int position) {
            // Uses the position directly as an index into the full list; a null bean, or a
            // position at or past the list size, falls back to the position itself.
            ArrayList<GiftMaterialBean> giftList = getGiftsData();
            if(position < giftList.size()){
                GiftMaterialBean gift = giftList.get(position);
                if(null == gift){
                    return position;
                }
                return gift.hashCode();
            }
            return position;
        }

        @Override
        public void onClick(View v) {
            // The bean comes from the tag set in onBindViewHolder; a view never bound to a bean
            // has no such tag and is ignored.
            Object tag = v.getTag(R.id.img_gift_item_thumb);
            if(tag instanceof GiftMaterialBean) {
                // Type 11 items open the gesture panel of the parent GiftComponent. Ordinary gifts
                // are selected and recorded, and week cards open the week card panel. A red packet
                // that is not a week card matches none of the three branches, and nothing happens.
                if (((GiftMaterialBean) tag).getType() == 11) {//点击的是手势选择
                    Fragment giftFragment = GiftPageViewFragment.this.getParentFragment();
                    if (giftFragment instanceof GiftComponent) {
                        ((GiftComponent) giftFragment).showGesturePannel((GiftMaterialBean) tag);
                    }
                } else if (!((GiftMaterialBean) tag).getIsRedPacket() && !((GiftMaterialBean) tag).isWeekCard()) {
                    GiftMaterialBean clickItem = (GiftMaterialBean) tag;
                    GiftPageViewFragment.this.setSelect(clickItem);
                    // The absolute index modulo the page size gives the slot on its page: index 10
                    // with 8 slots gives slot 2. indexOf returns -1 for an absent bean, and -1 % 8
                    // stays -1, which the check below clamps to 0.
                    int position = (getGiftsData().indexOf(clickItem)) % mPageMaxCount; //适配竖屏/横屏
                    /**防止position显示的负数的异常情况*/
                    if (position < 0) {
                        position = 0;
                    }
                    if (mGiftSelectRecorder != null) {
                        // Page index, slot and slots per page are exactly what selectFirstEnter
                        // reads back and flattens to an absolute index; the updated recorder is
                        // also stored in the middleware.
                        mGiftSelectRecorder.recordSelectPosition(pageIndex, position, mGridAdapter.getItemCount());
                        Middleware2MPGiftMgr.Companion.getInstances().setMGiftSelectRecorder(mGiftSelectRecorder);
                    }
                }else if(((GiftMaterialBean) tag).isWeekCard()){
                    Fragment giftFragment = GiftPageViewFragment.this.getParentFragment();
                    if (giftFragment instanceof GiftComponent) {
                        ((GiftComponent) giftFragment).showWeekCard();
                    }
                }
            }
        }

        @Override
        public void onBindViewHolder(GiftPageViewHolder viewHolder,int position) {
            // Blank slots hide the content and the selection frame and clear the background; in
            // landscape the right divider is hidden too. Their click tag is not set here.
            Object unCheckBean = getItem(position);
            if (unCheckBean == EMPTY_GIFT_MATERIAL_BEAN) {
                if (isScreenLandScape()) {
                    viewHolder.frameRightView.setVisibility(View.GONE);
                }
                viewHolder.layout_select_frame.setVisibility(View.GONE);
                viewHolder.rlGiftContainer.setVisibility(View.GONE);
                viewHolder.itemView.setBackgroundColor(Color.TRANSPARENT);
            } else {
                viewHolder.rlGiftContainer.setVisibility(View.VISIBLE);
                GiftMaterialBean bean = (GiftMaterialBean) getItem(position);
                // onClick reads this tag to find the clicked bean.
                viewHolder.itemView.setTag(R.id.img_gift_item_thumb, bean);
                if (null != bean) {
                    // Week cards show a bundled drawable decoded on each bind; other beans load
                    // their picture URL through Glide, tied to this fragment.
                    if (!bean.isWeekCard()) {
                        String url = bean.getPic();
                        MLog.debug("gift_debug", "name="+bean.getName()+" url=" + url);
                        GlideUtil.loadImage(GiftPageViewFragment.this, bean.getPic(), viewHolder.img_gift_thumb);
                    } else {
                        viewHolder.img_gift_thumb.setImageBitmap(BitmapFactory.decodeResource(GiftPageViewFragment.this.getContext().getResources(), R.drawable.weekcar));
                    }

                    // Package items with popularity above 0 show that number and a fixed label.
                    // Red packets and week cards show their description. Everything else shows the
                    // price divided by 10 with integer division, so 525 shows as 52. In that last
                    // case a null or non-positive price hides the text.
                    if (mType == GiftComponent.PACKAGE_TYPE && bean.getPopularity() > 0) {
                        int popularity = bean.getPopularity();
                        String str = String.valueOf(popularity) + "人气";
                        viewHolder.tv_gift_price.setText(str);
                    } else if (bean.getIsRedPacket() || bean.isWeekCard()) {
                        viewHolder.tv_gift_price.setText(bean.getDesc());
                        if (bean.isWeekCard()) {
                            // The week card's red dot follows the bean's flag on each bind.
                            viewHolder.viewRedPointTip.setVisibility(bean.isShowRedPoint() ? View.VISIBLE : View.GONE);
                        }
                    } else {  //价格除以10后显示
                        long price = (null == bean.getPrice()) ? 0 : bean.getPrice();
                        price = price / 10;
                        String name;
                        // A shared preference flag picks between the two currency labels; a
                        // missing key reads as 0 and picks the first.
                        if (CommonPref.instance().getInt("isShowDiamondAndroid", 0) == 0) {
                            name = "金币";
                        } else {
                            name = "金钻";
                        }
                        viewHolder.tv_gift_price.setText(price + name);
                        if(bean.getPrice() == null || bean.getPrice() <= 0){
                            viewHolder.tv_gift_price.setVisibility(View.INVISIBLE);
                        }
                    }
                    viewHolder.tv_gift_name.setText(bean.getName());
                    if(!StringUtils.isEmpty(bean.getTag_pic())) {
                        GlideUtil.loadImage(GiftPageViewFragment.this, bean.getTag_pic(), viewHolder.imageTag);
                    }
                    // Gift pages match the selection by gift id and never mark red packets or week
                    // cards. Package pages match by bag gift id, so two bag entries of the same
                    // gift are told apart. Both compare long values, so a match does not need the
                    // same object.
                    boolean isSelect = false;
                    if(mType == GiftComponent.GIFT_TYPE){
                        isSelect = ( null != selectItem && null != selectItem.getId()
                                && !bean.getIsRedPacket() && !bean.isWeekCard() && null != bean.getId()
                                && selectItem.getId().longValue() == bean.getId().longValue());
                    }else{
                        isSelect = (null != selectItem && selectItem.getBag_gift_id() != null
                                && null != bean.getBag_gift_id()
                                && selectItem.getBag_gift_id().longValue() == bean.getBag_gift_id().longValue());
                    }
                    viewHolder.layout_select_frame.setVisibility( isSelect ? View.VISIBLE : View.GONE);
                    viewHolder.itemView.setBackgroundColor( isSelect ? getResources().getColor(R.color.meipai_live_color_8040ff_alpha30) : Color.TRANSPARENT );
                    viewHolder.tv_gift_name.getPaint().setFakeBoldText(isSelect);
                    viewHolder.tv_gift_price.setTextColor(isSelect ? getResources().getColor(R.color.meipai_live_white) : getResources().getColor(R.color.meipai_live_white60));
                    //动画
                    if (isSelect){
                        if(mAnimatorSet != null){
                            mAnimatorSet.cancel();
                        }
                        ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(viewHolder.img_gift_thumb, "scaleX", 1.0f, 1.1f, 1.0f);
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(viewHolder.img_gift_thumb, "scaleY", 1.0f, 1.1f, 1.0f);
                        objectAnimator1.setDuration(1600);
                        objectAnimator1.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator1.setRepeatMode(ValueAnimator.RESTART);
                        objectAnimator2.setDuration(1600);
                        objectAnimator2.setRepeatCount(ValueAnimator.INFINITE);
                        objectAnimator2.setRepeatMode(ValueAnimator.RESTART);
                        mAnimatorSet = new AnimatorSet();
                        mAnimatorSet.play(objectAnimator1).with(objectAnimator2);
                        mAnimatorSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // Takes the view from the X animator, which drives the same view
                                // as the Y animator, and resets both scales so an ended or
                                // cancelled pulse does not leave the icon enlarged.
                                View img = (View)objectAnimator1.getTarget();
                                if(img != null){
                                    img.setScaleX(1f);
                                    img.setScaleY(1f);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        mAnimatorSet.start();
                    }
                    // Package slots always show the remaining count. The expiry caption is hidden
                    // while the slot is selected. Otherwise it shows the caption text if there is
                    // one, and it is hidden when there is no caption and the expiry time is 0.
                    if (mType == GiftComponent.PACKAGE_TYPE) {
                        viewHolder.mTvPackageExpired.setVisibility(View.VISIBLE);
                        viewHolder.mViewStvWrap.setVisibility(View.VISIBLE);
                        viewHolder.mTvPackageExpired.setVisibility(isSelect ? View.GONE : View.VISIBLE);

                        if (!TextUtils.isEmpty(bean.getExpired_caption())) {
                            viewHolder.mTvPackageExpired.setText(bean.getExpired_caption());
                        } else if (bean.getExpired_at() == 0) {
                            viewHolder.mTvPackageExpired.setVisibility(View.GONE);
                        }
                        viewHolder.mSTvPackageRemain.setText(bean.getRemain_num() + "");

                    } else {
                        viewHolder.mTvPackageExpired.setVisibility(View.GONE);
                    }

                }
            }
        }

        @Override
        public int getItemCount() {
            // A constant count, so a partly filled last page keeps every slot and getItem fills
            // the rest with the blank marker.
            return mPageMaxCount;//每页最多礼物数
        }

        public Object getItem(int position) {
            // The absolute index is the slot plus the page offset. Example: page 2 in portrait,
            // slot 3, gives 3 + 2*8 = 19, and a list of 19 items or fewer returns the marker. A
            // null or empty list returns null instead of the marker.
            int itemIndex = position + (pageIndex * mPageMaxCount);
            ArrayList<GiftMaterialBean> giftList = getGiftsData();
            if ((null != giftList) && (!giftList.isEmpty())) {
                if (itemIndex >= giftList.size()) {
                    return EMPTY_GIFT_MATERIAL_BEAN;
                }
                return giftList.get(itemIndex);
            }

            return null;
        }

        public void refreshPackageRemain(long bag_gift_id,int remain_num){
            // Works on mPackageGifts directly rather than through getGiftsData, whatever this
            // page's type.
            if(ListUtil.isNotEmpty(mPackageGifts)){
                int index = 0;
                Iterator<GiftMaterialBean> iterator = mPackageGifts.iterator();
                for (; iterator.hasNext();) {
                    GiftMaterialBean gift = iterator.next();
                    if (gift.getBag_gift_id() != null && gift.getBag_gift_id().longValue() == bag_gift_id) {
                        // Turns the list index into a slot on this page; items on earlier pages
                        // give a negative slot, for which getViewHolder returns null, so only
                        // slots on this page are updated in place.
                        int position = index - pageIndex * mPageMaxCount;
                        // A positive count is applied only if it does not exceed the current one,
                        // so this path can lower the shown number but never raise it.
                        if (remain_num > 0) {
                            if (gift.getRemain_num() >= remain_num) {
                                gift.setRemain_num(remain_num);
                                GiftPageViewHolder viewHolder = getViewHolder(position);
                                if (viewHolder != null) {
                                    viewHolder.mViewStvWrap.setVisibility(View.VISIBLE);
                                    viewHolder.mSTvPackageRemain.setText(remain_num + "");
                                }
                            }
                        } else {
                            // Removing through the iterator keeps the loop valid while it walks
                            // the same list. A count of zero or less drops the item. The page
                            // keeps its slot count and every later item moves up one, so the
                            // whole page is bound again.
                            iterator.remove();
                            notifyDataSetChanged();
                        }
                    }
                    index++;
                }
            }
        }
    }

    /**
     * Plain field holder; onCreateViewHolder fills each field once, and binding only changes
     * content and visibility.
     */
    private static class GiftPageViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout layout_select_frame;//边框
        TextView  tv_gift_price , tv_gift_name;
        /** 礼物图标 */
        GiftImageView img_gift_thumb;
        /** 右边边框 */
        View frameRightView;
        /** 底部边框 */
        View frameBottomView;
        View rlGiftContainer; //礼物内容容器
        TextView mTvPackageExpired;
        StrokeTextView mSTvPackageRemain;
        View mViewStvWrap;
        ImageView imageTag;
        View viewRedPointTip;

        public GiftPageViewHolder(View itemView) {
            super(itemView);
        }
    }

    /** 页面选择切换回调 */
    public interface GiftSelectCallBack {
        /** 选择回调 */
        void onSelect (GiftMaterialBean item , int position);
    }

    public  void setGiftSelectCallBack(GiftSelectCallBack giftSelectCallBack){
        this.giftSelectCallBack = giftSelectCallBack;
    }

    /**
     * Returns null when the grid is not built, the slot is negative, or RecyclerView has no holder
     * at that adapter position, for example before layout; callers must check for null.
     */
    private GiftPageViewHolder getViewHolder(int viewPosition) {
        GiftPageViewHolder giftPageViewHolder = null;
        if( null != mGridView && viewPosition >= 0){
            giftPageViewHolder = (GiftPageViewHolder) mGridView.findViewHolderForAdapterPosition(viewPosition);
        }
        return giftPageViewHolder;
    }

    /**
     * 异步加载礼物的解析规则及 GIF动画
     */
    private class LoadGiftRuleTask extends AsyncTask<GiftMaterialBean,Void,GiftRule> {

        /**
         * The bound bean is set once background work begins and cleared in onPostExecute, so
         * isTheSameGiftPlaying matches only in between. The bitmap is decoded in the background
         * and handed to the view on the main thread.
         */
        private GiftMaterialBean mBindGiftItem;
        private Bitmap mBitmap;

        public boolean isTheSameGiftPlaying(GiftMaterialBean item){
            return mBindGiftItem == item;
        }

        @Override
        protected GiftRule doInBackground(GiftMaterialBean... params) {
            // Missing input, or a bean without an id, ends the task with a null rule, which
            // onPostExecute ignores.
            if(null == params || params.length == 0 || params[0] == null){
                return null;
            }
            GiftRule rule = null ;
            GiftMaterialBean gift = params[0];
            if ( null == gift.getId()) {
                return  rule;
            }

            mBindGiftItem = gift;
            String giftId = String.valueOf(gift.getId());
            String pathDir = Middleware2MPGiftMgr.Companion.getInstances().getPreEffectPath(gift.getId());
            rule = AbstractAnimateDecoder.commonLoadGiftRule(giftId, pathDir, AbstractAnimateDecoder.GIFT_RULE_PRE, null);
            // A one-pass loop used as a breakable block: each break keeps the rule but skips the
            // bitmap. Only rule types 3 and 2 load an image. Type 3 builds its path through
            // GiftTarget, and type 2 joins the folder with the rule's image name. A missing file
            // leaves mBitmap null.
            do {
                if ( null == rule ) {
                    break;
                }

                if(rule.type != 3 && rule.type != 2){   //  只有类型是图片加载
                    break;
                }

                String path;
                if (rule.type == 3) {
                    path = GiftTarget.getMultiImagePathFormat(rule, pathDir);
                } else {
                    path = pathDir + "/" + rule.image;
                }

                File file = new File(path);
                if(!file.exists()){
                    break;
                }

                mBitmap = AnimateResourceLoader.getInstance().synLoadSdCardImage(path);
            } while (false);

            return rule;
        }

        @Override
        protected void onPostExecute(GiftRule rule) {
            // 因为耗时操作，获取再次获取控件
            if ( null != rule && null != mBindGiftItem && mBindGiftItem == GiftPageViewFragment.this.selectItem ) {//排除动画已变或已取消
                // The rule is applied only for the bean that is still selected. Its slot is the
                // list index modulo the page size, and -1 for a bean not in the list is skipped.
                ArrayList<GiftMaterialBean> giftList = getGiftsData();
                if(!giftList.isEmpty()){
                    int position = giftList.indexOf(mBindGiftItem);
                    if(position >= 0){
                        position %= mPageMaxCount;
                        GiftPageViewHolder viewHolder = getViewHolder(position);
                        if(null != viewHolder && null != viewHolder.img_gift_thumb){
                            //缓存当前正在播放礼物gif控件，方便页面销毁后释放资源
                            GiftPageViewFragment.this.mCurrentGiftImageView = viewHolder.img_gift_thumb;
                            if(null != mBitmap && !mBitmap.isRecycled()){
                                viewHolder.img_gift_thumb.setImageBitmap(mBitmap);
                            }
                            // The measured size at this moment goes in with the rule, so playback
                            // fits the thumbnail as it is laid out.
                            int width = viewHolder.img_gift_thumb.getMeasuredWidth();
                            int height = viewHolder.img_gift_thumb.getMeasuredHeight();
                            viewHolder.img_gift_thumb.setGifParams(rule, width, height);
                            viewHolder.img_gift_thumb.startGifAnimation();
                        }
                    }
                }
            }

            // Cleared whatever the outcome, so a later playThumbAnim for the same bean starts a
            // new task.
            mBindGiftItem = null;
        }
    }

    private void playThumbAnim(GiftMaterialBean selectItem) {
        // Beans without an id never get a preview task, since doInBackground would return null for
        // them anyway.
        if(null == selectItem || null == selectItem.getId()){
            return;
        }
        if(null != mLoadGifRuleTask){
            // A task still bound to this bean is left running; otherwise the old task is cancelled
            // with interruption and replaced. A task whose background work has not begun has no
            // bound bean, so it never counts as the same.
            if(mLoadGifRuleTask.isTheSameGiftPlaying(selectItem)){
                return;
            }
            mLoadGifRuleTask.cancel(true);
            mLoadGifRuleTask = null;
        }
        mLoadGifRuleTask = new LoadGiftRuleTask();
        mLoadGifRuleTask.execute(selectItem);
    }

    /**
     * 设置显示选中状态并驱动动画
     * @param giftItem
     */
    public void setSelect(GiftMaterialBean giftItem) {

        // Tests identity. The old selection is released and its slot marked changed before the new
        // bean is stored.
        if (this.selectItem != giftItem && null != mGridAdapter) {//item有变化
            ArrayList<GiftMaterialBean> giftList = getGiftsData();
            if(null != selectItem){//释放上次图片资源
                if(null != mCurrentGiftImageView) {
                    mCurrentGiftImageView.release();
                    mCurrentGiftImageView = null;
                }
                // The old slot is the index modulo the page size; a bean not in the list gives -1,
                // and no rebind is requested. The rebind runs later, when selectItem already holds
                // the new bean, so the old slot is drawn unselected.
                int position = giftList.indexOf(selectItem);
                position %= mPageMaxCount;//适配竖屏横屏
                this.selectItem = null;
                if( position >= 0){
                    mGridAdapter.notifyItemChanged(position);
                }
            }
            this.selectItem = giftItem;
            if(null != giftItem){//触发动画
                if (null != giftSelectCallBack) {
                    // The callback receives the page index as its second argument and fires before
                    // the grid rebinds.
                    giftSelectCallBack.onSelect(selectItem, pageIndex);
                }
                int position = giftList.indexOf(giftItem);
                position %= mPageMaxCount;//适配竖屏横屏
                if(position >= 0){
                    mGridAdapter.notifyItemChanged(position);
                }
            }

        }
    }

    /**
     * 更新点击项礼物效果
     */
    public void updateClickItem(GiftMaterialBean item){
        // Requests a rebind of the bean's slot on this page; a bean not in the list yields -1, and
        // nothing happens.
        if(null != mGridAdapter && null != item) {
            ArrayList<GiftMaterialBean> giftList = getGiftsData();
            int position = giftList.indexOf(item) % mPageMaxCount;
            if (position >= 0) {
                mGridAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Must be set before onViewCreated for the first-entry selection to run; onClick also records
     * into it when present.
     */
    public void setGiftSelectRecorder(GiftSelectRecorder recorder) {
        mGiftSelectRecorder = recorder;
    }

    public void refreshPackageRemain(long bag_id, int remain_num){
        // Delegates to the adapter, which edits the package list in place and updates or rebinds
        // the affected slots.
        if(mGridAdapter != null){
            mGridAdapter.refreshPackageRemain(bag_id,remain_num);
        }
    }

    protected boolean isScreenLandScape(){
        // A detached fragment returns false, so blank slots then keep their right divider.
        if(getContext() != null){
            return getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        }
        return false;
    }
}
