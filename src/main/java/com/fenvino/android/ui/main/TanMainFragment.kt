/*
 * Runs the home screen's channel pager: a ViewPager of RecycledataFragment pages under a
 * MagicIndicator tab strip, both built from a channel list fetched from the server. With no saved
 * userId, a first run goes through getRsa, then rasCheck, then getvisitor; that stores a userId,
 * fetches channels and registers device info. Otherwise MainPartCallback is asked to deliver
 * cached data and load. getNetdata caches each channel response and rebuilds the pager only when
 * the list's JSON differs from the cached copy; status "2" refreshes the token and retries, and
 * status "4" opens login. channelList, lastpos and the companion selectChannleId are shared by the
 * page listener, the tab clicks and setVPCurrentItem.
 */
package com.fenvino.android.ui.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.fenvino.android.data.LoginState
import com.fenvino.android.data.event.BusEvent
import com.fenvino.android.api.AccountService
import com.fenvino.android.api.AppConfigService
import com.fenvino.android.api.DeviceService
import com.fenvino.android.api.InteractionService
import com.fenvino.android.callback.RequestCallback
import com.fenvino.android.dialog.ChannelManageDialog
import com.fenvino.android.entity.ConfigEntity
import com.fenvino.android.entity.RasEntity
import com.fenvino.android.entity.TokenEntity
import com.fenvino.android.entity.VistorEntity
import com.fenvino.android.entity.mainPartentity
import com.fenvino.android.ui.login.MLoginActivity
import com.fenvino.android.ui.search.home.HomeSearchActivity
import com.fenvino.android.ui.weight.ScaleTransitionPagerTitleView
import com.fenvino.android.utils.AppSettings
import com.fenvino.android.utils.ConfigManager
import com.fenvino.android.utils.IndicatorBinder
import com.fenvino.android.utils.RSAUtils
import com.fenvino.android.utils.TimeUtils
import com.fenvino.android.utils.TokenManager
import com.fenvino.android.yxszhfw.R
import com.fenvino.android.video.utils.DensityUtils
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.goldze.android.bus.RxBus
import me.goldze.android.bus.RxBusHelper
import me.goldze.android.cache.ModelListener
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.utils.AppEnv
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.SPUtils
import me.goldze.android.utils.ScreenUtils
import me.goldze.android.utils.StringUtils
import me.goldze.android.utils.ToastUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

/**
 * Acts as its own click listener for the channel-manage button and the search bar, both wired in
 * onViewCreated.
 */
class TanMainFragment : Fragment(), View.OnClickListener {

    companion object {
        /**
         * Lives in the companion, so one value is shared by every instance; it is rewritten by
         * setVPCurrentItem and by each page selection, and is "" until the first of those runs.
         */
        var selectChannleId: String? = ""
    }


    /**
     * Rebuilt by every getNetdata call, so the channel request carries the user of the moment
     * (the visitor, or the account logged in since).
     */
    var op: Map<String, String>? = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_channel_userChannelList")
    var commonNavigator: CommonNavigator? = null
    lateinit var magicIndicator: MagicIndicator
    lateinit var vp: ViewPager
    lateinit var gservice: InteractionService
    lateinit var search_title: LinearLayout
    var tanViewModel: MainPartCallback? = null
    /**
     * Index of the last page the user was allowed to stay on; swipes and tab taps onto a
     * login-gated channel send the pager back here.
     */
    var lastpos: Int = 0
    var lp: Int = -1
    /**
     * LoginState bus subscription created in subscribe() and released in onDestroyView.
     */
    private var subscription: Disposable? = null


    /**
     * Navigator adapter from the most recent setMagic call; each pager rebuild refreshes it with
     * notifyDataSetChanged.
     */
    var adapter: CommonNavigatorAdapter? = null
    var mFragmentTransaction: FragmentTransaction? = null
    lateinit var channelMg_btn: ImageView
    var vpadapter: FragmentStatePagerAdapter? = null
    /**
     * Passed to ChannelManageDialog: reflush refetches the whole channel list, and jumpchannel
     * selects a page by channel id through setVPCurrentItem.
     */
    var caback: ChannelManageDialog.Callback = object : ChannelManageDialog.Callback {
        override fun reflush() {
            getNetdata()

        }

        override fun jumpchannel(channleid: String) {
            setVPCurrentItem(channleid)

        }
    }
    /**
     * Feeds the tab titles, the login gate and selectChannleId; each rebuild replaces it with the
     * newest response's list.
     */
    var channelList: List<mainPartentity.ChannelListBean>? = ArrayList()
    /**
     * Fetches the user's channel list and branches on the response status; a network error is only
     * logged, and statuses other than "0", "2" and "4" are ignored.
     */
    private fun getNetdata() {
        op = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_channel_userChannelList")
        gservice.fenvino_pass_channel_userChannelList(op)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MylObserver<mainPartentity, MRequest>() {
                    override fun onError(e: Throwable) {
                        LogUtils.d(e.message)
                    }

                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)

                    }

