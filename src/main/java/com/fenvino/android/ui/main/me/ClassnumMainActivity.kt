/*
 * Shows a list of organizations fetched from the server for a parent code and organization type,
 * and returns the tapped one to the caller as the "data" extra with RESULT_OK. onCreate reads the
 * intent extras first, then init wires the buttons, list, side bar and search bar before getdata
 * sends the request. Each response goes to dealdata, which sorts the items into letter groups by
 * the pinyin of each name's first character and builds tdata and mAdapter. The side bar and search
 * callbacks work through mAdapter and tdata, so they do nothing until a response has arrived.
 * Searching replaces the adapter's list with matches from tdata, and clearing restores tdata.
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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.Calendar
import java.util.HashMap
import kotlinx.android.synthetic.main.activity_classnum_main.*
import me.goldze.android.http.MRequest
import me.goldze.android.http.MbaseResponse
import me.goldze.android.http.MylObserver
import me.goldze.android.http.RetrofitClient
import me.goldze.android.search.SearchMatcher
import me.goldze.android.utils.LogUtils
import me.goldze.android.utils.ToastUtils
import qiu.niorgai.StatusBarCompat

class ClassnumMainActivity : AppCompatActivity(),View.OnClickListener {

    /**
     * Full sorted list that doSearch filters and clear() restores; null until the first dealdata
     * call.
     */
    var tdata:java.util.ArrayList<SortItem<SchoolEntity>>? = null


    /**
     * Called by doSearch with the typed keywords, the organization name and the item's fuzzy key.
     */
    var defaultFuzzySearchRule: SearchMatcher = SearchMatcher()

    /**
     * Sent as "parentId"; comes from the "code" extra and may be null.
     */
    var code:String? = null
    var orgType:String? = null
    var mAdapter:ItemAdapter?=null
    /**
     * Each entity gets the upper-cased first letter of its first character's pinyin, so a name
     * whose first syllable is "bei" goes under "B". Every call replaces tdata and mAdapter and
     * sets a new adapter on cyc. An empty orgName throws at orgName[0].
     */
    private fun dealdata(list : java.util.ArrayList<SchoolEntity>){

        val sortedList: java.util.ArrayList<SortItem<SchoolEntity>> = java.util.ArrayList<SortItem<SchoolEntity>>()
        // tdata points at this list before it is filled, so tdata and the adapter start from the
        // same list object.
        tdata = sortedList

        for (data in list){
            val item : SortItem<SchoolEntity> = SortItem<SchoolEntity>()
            item.setValue(data)
            // 转拼音，并取首字母
            val pinyin = Pinyin.toPinyin(data.orgName[0])
            val sortString: String = pinyin.substring(0, 1).toUpperCase()
            item.setSortLetters(sortString)
            // The full pinyin of the name is stored so the search can match romanized input.
            item.value.fuzzySearchKey = PinyinHelper.getPinyin(data.orgName)
            sortedList.add(item)
        }
        // Sorting happens before the adapter is built so that items with the same letter sit next
        // to each other.
        java.util.Collections.sort(sortedList, PinyinComparator())
        this.mAdapter = ItemAdapter(sortedList)

        cyc.adapter = mAdapter
        mAdapter?.setListener(object :ItemAdapter.ItemClickListener{
            // position indexes the adapter's current list, which is the filtered one after a
            // search, so the entity is taken from the adapter and not from tdata.
            override fun onclick(position: Int) {
                LogUtils.d("什么？"+ mAdapter?.getPosData(position)?.orgName)
                Intent().run {
                    putExtra("data",mAdapter?.getPosData(position))
                    setResult(Activity.RESULT_OK, this)
                    finish()
                }
            }

        })

    }

    /**
     * The query is read from the search bar's text, not from the key passed to the listener.
     * Matches keep their sorted order. If tdata is null, the list becomes empty and the no-result
     * view is shown.
     */
    private fun doSearch(){
        val matcheds = ArrayList<SortItem<SchoolEntity>>()
        val keywords = findViewById<SearchBar>(R.id.search).search_word.text.toString()

        tdata?.forEach { item ->
            if (defaultFuzzySearchRule.accept(keywords, item.value.orgName, item.value.fuzzyKey)) {
                matcheds.add(item)
            }
        }
        mAdapter?.setDataList(matcheds)
        if (matcheds.size == 0){
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.VISIBLE
        }else{
            findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.GONE
        }
    }
    /**
     * getBaseData adds the base fields for the named method. The current year goes in as
     * "searchTime". The request runs on the io scheduler and its results arrive on the main
     * thread, where the views are changed.
     */
    private fun getdata(){
        var paramsMap: MutableMap<String, String?> = HashMap()
        paramsMap = RetrofitClient.getBaseData(paramsMap, "fenvino_pass_school_selectOrgList")

        paramsMap!!.set("searchTime", "${Calendar.getInstance().get(Calendar.YEAR)}")
        paramsMap!!.set("parentId", code)
        paramsMap!!.set("orgType", orgType)
        val data =
            RetrofitClient.getInstance().create(SchoolApi::class.java).fenvino_pass_school_selectOrgList(paramsMap)
        data.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(object :
            MylObserver<ArrayList<SchoolEntity>, MRequest?>() {
            override fun onSubscribe(d: Disposable) {
                super.onSubscribe(d)
            }

            override fun onType(): MRequest = MRequest("fenvino_pass_school_selectOrgList")

            // If there are items, the state layout is hidden; if the list is empty or data is
            // null, the response's desc is shown with error type 3.
            override fun onNext(t: MbaseResponse<ArrayList<SchoolEntity>>) {
                super.onNext(t)
                if (t.data != null ){
                    val data = t.data
                    dealdata(data!!)
                    if (data!!.size > 0) {
                        myl_state.setErrorType(MylStateLayout.HIDE_LAYOUT)
                    }else{
                        myl_state.setStateContent(t.desc)
                        myl_state.setErrorType(3)
                    }
             }
                if (t.data == null ){
                    myl_state.setStateContent(t.desc)
                    myl_state.setErrorType(3)
                }

            }

            override fun onComplete() {

            }

            // On failure the list keeps whatever it showed before; only a toast appears and the
            // state layout is hidden.
            override fun onError(e: Throwable) {
                super.onError(e)
                ToastUtils.showToastText(resources.getString(R.string.net_error))
                myl_state.setErrorType(MylStateLayout.HIDE_LAYOUT)

            }
        })
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_classnum_main)

        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.white))
        StatusBarCompat.changeToLightStatusBar(this)





        // These extras are read before init runs, so getdata already sees them when it builds the
        // request.
        code = intent.getStringExtra("code")
        orgType = intent.getStringExtra("orgType")

        // A missing or empty orgType falls back to "4".
        if ((orgType == null) || (orgType.isNullOrEmpty())){

            orgType = "4"
        }

        getIntentData()

        init()

    }
    private fun init() {
        findViewById<RelativeLayout>(R.id.btnBack).setOnClickListener(this)

        var button = findViewById<Button>(R.id.btn_add)

        button.visibility = View.VISIBLE

        findViewById<Button>(R.id.btn_add).setOnClickListener(this)


        cyc.setLayoutManager(LinearLayoutManager(this))
        cyc.addItemDecoration(AZTitleDecoration(AZTitleDecoration.TitleProvider(this)))

        // The request starts only after the layout manager and the title decoration are attached
        // to cyc.
        getdata()


        //绑定选中index变化监听
        findViewById<WaveSideBar>(R.id.side_bar).setOnSelectIndexItemListener { index ->

            val position = mAdapter?.getSortLettersFirstPosition(index)
            // position is null while mAdapter has not been created yet.
            if (position != null) {
                if (findViewById<RecyclerView>(R.id.cyc).getLayoutManager() is LinearLayoutManager) {
                    val layoutManager = findViewById<RecyclerView>(R.id.cyc).getLayoutManager() as LinearLayoutManager
                    // With an offset of 0, the letter's first item is scrolled to the top of the
                    // list, not just into view.
                    layoutManager.scrollToPositionWithOffset(position, 0)
                } else {
                    findViewById<RecyclerView>(R.id.cyc).getLayoutManager()?.scrollToPosition(position)
                }
            }

        }
        findViewById<SearchBar>(R.id.search).onSearchListener = object : SearchBar.SearchListener{
            override fun search(key: String) {
                doSearch()
            }
            // Clearing the search puts the full list back and hides the no-result view.
            override fun clear() {
                mAdapter?.setDataList(tdata)
                findViewById<RelativeLayout>(R.id.serarchNoResult).visibility = View.GONE
            }
        }

    }

    var year: Int? = null
    var school: SchoolEntity? = null
    var xueyuan: SchoolEntity? = null
    var zhuanye: SchoolEntity? = null

    /**
     * A missing "year" extra gives the default. The safe casts give null for an extra that is
     * absent or not a SchoolEntity.
     */
    fun getIntentData() {
        year = intent.getIntExtra("year", 2022)
        school = intent.getSerializableExtra("school") as? SchoolEntity
        xueyuan = intent.getSerializableExtra("xueyuan") as? SchoolEntity
        zhuanye = intent.getSerializableExtra("zhuanye") as? SchoolEntity
    }

    override fun onClick(v: View?) {
        when (v?.id){
            R.id.btnBack -> {finish()}
            R.id.btn_add -> {
                val intent = Intent(this, CollegeEditActivity::class.java)
                // All of this activity's extras are copied, so the editor receives the same code,
                // orgType, year and entities.
                intent.putExtras(getIntent())
                startActivity(intent)
            }
            else -> {}
        }
    }
}
