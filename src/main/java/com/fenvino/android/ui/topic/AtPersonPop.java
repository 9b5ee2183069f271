/*
 * Bottom popup for picking a user to @-mention. onCreate finds the views, builds two adapters over
 * the recent and search lists, wires up the search bar, and fills the recent list from one-to-one
 * chats held by ImDataManager. A search calls SearchAtPerson, whose Rx response passes through
 * SearchUserObserver and then SearchResultCallback. Those classes write back into searchUsers,
 * pageNum and the result layouts through package-private fields. Tapping a row in either list
 * sends that user and requestCode to the listener, then dismisses the popup.
 */
package com.fenvino.android.ui.topic;

import android.content.Context;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lxj.xpopup.core.BottomPopupView;
import com.fenvino.android.api.UserSearchService;
import com.fenvino.android.im.ChatHelper;
import com.fenvino.android.im.ImDataManager;
import com.fenvino.android.entity.IdentityEntity;
import com.fenvino.android.entity.UserEntity;
import com.fenvino.android.ui.search.SearchBar;
import com.fenvino.android.ui.weight.WrapContentLinearLayoutManager;
import com.fenvino.android.yxszhfw.R;
import com.fenvino.app.im.entity.ChatInfo;
import com.fenvino.app.im.message.MessageHelper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.goldze.android.http.RetrofitClient;
import me.goldze.android.utils.StringUtils;

public class AtPersonPop extends BottomPopupView implements OnLoadMoreListener {
    private TextView closeView;
    private SearchBar searchBar;

    private RecyclerView latelyRecycler;
    private RelativeLayout noLatelyLayout;
    private List<UserEntity> latelyUsers = new ArrayList<>();
    private AtPersonAdapter latelyAdapter;

    private RecyclerView searchRecycler;
    List<UserEntity> searchUsers = new ArrayList<>();
    AtPersonAdapter searchAdapter;
    SmartRefreshLayout refreshLayout;
    RelativeLayout noResultLayout;
    RelativeLayout searchResultLayout;
    /**
     * Built once with the service method name. SearchAtPerson overwrites the same three paging
     * keys on every call, so this one map is reused for every page.
     */
    Map<String, String> searchParams = RetrofitClient.getBaseData(new HashMap<String, String>(), "fenvino_service_account_searchUserByName");

    int pageSize = 15;
    /**
     * pageNum is the next page to request. It starts at 1, and SearchResultCallback increments it
     * after each non-null response. After two pages of 15, pageNum is 3, so 30 rows are expected.
     */
    int pageNum = 1;
    /**
     * While the trimmed keyword is empty, SearchResultCallback discards incoming results.
     */
    String searchKeyword = "";
    /**
     * Returned unchanged in onResult, so the caller can tell which request opened this popup.
     */
    private int requestCode = 1;


    private OnUserSelectedListener resultListener;
    public interface  OnUserSelectedListener{

        public void onResult(UserEntity user,int requestCode);
    }


    public AtPersonPop(@NonNull Context context, OnUserSelectedListener listener,int code) {
        super(context);
        resultListener = listener;
        requestCode = code;

    }



    @Override
    protected int getImplLayoutId() {
        return R.layout.activity_search_at;
    }

    /**
     * With pageType 1, SearchResultCallback clears the list before adding results; with 2, results
     * are appended for load-more. The network call runs on the io scheduler and results arrive on
     * the main thread. pageNum is read at call time.
     */
    final void SearchAtPerson(final int pageType) {
        searchParams.put("pageSize", String.valueOf(pageSize));
        searchParams.put("pageNum", String.valueOf(pageNum));
        searchParams.put("searchParam", searchKeyword);
        RetrofitClient.getInstance().create(UserSearchService.class)
                .fenvino_service_account_searchUserByName(searchParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SearchUserObserver(this,pageType));
    }


