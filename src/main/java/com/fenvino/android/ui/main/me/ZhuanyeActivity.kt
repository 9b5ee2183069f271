/*
 * Lets the user pick an organisation from a server-supplied list and returns the chosen
 * SchoolEntity to the caller as the activity result. onCreate reads the intent extras and then
 * calls init, which wires the views and starts the network request. When the request succeeds,
 * dealdata builds tdata, a list sorted by the first pinyin letter of each name, and creates
 * mAdapter. The side bar and the search bar only act on that shared state, so they do nothing
 * useful until the first load has finished.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.promeg.pinyinhelper.Pinyin
import com.gjiazhe.wavesidebar.WaveSideBar
import com.fenvino.android.yxszhfw.R
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortItem
import com.fenvino.android.api.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.PinyinHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.Collections
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.search.SearchMatcher
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class ZhuanyeActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Stays null until dealdata runs; the side bar, search and click code reach it through safe
     * calls.
     */
    var mAdapter: ItemAdapter? = null
    var defaultFuzzySearchRule: SearchMatcher = SearchMatcher()
    /**
     * The full sorted list. doSearch filters from it on every search and clear() puts it back, so
     * the adapter may be showing only part of it.
     */
    var tdata: ArrayList<SortItem<SchoolEntity>>? = null
    /**
     * Sent as parentId. orgType is sent as orgType and becomes "3" in onCreate when the extra is
     * missing or empty.
     */
    var code: String? = null
    var orgType: String? = null

    /**
     * Each entity becomes a SortItem keyed by the first letter of its name's pinyin; for a name
     * whose first character's pinyin is "bei", sortLetters is "B". Every call replaces tdata and
     * the adapter, so an empty result leaves an empty list.
     */
    private fun dealdata(res: ArrayList<SchoolEntity>) {
        tdata = ArrayList()
        for (entity in res) {

            val sortItem = SortItem<SchoolEntity>()
            sortItem.value = entity
            // 取名称首字拼音的首字母作为索引
            val pinyin =
                Pinyin.toPinyin(entity.orgName[0]).substring(0, 1).toUpperCase()
            sortItem.sortLetters = pinyin
            // The whole name's pinyin is stored as the entity's fuzzy key so that doSearch can
            // also match on pinyin.
            sortItem.value.fuzzySearchKey = PinyinHelper.getPinyin(
                entity.orgName
            )
            tdata!!.add(sortItem)
        }
        // The list is sorted before it reaches the adapter so that items with the same letter sit
        // together.
        Collections.sort(tdata, PinyinComparator())
        mAdapter = ItemAdapter(tdata)
        findViewById<RecyclerView>(R.id.cyc).adapter = mAdapter
        mAdapter?.setListener(object : ItemAdapter.ItemClickListener {
            // The position refers to the adapter's current list, which is the filtered one during
            // a search. The item goes back under "data" with RESULT_OK, and the activity closes.
            override fun onclick(position: Int) {
                LogUtils.d("什么？" + mAdapter?.getPosData(position)?.orgName)
                val intent = Intent()
                intent.putExtra("data", mAdapter?.getPosData(position))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }



        })
    }

    /**
     * The filter is rebuilt from the full tdata each time, so a shorter query widens the results
     * again. If nothing has loaded yet, the result is empty and the no-result layout is shown.
     */
    private fun doSearch() {
        val mData: MutableList<SortItem<SchoolEntity>> = ArrayList()
        val search =
            findViewById<SearchBar>(R.id.search).search_word.text.toString()
        if (tdata != null) {
            for (dynamicSort in tdata!!) {
                if (defaultFuzzySearchRule.accept(
                        search, dynamicSort.value.orgName, dynamicSort.value.getFuzzyKey()
                    )
                ) {
                    mData.add(dynamicSort)
                }
            }
        }
        mAdapter?.setDataList(mData)
        if (mData.size == 0) {
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility =
                View.VISIBLE
        } else {
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility =
                View.GONE
        }
    }

    private fun getdata() {
        // searchTime is the current calendar year as a string, added on top of the base parameters
        // returned for this method name.
        val baseMap = RetrofitClient.getBaseData(HashMap(), "fenvino_pass_school_selectOrgList")
        baseMap["searchTime"] = Calendar.getInstance()[Calendar.YEAR].toString() + ""
        baseMap["parentId"] = code
        baseMap["orgType"] = orgType
        val userApi =
            RetrofitClient.getInstance().create(SchoolApi::class.java)
        userApi.fenvino_pass_school_selectOrgList(baseMap).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread()).subscribe(object :
                MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                // A failure shows the net_error toast and sets the state layout to 4, the same
                // value used for a non-empty success.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText(resources.getString(com.fenvino.android.yxszhfw.R.string.net_error))
                    findViewById<MylStateLayout>(R.id.myl_state).setErrorType(
                        4
                    )
                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                // Non-empty data builds the list and sets state 4. An empty list still runs
                // dealdata, which clears the list, and then shows response.desc with state 3. Null
                // data builds nothing and shows desc with state 3.
                override fun onNext(response: MbaseResponse<ArrayList<SchoolEntity>>) {
                    super.onNext(response)
                    response.data?.let {
                        dealdata(it)
                        if (it.size > 0) {
                            findViewById<MylStateLayout>(R.id.myl_state).setErrorType(
                                4
                            )
                        } else {
                            findViewById<MylStateLayout>(R.id.myl_state).setStateContent(
                                response.desc
                            )
                            findViewById<MylStateLayout>(R.id.myl_state).setErrorType(
                                3
                            )
                        }
                    }
                    if (response.data == null) {
                        findViewById<MylStateLayout>(R.id.myl_state).setStateContent(
                            response.desc
                        )
                        findViewById<MylStateLayout>(R.id.myl_state).setErrorType(
                            3
                        )
                    }
                }

                // Tags the request with the same method name that was passed to getBaseData.
                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_selectOrgList")
                }

                override fun onComplete() {}
            })
    }

    /**
     * The layout manager and decoration are set before getdata, so the adapter attaches to a
     * RecyclerView that is already configured.
     */
    private fun init() {
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add).setOnClickListener(this)
        findViewById<Button>(R.id.btn_add).visibility = View.VISIBLE
        findViewById<RecyclerView>(R.id.cyc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.cyc).addItemDecoration(
            AZTitleDecoration(
                AZTitleDecoration.TitleProvider(
                    this
                )
            )
        )
        getdata()
        findViewById<WaveSideBar>(R.id.side_bar).setOnSelectIndexItemListener(object :
            WaveSideBar.OnSelectIndexItemListener {
            override fun onSelectIndexItem(index: String) {
                // Null while the adapter is not yet built, in which case the touch is ignored. A
                // zero offset puts the letter's first item at the top.
                val position = mAdapter?.getSortLettersFirstPosition(index)
                if (position != null) {
                    if (findViewById<RecyclerView>(R.id.cyc).layoutManager is LinearLayoutManager) {
                        (findViewById<RecyclerView>(R.id.cyc).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                            position,
                            0
                        )
                    } else
                        findViewById<RecyclerView>(R.id.cyc).layoutManager?.scrollToPosition(
                            position
                        )
                }


            }
        })
        // clear restores the unfiltered list and hides the no-result layout. search ignores its
        // argument; doSearch reads the text from the search bar itself.
        findViewById<SearchBar>(R.id.search).searchListener = object : SearchBar.SearchListener {
            override fun clear() {
                mAdapter?.setDataList(tdata)
                findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.GONE
            }

            override fun search(s: String) {

                doSearch()
            }


        }
    }
