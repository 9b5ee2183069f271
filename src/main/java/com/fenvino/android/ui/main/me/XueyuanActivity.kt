/*
 * Shows the organisations under the school passed in the intent, sorted by the pinyin initial of
 * each name, and hands the tapped entry back to the caller. onCreate reads the intent extras, then
 * init wires the views and calls getdata. The network response goes to dealdata, which builds the
 * sorted items, keeps them in tdata and installs a new adapter. The side bar jumps to the first
 * row of a letter, and the search bar either filters tdata through doSearch or restores the full
 * list on clear. Until the first response arrives, tdata and mAdapter are null, so side-bar taps
 * do nothing.
 */
package com.fenvino.android.ui.main.me

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenvino.android.az.AZTitleDecoration
import com.fenvino.android.az.ItemAdapter
import com.fenvino.android.az.PinyinComparator
import com.fenvino.android.az.SortItem
import com.fenvino.android.api.SchoolApi
import com.fenvino.android.entity.SchoolEntity
import com.fenvino.android.ui.search.SearchBar
import com.fenvino.android.ui.weight.MylStateLayout
import com.fenvino.android.utils.PinyinHelper
import com.fenvino.android.yxszhfw.R
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.github.promeg.pinyinhelper.Pinyin
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_xueyuan.*
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.search.SearchMatcher
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class XueyuanActivity : RxAppCompatActivity(), View.OnClickListener {
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.btnBack -> {
                finish()
            }
            // Passes a copy of all extras of this screen's intent, including year and school, on
            // to CollegeEditActivity.
            R.id.btn_add -> {
                var intent = Intent(this, CollegeEditActivity::class.java)
                intent.putExtras(getIntent())
                startActivity(intent)
            }
        }
    }

    /**
     * Each entity's section letter is the upper-cased first letter of the pinyin of its first
     * character. For example, a name starting with 北 gives "BEI" and so sorts under "B".
     * orgName[0] requires every name to be non-empty.
     */
    private fun dealdata(list: java.util.ArrayList<SchoolEntity>) {
        val items = java.util.ArrayList<SortItem<SchoolEntity>>()
        // tdata holds the same list object that is filled and sorted below, so clear() later
        // restores this sorted full list.
        tdata = items
        for (it in list) {
            var sortItem = SortItem<SchoolEntity>()
            sortItem.value = it
            var pinyinString = Pinyin.toPinyin(it.orgName[0])
            sortItem.sortLetters = pinyinString.substring(0, 1).toUpperCase()
            sortItem.value.fuzzySearchKey = PinyinHelper.instance.getPinyin(it.orgName)
            items.add(sortItem)
        }
        Collections.sort(items, PinyinComparator())
        mAdapter = ItemAdapter(items)
        cyc.adapter = mAdapter
        // Tapping a row returns the entity at that adapter position as the "data" extra with
        // RESULT_OK, then closes the screen.
        mAdapter?.setListener(object : ItemAdapter.ItemClickListener {
            override fun onclick(pos: Int) {
                LogUtils.d("什么？${mAdapter?.getPosData(pos)?.orgName}")
                val intent = Intent()
                intent.putExtra("data", mAdapter?.getPosData(pos))
                setResult(Activity.RESULT_OK, intent)
                finish()
            }

        })
    }

    var school: SchoolEntity? = null
    var tdata: ArrayList<SortItem<SchoolEntity>>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_xueyuan)
        StatusBarCompat.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)
        getIntentData()
        init()
    }

    var mAdapter: ItemAdapter? = null
    var year: Int? = null
    fun getIntentData() {
        // Falls back to 2022 when no year extra is given. getdata does not read this field; it
        // sends the current calendar year instead.
        year = getIntent().getIntExtra("year", 2022)
        school = getIntent().getSerializableExtra("school") as? SchoolEntity
        // A missing or empty nextOrgType becomes "2", which getdata sends as orgType. When school
        // itself is null, the safe call leaves it null.
        if (school?.nextOrgType.isNullOrEmpty()) {
            school?.nextOrgType = "2"
        }


    }

    /**
     * Ignores the key handed to the search listener and reads the text straight from the search
     * field. An item is kept when the matcher accepts the keyword against its name or its fuzzy
     * key. An empty result shows the no-result view.
     */
    private fun doSearch() {
        var matches = ArrayList<SortItem<SchoolEntity>>()
        val searchWord = search.search_word
        val keyword = searchWord.getText().toString()
        tdata?.forEach {

            if (defaultFuzzySearchRule.accept(
                    keyword,
                    it.value.orgName,
                    it.value.fuzzyKey
                )
            ) {
                matches.add(it)
            }
        }
        mAdapter?.setDataList(matches)
        if (matches.size == 0) {
            serarchNoResult.visibility = View.VISIBLE
        } else {
            serarchNoResult.visibility = View.GONE
        }
    }

    private fun getdata() {
        var maps = RetrofitClient.getBaseData(
            HashMap<String, String?>(),
            "fenvino_pass_school_selectOrgList"
        )
        // parentId and orgType may be null when no school extra was passed.
        maps["searchTime"] = Calendar.getInstance().get(Calendar.YEAR).toString()
        maps["parentId"] = school?.orgId
        maps["orgType"] = school?.nextOrgType
        RetrofitClient.getInstance().create(SchoolApi::class.java)
            .fenvino_pass_school_selectOrgList(maps).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MylObserver<ArrayList<SchoolEntity>, MRequest>() {
                // On failure the list keeps whatever it showed before; only a toast appears and
                // the state layout is hidden.
                override fun onError(e: Throwable) {
                    super.onError(e)
                    ToastUtils.showToastText(resources.getString(R.string.net_error))
                    myl_state.setErrorType(MylStateLayout.HIDE_LAYOUT);

                }

                override fun onSubscribe(d: Disposable) {
                    super.onSubscribe(d)
                }

                // Any non-null data goes through dealdata, even when it is empty. An empty list or
                // null data shows the server's desc text in the state layout with error type 3.
                override fun onNext(t: MbaseResponse<java.util.ArrayList<SchoolEntity>>) {
                    super.onNext(t)
                    t.data?.let { data ->
                        dealdata(data)
                        if (data.size > 0) {
                            myl_state.setErrorType(MylStateLayout.HIDE_LAYOUT);

                        } else {
                            myl_state.setStateContent(t.desc)
                            myl_state.setErrorType(3);
                        }

                    }
                    if (t.data == null) {
                        myl_state.setStateContent(t.desc)
                        myl_state.setErrorType(3);

                    }
                }

                override fun onType(): MRequest {
                    return MRequest("fenvino_pass_school_selectOrgList")
                }

                override fun onComplete() {
                }

            })
    }

    var defaultFuzzySearchRule: SearchMatcher = SearchMatcher()
    private fun init() {

        btnBack.setOnClickListener(this)
        btn_add.setOnClickListener(this)
        btn_add.visibility = View.VISIBLE

        tvTitle.text = "学院列表"
        cyc.layoutManager = LinearLayoutManager(this)
        cyc.addItemDecoration(AZTitleDecoration(AZTitleDecoration.TitleProvider(this)))
        getdata()
        // Scrolls so that the first row of the chosen letter sits at the top with no offset. If
        // the adapter returns null for that letter, nothing scrolls.
        side_bar.setOnSelectIndexItemListener {
            mAdapter?.getSortLettersFirstPosition(it)?.let { pos ->
                if (cyc.layoutManager is LinearLayoutManager) {
                    (cyc.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(pos, 0)
                } else {
                    cyc.layoutManager?.scrollToPosition(pos);
                }

            }
        }

        search.searchListener = object : SearchBar.SearchListener {
            override fun search(key: String) {
                doSearch()
            }

            // Puts the full sorted list back and hides the no-result view.
            override fun clear() {
                mAdapter?.setDataList(tdata)
                serarchNoResult.visibility = View.GONE
            }

        }
    }
}
