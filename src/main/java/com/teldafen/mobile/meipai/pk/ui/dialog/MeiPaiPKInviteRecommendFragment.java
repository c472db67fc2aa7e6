/*
 * Fetches a recommended set of PK candidates from IMeiPaiPkCore and lists them in a RecyclerView,
 * using one text view for the loading, empty, failure and network-error states. onViewCreated
 * binds the views, creates the adapter and triggers the first load. initData issues the request,
 * and the callbacks, delivered on the main thread, either populate the adapter or change the
 * status text. isLoading prevents concurrent requests, and compositeDisposable keeps the pending
 * one so it can be cancelled when the view is destroyed. The logic is the same as
 * MeiPaiPKInviteFriendFragment; only the first argument to reqPkFriendReq differs, 2 here versus 1
 * there.
 */
package com.teldafen.mobile.meipai.pk.ui.dialog;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teldafen.mobile.meipai.R;
import com.teldafen.mobile.meipai.pk.core.IMeiPaiPkCore;
import com.teldafen.mobile.meipai.pk.core.MeiPaiPkProtocols;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.MeiPaiPKInviteOrientRecyclerAdapter;
import com.teldafen.mobile.meipai.pk.ui.dialog.Adapter.Model.MeiPaiPKInviteOrientRecyclerAdapterInfo;
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout;
import com.yy.mobile.ui.utils.ViewUtils;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Map;

/**
 * <p>
 *      推荐
 *      美拍PK
 * </p>
 */
public class MeiPaiPKInviteRecommendFragment extends Fragment {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Hidden with its refresh gesture turned off; it becomes visible only when a successful
     * response carries at least one entry.
     */
    private SmartRefreshLayout searchRefresh;

    /**
     * Shows the loading, empty, failure and network-error messages, and works as a retry button
     * because tapping it calls initData.
     */
    private TextView loadingTextView;

    //是否正在加载
    private boolean isLoading = false;
    /**
     * Keeps the in-flight request; cleared rather than disposed in onDestroyView, so a recreated
     * view can add new requests to it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    private static final String TAG = "MeiPaiPKInviteRecommendFragment";

    /**
     * Must be set before initData is called, since the success callback hands the parsed list to
     * it.
     */
    public MeiPaiPKInviteOrientRecyclerAdapter recyclerAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.meipai_fragment_pk_invite_oriented, container, false);
        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list starts hidden and is shown only after a non-empty successful load.
        searchRefresh = view.findViewById(R.id.meipai_pk_invate_oriented_smartRefreshLayout);
        searchRefresh.setEnableRefresh(false);
        searchRefresh.setVisibility(View.GONE);
        recyclerView = view.findViewById(R.id.meipai_pk_invate_oriented_recyclerView);
        loadingTextView = view.findViewById(R.id.meipai_pk_invate_recommend_loading_textView);
        // Tapping the status text reloads; while a request is pending, initData answers with a
        // please-wait toast instead.
        ViewUtils.clicks(loadingTextView, 300)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        initData();
                    }
                });

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);

        MeiPaiPKInviteOrientRecyclerAdapter adapter = new MeiPaiPKInviteOrientRecyclerAdapter(recyclerView, getActivity());
        recyclerAdapter = adapter;

        // The callbacks are posted to the main thread, which is still running this method, so
        // setAdapter below always happens before a response is applied.
        initData();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing cancels the pending request so no callback resets isLoading; resetting it here
        // keeps a recreated view able to load.
        compositeDisposable.clear();
        isLoading = false;
    }

    private void initData() {
        // Only one request at a time: a repeated call while loading just shows a toast and
        // returns.
        if (isLoading){
            Toast.makeText(getContext(),"正在加载中，请稍后",0).show();
            return;
        }
        isLoading = true;
        loadingTextView.setText("加载中...");
        loadingTextView.setVisibility(View.VISIBLE);
        // A new list per call, filled only when the response succeeds with entries.
        final ArrayList<MeiPaiPKInviteOrientRecyclerAdapterInfo> list = new ArrayList<>();
        // observeOn delivers both callbacks on the main thread, since they update views.
        Disposable disposable = ((IMeiPaiPkCore)CoreFactory.getCore(IMeiPaiPkCore.class))
                .reqPkFriendReq(2,1,50)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MeiPaiPkProtocols.PMeipaiPKFriendRsp>() {
                    @Override
                    public void accept(MeiPaiPkProtocols.PMeipaiPKFriendRsp pMeipaiPKFriendRsp) throws Exception {
                        MLog.info(TAG,"[PK] PMeipaiPKFriendRsp accept" + pMeipaiPKFriendRsp);

                        // Refresh state is ended and isLoading cleared before the result is
                        // checked, so every outcome leaves the status text tappable for a retry.
                        searchRefresh.finishRefresh();
                        isLoading = false;
                        // Only a result of 0 counts as success; other values show the failure text
                        // and keep the list hidden.
                        if (pMeipaiPKFriendRsp.result.intValue() == 0) {
                            // With no entries, the list stays hidden and the status text reports
                            // that no anchor is available.
                            if (pMeipaiPKFriendRsp.dataset.size() == 0) {
                                loadingTextView.setText("当前暂无可PK主播");
                            } else {
                                //展示列表
                                searchRefresh.setVisibility(View.VISIBLE);
                                loadingTextView.setVisibility(View.GONE);

                                // Each map entry becomes one adapter item: uid, gender and status
                                // are parsed from strings, status then goes through
                                // UserState.init, and head_url and name are copied as is; for
                                // example, gender "1" gives info.sex 1.
                                for ( Map<String,String> tmp : pMeipaiPKFriendRsp.dataset) {
                                    MeiPaiPKInviteOrientRecyclerAdapterInfo info = new MeiPaiPKInviteOrientRecyclerAdapterInfo();
                                    info.uid = StringUtils.safeParseLong(tmp.get("uid"));
                                    info.imageURL = tmp.get("head_url");
                                    info.name = tmp.get("name");
                                    info.sex = StringUtils.safeParseInt(tmp.get("gender"));
                                    info.userState = MeiPaiPKInviteOrientRecyclerAdapter.UserState.init(StringUtils.safeParseInt(tmp.get("status")));

                                    list.add(info);
                                }
                                recyclerAdapter.setData(list);
                                // Redraws all rows once the new list is in place.
                                recyclerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            loadingTextView.setText("加载失败");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // On error only the status text changes, to a network-error message that
                        // can be tapped to retry; the visibility of the list is untouched.
                        MLog.error(TAG,"[PK] PMeipaiPKFriendRsp throwable = " + throwable);
                        searchRefresh.finishRefresh();
                        isLoading = false;
                        loadingTextView.setText("网络异常,请重试");
                    }
                });
        // Added so that onDestroyView can cancel the request.
        compositeDisposable.add(disposable);
    }
}
