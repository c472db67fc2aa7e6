// Stand-in for the host app's slip channel: the list of channels one swipes through, held around the
// channel now shown (the index item); a business line fetches and filters the entries.
package com.yymobile.core.slipchannel;

import com.yy.mobile.http.RequestParam;
import com.yymobile.core.channel.slipchannel.SlipChannelInfo;
import com.yymobile.core.channel.slipchannel.SlipParam;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.Observable;

public abstract class SlipChannel {
    protected final InfoShareStack mInfoShareStack;
    protected final Set<Long> checkDuplicatedSet = new HashSet<>();
    protected String mRequestUrl;
    protected RequestParam mParam;
    private DataSetNotifyCallback callback;

    public SlipChannel(SlipChannelInfo slipChannelInfo, SlipParam slipParam) {
        mInfoShareStack = new InfoShareStack(slipChannelInfo);
        mRequestUrl = slipParam == null ? null : slipParam.requestUrl;
        mParam = new RequestParam();
    }

    public abstract Observable<List<SlipChannelInfo>> requestData(String requestUrl, RequestParam param);

    public abstract void filterDuplicated(List<SlipChannelInfo> datas);

    public abstract Observable<SlipChannelInfo> moveToNextOrPrev(boolean isNext);

    public abstract void setupBaseData(List<SlipChannelInfo> datas);

    /** Asks the business line's list and puts its entries around the channel shown. */
    public Observable<List<SlipChannelInfo>> requestBaseData() {
        return requestData(mRequestUrl, mParam).doOnNext(this::setupBaseData);
    }

    public InfoShareStack getInfoShareStack() {
        return mInfoShareStack;
    }

    public void setDataSetNotifyCallback(DataSetNotifyCallback callback) {
        this.callback = callback;
    }

    public String getPreThumbUrl() {
        SlipChannelInfo info = mInfoShareStack.peek(-1);
        return info == null ? "" : info.thumb;
    }

    public String getNextThumbUrl() {
        SlipChannelInfo info = mInfoShareStack.peek(1);
        return info == null ? "" : info.thumb;
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.whenDataReady();
        }
    }

    public interface DataSetNotifyCallback {
        void whenDataReady();
    }

    /** The entries in order, with a cursor on the one shown; adding entries tells the callback. */
    public class InfoShareStack {
        private final List<SlipChannelInfo> items = new ArrayList<>();
        private int index;

        InfoShareStack(SlipChannelInfo indexItem) {
            items.add(indexItem);
        }

        public SlipChannelInfo getIndexItem() {
            return items.get(index);
        }

        SlipChannelInfo peek(int offset) {
            int i = index + offset;
            return i >= 0 && i < items.size() ? items.get(i) : null;
        }

        private SlipChannelInfo moveTo(int i) {
            if (i < 0 || i >= items.size()) {
                return null;
            }
            index = i;
            return items.get(i);
        }

        public SlipChannelInfo moveToNext() {
            return moveTo(index + 1);
        }

        public SlipChannelInfo moveToPrev() {
            return moveTo(index - 1);
        }

        public SlipChannelInfo moveToFirst() {
            return moveTo(0);
        }

        public SlipChannelInfo moveToLast() {
            return moveTo(items.size() - 1);
        }

        public boolean isFirst() {
            return index == 0;
        }

        public boolean isLast() {
            return index == items.size() - 1;
        }

        public void addLastAll(List<SlipChannelInfo> infos) {
            items.addAll(infos);
            notifyChanged();
        }

        public void addFirstAll(List<SlipChannelInfo> infos) {
            items.addAll(0, infos);
            index += infos.size();
            notifyChanged();
        }

        public SlipChannelInfo getPrev() {
            return peek(-1);
        }

        public SlipChannelInfo getNext() {
            return peek(1);
        }

        /** Keeps only the entry shown: the others are fetched again. */
        void keepIndexItemOnly() {
            SlipChannelInfo shown = getIndexItem();
            items.clear();
            items.add(shown);
            index = 0;
        }
    }

    /** Drops the entries fetched before, keeping only the channel shown. */
    public void removeUnUsedItem() {
        mInfoShareStack.keepIndexItemOnly();
        checkDuplicatedSet.clear();
    }
}