    /**
     * Builds UserEntity rows from chat sessions. A session is skipped if it is not one-to-one, has
     * a blank chat id, is an interactive account according to ChatHelper, or has a blank nickname.
     */
    private void getLatelyDatas() {
        final Map<String, ChatInfo> datas = ImDataManager.getInstance().getDatas();
        for (ChatInfo chatInfo:datas.values()){
            if (ChatInfo.Type.P2P .equals(chatInfo.getChatType())){
                final String account = chatInfo.getChatId();
               if (StringUtils.isTrimEmpty(account))continue;
               final boolean interactvieAccount = ChatHelper.isInteractvieAccount(account);
               if (interactvieAccount)continue;
               final String nikeName = chatInfo.nikeName;
               if (StringUtils.isTrimEmpty(nikeName))continue;

               final UserEntity user = new UserEntity();
               user.setHeadAvatar(chatInfo.getHeaderUrl());
                user.setAccountNickName(chatInfo.nikeName);
                user.setOrgName(chatInfo.school);
                user.setAccountNickname(chatInfo.getNikeName());
                user.setsFanCount(chatInfo.school);
                user.setUserId(MessageHelper.getUserId(chatInfo.getChatId()));
                // An identity badge is attached only when the chat has a non-blank identity URL.
                if (!StringUtils.isTrimEmpty(chatInfo.getIndentityUrl())){
                    IdentityEntity entity = new IdentityEntity();
                    entity.setCapacityPath(chatInfo.getIndentityUrl());
                    user.setCapacityInfo(entity);
                }
                latelyUsers.add(user);
            }
        }

        // Shows the empty placeholder in place of the list when no chat qualified.
        if (latelyUsers.size()==0){
            noLatelyLayout.setVisibility(VISIBLE);
            latelyRecycler.setVisibility(GONE);
        }else {
            noLatelyLayout.setVisibility(GONE);
            latelyRecycler.setVisibility(VISIBLE);
        }

        // Rows were added to the list the adapter already holds, so the adapter must be told to
        // redraw.
        latelyAdapter.notifyDataSetChanged();
    }

    /**
     * Each adapter wraps the same list instance that the search callback and getLatelyDatas later
     * change, so a click's position indexes straight into that list.
     */
    private void initAdapter() {
        latelyAdapter = new AtPersonAdapter(latelyUsers);
        latelyRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        latelyRecycler.setAdapter(latelyAdapter);
        latelyAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (resultListener != null){
                resultListener.onResult(latelyUsers.get(position),requestCode);
            }
            dismiss();
        });

        searchAdapter = new AtPersonAdapter(searchUsers);
        searchRecycler.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        searchRecycler.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (resultListener != null){
                resultListener.onResult(searchUsers.get(position),requestCode);
            }
            dismiss();
        });
    }

    private void initSearchBar() {
        searchBar.editText.setHint("输入你想＠的人");
        searchBar.editText.setGravity(Gravity.LEFT);
        searchBar.searchContainer.setBackgroundResource(R.drawable.yuanjiao_16_gray_f2);
        searchBar.searchListener = new SearchBar.SearchListener() {
            @Override
            public void clear() {
                // A single space counts as trim-empty. The request still goes out, but
                // SearchResultCallback.onSuccess returns early, and the results panel is hidden.
                searchKeyword = " ";
                pageNum = 1;
                SearchAtPerson(1);
                searchResultLayout.setVisibility(GONE);
            }

            @Override
            public void search(String key) {
                searchKeyword = key;
                // A new keyword restarts paging at page 1, with page type 1 so old results are
                // replaced.
                pageNum = 1;
                SearchAtPerson(1);
            }
        };
    }

    private void initView() {
        searchBar = findViewById(R.id.search_bar);
        closeView = findViewById(R.id.tv_close);
        closeView.setOnClickListener(v -> dismiss());
        latelyRecycler = findViewById(R.id.recy);
        searchResultLayout = findViewById(R.id.rl_search);
        searchRecycler = findViewById(R.id.recy_search);
        refreshLayout = findViewById(R.id.seach_smart);
        refreshLayout.setOnLoadMoreListener(this);
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        // Pull-to-refresh is turned off, so the only gesture is pulling up to load more, which
        // this popup handles in onLoadMore.
        refreshLayout.setEnableRefresh(false);
        noResultLayout = findViewById(R.id.rl_no_result);
        noLatelyLayout = findViewById(R.id.rl_no_result_lately);
    }


    @Override
    protected int getMaxHeight() {
        // Caps the popup at 80% of screen height; for example, a 2000 px screen gives 1600.
        return (int) (com.lxj.xpopup.util.XPopupUtils.getScreenHeight(getContext()) * 0.8);
    }

    @Override
    protected void onCreate() {
        // The order matters: views must be found before the adapters are built, and adapters must
        // exist before getLatelyDatas notifies one.
        super.onCreate();
        initView();
        initAdapter();
        initSearchBar();
        getLatelyDatas();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        int size = searchUsers.size();
        // Asks for the next page only if every earlier page came back full. With pageNum 2 and 15
        // rows held, 15 ≥ 15 requests page 2; with 10 rows it does not. An empty list never
        // triggers a request.
        if (size >= (pageNum - 1) * pageSize) {
            if (size > 0) {
                SearchAtPerson(2);
            }
        }
    }
}