                    override fun onNext(listMbaseResponse: MbaseResponse<mainPartentity>) {
                        // On "0" the response is first handed to tanViewModel for caching, then
                        // the pager is rebuilt only if isSameChannleData reports a change, so an
                        // identical list leaves the current page and tabs untouched.
                        if (listMbaseResponse.status == "0") {
                            tanViewModel?.saveRequestChaceData(listMbaseResponse)
                            if (!isSameChannleData(listMbaseResponse.data)) {
                                delChannleData(listMbaseResponse)
                            }
                        } else {
                            val baseData: Map<String, String> = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_token")
                            // Status "2" requests a fresh token and calls getNetdata again once it
                            // arrives; a failed token request is silently dropped, so no retry
                            // happens in that case.
                            when (listMbaseResponse.status) {
                                "2" -> {
                                    RetrofitClient.getInstance().create(AccountService::class.java).fenvino_public_account_token(baseData)
                                            .subscribeOn(Schedulers.io())
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(object : Observer<MbaseResponse<TokenEntity>> {
                                                override fun onError(e: Throwable) {
                                                }

                                                override fun onComplete() {

                                                }

                                                override fun onSubscribe(d: Disposable) {
                                                }

                                                override fun onNext(t: MbaseResponse<TokenEntity>) {

                                                    // The new token goes into AppGlobals before
                                                    // setNewToken and is saved under "token" before the
                                                    // retry, so the repeated channel request is made
                                                    // after all three updates.
                                                    AppEnv.AppGlobals.token = t.data.token
                                                    RetrofitClient.setNewToken()
                                                    SPUtils.getInstance().put("token", t.data.token)
                                                    getNetdata()

                                                }

                                            })
                                }
                                "4" -> {
                                    // Status "4" sends the user to the login screen without
                                    // changing the pager.
                                    startActivity(Intent(context, MLoginActivity::class.java))
                                }
                                else -> {
                                }

                            }
                        }
                    }

                    // Tags the observer with the same request type string used to build op.
                    override fun onType(): MRequest {
                        return MRequest("fenvino_pass_channel_userChannelList")
                    }