var year:Int?=null
    var xueyuan: SchoolEntity? = null
    var school: SchoolEntity? = null
    /**
     * A default is used when "year" is absent. The as? casts leave school and xueyuan null when an
     * extra is missing or has another type.
     */
    fun getIntentData(){
        year=intent.getIntExtra("year",2022)
        school=intent.getSerializableExtra("school") as? SchoolEntity
        xueyuan=intent.getSerializableExtra("xueyuan") as? SchoolEntity
    }
    override fun onClick(v: View?) {
        when (v?.id) {
            com.fenvino.android.yxszhfw.R.id.btnBack -> finish()
            // Every extra this activity received is forwarded to CollegeEditActivity.
            com.fenvino.android.yxszhfw.R.id.btn_add -> {
                var intent = Intent(this, CollegeEditActivity::class.java)
                intent.putExtras(getIntent())
                startActivity(intent)
            }
        }
    }

    /**
     * setContentView must come before any findViewById. code and orgType are read before init
     * because init starts the request that sends them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.fenvino.android.yxszhfw.R.layout.activity_zhuanye)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(com.fenvino.android.yxszhfw.R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        code = intent.getStringExtra("code")
        orgType=intent.getStringExtra("orgType")
        if (orgType.isNullOrEmpty())orgType="3"
        getIntentData()
        init()
    }
}