                    override fun onComplete() {
                    }
                })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    lateinit var rl_headrbar: RelativeLayout
    lateinit var iv_head_top: ImageView
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_tan_main, container, false)
    }


    /**
     * Builds the visitor request from the date encrypted with the public key; unlike rasCheck, an
     * exception here is only printed and the request is still sent with whatever keys were added
     * before it.
     */
    fun getvisitor(entity: RasEntity?) {
        val baseData = RetrofitClient.getBaseData(HashMap())
        try {
            val date = RSAUtils.encryptByPublicKey(entity?.date, entity?.publicKey, 1)
            baseData.put("type", "fenvino_public_account_visitor")
            baseData.put("param", date)
            baseData.put("publicKey", entity?.publicKey)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        gservice.fenvino_public_account_visitor(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<VistorEntity>> {
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: MbaseResponse<VistorEntity>) {
                        when (t.status) {
                            "0" -> {
                                // On "0" the visitor's userId is kept both in AppGlobals and in
                                // SPUtils; the saved userId is what lets onViewCreated skip this
                                // bootstrap on later launches.
                                AppEnv.AppGlobals.userId = t.data.userId
                                SPUtils.getInstance().put("userId", t.data.userId)
                                SPUtils.getInstance().put("USERTYPE", t.data.status)

                                op = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_channel_userChannelList")
                                RetrofitClient.setNewToken()// 重新生成token
                                // The channel fetch and the device registration both start only
                                // once a userId has been stored.
                                getNetdata()

                                upDeviceInfo()
                            }
                            "2" -> {
                            }
                            "4" -> {
                                startActivity(Intent(context, MLoginActivity::class.java))
                            }
                            else -> {
                                // Any status other than "0", "2" or "4" shows the server's desc as
                                // a toast; "2" does nothing here.
                                ToastUtils.showShort(t.desc)
                            }
                        }
                    }

                })

    }

    /**
     * Creates the cache-backed model: its onLoad triggers getNetdata, and its onSuccess builds the
     * pager from a response, whether it came from the cache or the network.
     */
    private fun initViewModel() {
        tanViewModel = MainPartCallback("fenvino_pass_channel_userChannelList", "")

        tanViewModel!!.setiBaseModelListener(object : ModelListener<MbaseResponse<mainPartentity>> {
            override fun onLoad() {
                getNetdata()
            }

            override fun onSuccess(response: MbaseResponse<mainPartentity>?, fromNetCache: Boolean) {
                channelList = response?.data?.channelList
                if (null != context) {
                    // Only the visible page is resumed. Each page receives its channelId as the
                    // string "pos" plus the channel bean under "channel"; because of the string
                    // concatenation, a null id arrives as "null" (id 12 arrives as "12").
                    vpadapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                        override fun getItem(position: Int): RecycledataFragment {
                            val recycledataFragment = RecycledataFragment()
                            val bundle = Bundle()
                            bundle.putString("pos", "" + response?.data?.channelList?.get(position)?.channelId)
                            val data = response?.data?.channelList?.get(position)
                            bundle.putParcelable("channel", data)
                            recycledataFragment.arguments = bundle
                            return recycledataFragment
                        }

                        override fun getCount(): Int {
                            // Reports zero pages when the response, its data or its list is null,
                            // leaving an empty pager.
                            return (response?.data?.channelList?.size) ?: 0
                        }
                    }
                    vp.adapter = vpadapter
                    // Keeps one page on each side of the current one alive.
                    vp.setOffscreenPageLimit(1)
                    // Must follow the channelList assignment above, because the navigator adapter
                    // reads channelList for its count and titles.
                    setMagic()
                    // Selects the server's defaultId page; a null result (id not found) leaves the
                    // indicator's selection unchanged.
                    val pos: Int? = setVPCurrentItem(response?.data?.defaultId)
                    if (pos != null) {
                        magicIndicator.onPageSelected(pos)
                    }
                    // 设置当前展现的item

                    adapter?.notifyDataSetChanged()
                    IndicatorBinder.bind1(magicIndicator, vp)

                }


            }// 显示数据
        })

    }

    /**
     * 刷新自动播放会
     */
    private fun refushAutoPlay() {
        // Posts an "ACTION_AUTO_PLAY" event on RxBus; onPageSelected calls this on every page
        // selection, including a blocked one.
        val busEvent = BusEvent("ACTION_AUTO_PLAY", 1)
        RxBus.getDefault().post(busEvent)

    }

    /**
     * Fetches the app configuration and passes it to ConfigManager only when the status is "0";
     * errors and other statuses are dropped.
     */
    private fun requestConfig() {
        val baseData = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_config_app_configList")
        RetrofitClient.getInstance().create(AppConfigService::class.java).fenvino_pass_config_app_configList(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<ConfigEntity>> {
                    override fun onError(e: Throwable) {

                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(res: MbaseResponse<ConfigEntity>) {
                        if (res.status == "0") {
                            delConfigEntity(res.data)
                        }
                    }

                })
    }

    /**
     * Adds the status bar height to both the view's height and its top padding, so its content
     * sits below a transparent status bar. With a height of 48 px and a 24 px bar, the height
     * becomes 72 px and the top padding grows by 24 px. This assumes the layout params hold a
     * fixed pixel height rather than a match or wrap constant.
     */
    private fun setHeightAndPadding(context: Context, view: View) {
        val lp = view.layoutParams

        val statusBar = DensityUtils.getStatusBarHeight(context)
        lp.height += statusBar
        view.layoutParams = lp

        view.setPadding(view.paddingLeft, view.paddingTop + statusBar, view.paddingRight, view.paddingBottom)
    }

    /**
     * Copies the header bar's height onto iv_head_top; the value read is 0 until the header has
     * been laid out.
     */
    private fun setImageHeight() {
        val height = rl_headrbar.height
        LogUtils.d("height===${height},hhh=${rl_headrbar.measuredHeight}")
        val lp = iv_head_top.layoutParams
        lp.height = height
        iv_head_top.layoutParams = lp
    }

    /**
     * Order matters here: vp must be found before setViewPageDragValue, and gservice must exist
     * before either branch below, because both paths end in getNetdata.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //透明状态栏以后，状态栏所占的高度
        val layout = view.findViewById<RelativeLayout>(R.id.homeStatueBar)
        // Throws if the fragment is not attached to an activity.
        setHeightAndPadding(this.activity!!, layout)

        initViewModel()

        channelMg_btn = view.findViewById(R.id.parentmanage)
        search_title = view.findViewById(R.id.search_title)
        search_title.setOnClickListener(this)
        rl_headrbar = view.findViewById(R.id.rl_headrbar)

        magicIndicator = view.findViewById(R.id.magicIndicator)
        vp = view.findViewById(R.id.vp)

        setViewPageDragValue();


        subscribe()

        gservice = RetrofitClient.getInstance().create(InteractionService::class.java)

        val userId = SPUtils.getInstance().getString("userId")
        // A missing or empty saved userId starts the visitor bootstrap; otherwise the model
        // delivers cached data and loads with true.
        if (null == userId || userId.isEmpty()) {
            getRsa()
        } else {
            tanViewModel!!.getRequestChaceDataAndLoad(true)
        }


        channelMg_btn.setOnClickListener(this)

        this.vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            // Leaving a different page calls AppSettings.onPause. A channel with isLogin "0" is
            // blocked when the token or the saved PhoneNumber is empty: the login screen opens and
            // the pager snaps back to lastpos. The snap-back raises onPageSelected again for
            // lastpos, which then passes. For example, swiping from page 2 to a gated page 3 while
            // logged out returns to page 2, and selectChannleId takes page 2's id.
            override fun onPageSelected(position: Int) {
                if (lastpos != position) {
                    AppSettings.onPause()
                }
                if (channelList?.get(position)?.isLogin == "0" && (TextUtils.isEmpty(AppEnv.AppGlobals.token) || TextUtils.isEmpty(SPUtils.getInstance().getString("PhoneNumber")))) {
                    startActivity(Intent(context, MLoginActivity::class.java))

                    vp.setCurrentItem(lastpos, false)
                    magicIndicator.onPageSelected(lastpos)
                } else {
                    lastpos = position
                }
                val channels = channelList
                if (channels != null) {
                    // Reads lastpos rather than position, so a blocked selection records the page
                    // that stays shown; a null channelId throws here.
                    selectChannleId = channels.get(lastpos).channelId!!
                }
                refushAutoPlay()

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

        })
    }

    /**
     * First step of the visitor bootstrap: fetches a public key and date, and continues to
     * rasCheck only on status "0" with non-null data; errors are logged only.
     */
    fun getRsa() {
        val baseData: Map<String, String> = RetrofitClient.getBaseData(HashMap(), "fenvino_server_gateway_rsa")
        RetrofitClient.getInstance().create(AccountService::class.java).fenvino_server_gateway_rsa(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<RasEntity>> {
                    override fun onError(e: Throwable) {
                        LogUtils.e(e.message)
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(res: MbaseResponse<RasEntity>) {

                        if ("0" == res.status) {
                            if (res.data != null) {
                                rasCheck(res.data)
                            }

                        }
                    }
                })
    }

    /**
     * Encrypts the entity's date with its public key and stops without any request if that throws.
     * TokenManager.dealStatus receives a RasCheckCallback, whose onRequest repeats this check and
     * whose onSuccess moves on to getvisitor.
     */
    fun rasCheck(entity: RasEntity?) {
        val baseData = RetrofitClient.getBaseData(HashMap(), "fenvino_server_gateway_rsaCheck")
        try {
            val rasData = RSAUtils.encryptByPublicKey(entity?.date, entity?.publicKey, 1)
            baseData.put("param", rasData)
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }
        RetrofitClient.getInstance().create(AccountService::class.java).fenvino_server_gateway_rsaCheck(baseData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<MbaseResponse<String>> {
                    override fun onError(e: Throwable) {
                    }

                    override fun onComplete() {
                    }

                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onNext(res: MbaseResponse<String>) {
                        // The response is dropped when the fragment is no longer attached.
                        TokenManager.dealStatus(res, activity ?: return, RasCheckCallback(entity))

                    }

                })
    }

    /**
     * Holds the same RasEntity so that a retry and the following visitor request reuse one key and
     * date.
     */
    inner class RasCheckCallback(val entity: RasEntity?) : RequestCallback {

        override fun onRequest() {
            rasCheck(entity)
        }

        override fun onSuccess() {
            getvisitor(entity)
        }

    }

    /**
     * Hands the configuration entity straight to ConfigManager.config.
     */
    fun delConfigEntity(entity: ConfigEntity?) {

        ConfigManager.config(entity)

    }

    /**
     * Calls requestConfig on every call, whatever value is stored under CONFIGDATE.
     */
    fun getConfig() {
        val format = TimeUtils.dateFormat(System.currentTimeMillis())
        val configDate = SPUtils.getInstance().getString("CONFIGDATE")
        requestConfig()
    }

    /**
     * Uses reflection to write ViewPager's private minimum fling distance, in pixels. The second
     * write replaces the first, so the value that remains is 50 × density (150 px at density 3). A
     * missing field would throw NoSuchFieldException.
     */
    private fun setViewPageDragValue() {
        var mScroller = ViewPager::class.java.getDeclaredField("mFlingDistance")
        mScroller.isAccessible = true
        mScroller.set(vp, (30 * DensityUtils.getDensity(context)).toInt())

        mScroller = ViewPager::class.java.getDeclaredField("mFlingDistance")
        mScroller.isAccessible = true
        mScroller.set(vp, (50 * DensityUtils.getDensity(context)).toInt())


    }


    /**
     * Builds a fresh navigator on every call, reading tab data from channelList, which must be
     * non-null because getCount dereferences it with !!. Title weight 0 lets tabs take their
     * natural widths.
     */
    private fun setMagic() {
        val normalColor = resources.getColor(R.color.home_tab_normal)
        val selectedColor = resources.getColor(R.color.home_tab_select)
        commonNavigator = CommonNavigator(activity)
        val navigatorAdapter = object : CommonNavigatorAdapter() {
            override fun getTitleWeight(context: Context?, index: Int): Float {
                return 0f
            }

            override fun getCount(): Int {
                return channelList!!.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {

                // itemType 11 gives a scaling text tab and 22 gives an image tab; any other type
                // gets an empty CommonPagerTitleView.
                when (channelList?.get(index)?.itemType) {
                    11 -> {
                        val scaleTransitionPagerTitleView = ScaleTransitionPagerTitleView(context)
                        scaleTransitionPagerTitleView.text = channelList?.get(index)?.channelName
                        scaleTransitionPagerTitleView.textSize = 23f
                        scaleTransitionPagerTitleView.setNormalColor(normalColor)
                        scaleTransitionPagerTitleView.setSelectedColor(selectedColor)
                        scaleTransitionPagerTitleView.setOnClickListener {
                            // The tab's index is read back from its tag. Tab taps check only the
                            // token, whereas swipes also require a saved PhoneNumber; on a gated
                            // tap the pager stays on lastpos.
                            if (channelList?.get(it.tag as Int)?.isLogin == "0" && TextUtils.isEmpty(AppEnv.AppGlobals.token)) {
                                startActivity(Intent(this@TanMainFragment.context, MLoginActivity::class.java))
                                vp.setCurrentItem(lastpos, false)
                            } else {
                                vp.setCurrentItem(it.tag as Int, false)
                                lastpos = it.tag as Int
                            }
                        }
                        scaleTransitionPagerTitleView.tag = index


                        return scaleTransitionPagerTitleView
                    }
                    22 -> {
                        val commonPagerTitleView = CommonPagerTitleView(this@TanMainFragment.context)

                        // load custom layout
                        commonPagerTitleView.setContentView(R.layout.main_tab_partitemlayout_img)
                        val img = commonPagerTitleView.findViewById<ImageView>(R.id.partlist_img)
                        // The channelName is used as the final path segment of the image loaded
                        // into partlist_img; the cast throws if the context is not a
                        // FragmentActivity.
                        Glide.with(context as FragmentActivity).load("https://img.media-host.example/v1/AUTH_ACCOUNT_ID/${channelList?.get(index)?.channelName}").into(img)

                        commonPagerTitleView.tag = index

                        commonPagerTitleView.setOnClickListener {
                            if (channelList?.get(it.tag as Int)?.isLogin == "0" && TextUtils.isEmpty(AppEnv.AppGlobals.token)) {
                                startActivity(Intent(this@TanMainFragment.context, MLoginActivity::class.java))
                                vp.setCurrentItem(lastpos, false)
                            } else {
                                vp.setCurrentItem(it.tag as Int, false)
                                lastpos = it.tag as Int
                            }

                        }
                        return commonPagerTitleView
                    }
                    else -> {
                        return CommonPagerTitleView(this@TanMainFragment.context)
                    }
                }
            }

            override fun getIndicator(context: Context?): IPagerIndicator {
                // A zero-size line draws no underline, so the selection shows only through the
                // title colors.
                val indicator = LinePagerIndicator(context).apply {
                    lineHeight = 0f
                    lineWidth = 0f
                }
                return indicator
            }
        }
        adapter = navigatorAdapter
        commonNavigator?.adapter = navigatorAdapter
        magicIndicator.navigator = commonNavigator
    }

    /**
     * Posts the device parameters; the observer receives the hash and params so it can retry or
     * record success.
     */
    fun addDeviceInfo(params: Map<String, String>, deviceHash: String) {
        RetrofitClient.getInstance().create(DeviceService::class.java).fenvino_public_account_addDevice(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DeviceInfoObserver(deviceHash, params))
    }

    /**
     * Keeps the hash and params for DeviceInfoCallback: onRequest resends the same request, and
     * onSuccess stores the hash under "DEVICE_INFO".
     */
    inner class DeviceInfoObserver(val deviceHash: String, val params: Map<String, String>) : Observer<MbaseResponse<Any>> {
        override fun onError(e: Throwable) {
        }

        override fun onComplete() {

        }

        override fun onSubscribe(d: Disposable) {

        }

        override fun onNext(res: MbaseResponse<Any>) {
            // Throws if the fragment has been detached by the time the response arrives.
            TokenManager.dealStatus(res, activity!!, DeviceInfoCallback())
        }

        inner class DeviceInfoCallback : RequestCallback {
            override fun onRequest() {
                addDeviceInfo(params, deviceHash)
            }

            override fun onSuccess() {
                SPUtils.getInstance().put("DEVICE_INFO", deviceHash)
            }

        }
    }

    /**
     * Hashes model, version, name, brand, manufacturer and board, then posts them only when the
     * hash differs from the saved "DEVICE_INFO". On a first run nothing is saved, so the request
     * is sent; after a success the same device sends nothing. Width and height are sent but are
     * not part of the hash, so a change in screen size alone triggers no resend.
     */
    fun upDeviceInfo() {
        val model = ScreenUtils.getModel()
        val systemVersion = ScreenUtils.getSystemVersion()
        val name = ScreenUtils.getName()
        val brand = ScreenUtils.getBrand()
        val manufacturer = ScreenUtils.getManufacturer()
        val board = ScreenUtils.getBoard()
        val deviceString = model + systemVersion + name + brand + manufacturer + board
        val md5String = StringUtils.md5(deviceString)

        val spStr = SPUtils.getInstance().getString("DEVICE_INFO")
        LogUtils.e("mstr=" + md5String + ",spstr=" + spStr)
        if (md5String != spStr) {
            val baseData = RetrofitClient.getBaseData(HashMap(), "fenvino_public_account_addDevice")
            baseData.put("deviceType", "0")
            baseData.put("model", model)
            baseData.put("systemVersion", systemVersion)
            // 设备名称
            baseData.put("deviceName", name)
            // 手机品牌
            baseData.put("brand", brand)
            // 手机的生产厂家
            baseData.put("manufacturer", manufacturer)
            // 主板名称
            baseData.put("board", board)
            baseData.put("width", ScreenUtils.getscreenWidth().toString())
            baseData.put("height", ScreenUtils.getscreenHeight().toString())
            addDeviceInfo(baseData, md5String)
        }
    }

    /**
     * Releases the LoginState subscription before the views go away, because its handler touches
     * vp.
     */
    override fun onDestroyView() {
        RxBusHelper.remove(subscription)

        super.onDestroyView()
    }

    /**
     * Rebuilds the pager from a network response exactly as onSuccess does, except that pages
     * receive only "pos" and no "channel" parcelable.
     */
    fun delChannleData(listMbaseResponse: MbaseResponse<mainPartentity>) {
        channelList = listMbaseResponse.data.channelList
        if (null != context) {
            vpadapter = object : FragmentStatePagerAdapter(childFragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                override fun getItem(position: Int): RecycledataFragment {
                    val recycledataFragment = RecycledataFragment()
                    val bundle = Bundle()
                    bundle.putString("pos", "" + listMbaseResponse.data.channelList?.get(position)?.channelId)
                    recycledataFragment.arguments = bundle
                    return recycledataFragment
                }

                override fun getCount(): Int {
                    return listMbaseResponse.data.channelList?.size ?: 0
                }
            }
            vp.adapter = vpadapter
            vp.setOffscreenPageLimit(1)

            setMagic()


            val pos: Int? = setVPCurrentItem(listMbaseResponse.data.defaultId)

            if (pos != null) {
                magicIndicator.onPageSelected(pos)
            }
            // 设置当前展现的item

            adapter?.notifyDataSetChanged()
            IndicatorBinder.bind1(magicIndicator, vp)

        }
    }


    /**
     * An empty channel list counts as unchanged, so an empty response never clears the tabs. A
     * null list falls through to the comparison. Otherwise the Gson JSON of the entity is compared
     * with tanViewModel's channelJson, and a null model counts as a change.
     */
    fun isSameChannleData(entity: mainPartentity): Boolean {
        if (entity.channelList?.size == 0) {
            return true
        }

        val gson = Gson()
        val toJson = gson.toJson(entity)

        return !(toJson != tanViewModel?.channelJson)

    }


    /**
     * Listens for LoginState on the main thread; a logged-out state moves the pager to page 1
     * without animation.
     */
    fun subscribe() {
        subscription =
                RxBus.getDefault()
                        .toObservable(LoginState::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(object : Consumer<LoginState> {
                            override fun accept(t: LoginState) {
                                LogUtils.d("收到广播")
                                LogUtils.e("广播 tanmianfragment")
                                if (!t.islogin) {
                                    vp.setCurrentItem(1, false)
                                }
                            }

                        })
        RxBusHelper.add(subscription)

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.e("tan onActivityResult=====requestCode" + requestCode)
    }

    /**
     * Chooses and shows a page and returns its index: a single channel always gives 0, a null id
     * gives 1, and otherwise the first channel whose id matches is used. For channels [a, b, c]
     * and id "c", the result is 2. An unmatched id or a null list returns null and leaves the
     * pager as it is.
     */
    fun setVPCurrentItem(s: String?): Int? {
        if (channelList != null && channelList?.size == 1) {
            vp.setCurrentItem(0, false)
            val channels = channelList
            if (channels != null)
                selectChannleId = channels.get(0).channelId!!
            return 0
        }
        if (s == null) {
            vp.setCurrentItem(1, false)
            val channels = channelList
            if (channels != null && channels.size >= 1)
                selectChannleId = channels.get(1).channelId!!
            return 1
        }
        val channels = channelList
        if (channels != null) {

            for (item in channels) {
                if (item.channelId == s) {
                    vp.setCurrentItem(channels.indexOf(item), false)
                    selectChannleId = item.channelId
                    return channels.indexOf(item)
                }
            }
            return null
        } else {
            return null
        }
    }

    /**
     * Opens ChannelManageDialog with the current page's channel id when there are channels, or
     * opens the search screen.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.parentmanage -> {
                if (channelList != null && channelList!!.size > 0 && channelList != null) {

                    // The dialog is shown on the parent fragment manager through an explicit
                    // transaction; this throws if the fragment is detached.
                    mFragmentTransaction = fragmentManager!!.beginTransaction()
                    val bundle = Bundle()
                    val curItem = channelList?.get(vp.currentItem)
                    bundle.putString("Selchannelid", curItem?.channelId)
                    val dialog = ChannelManageDialog()
                    dialog.arguments = bundle
                    dialog.setOkdelcallback(caback)
                    dialog.show(mFragmentTransaction!!, "ChannelManageDialog")
                }
            }
            R.id.search_title -> {
                //搜索页面
                val startIntent = Intent(activity, HomeSearchActivity::class.java)
                startActivity(startIntent)
            }
        }

    }


}
